/*
 * Checks what starting MainActivity leaves behind: the application and activity reachable through
 * static fields, the WifiAppPackage module created, a push notification callback installed in
 * XGPushManager, and a SoundBroadcastReceiver registered for "action.updateUI". It also checks
 * getConstants with every location provider off, and that the installed callback reposts a push
 * notification with a new title.
 */
package com.zenbevan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void startsEveryPackageAndInstallsThePushCallbacks() {
        assertSame(app, MainApplication.getInstance());
        assertSame(activity, KooKongPackage.instance.getActivity());
        assertNotNull(WifiAppPackage.instance.getModule());
        // notifactionCallback is a static field, so a non-null value shows the callback was
        // installed during start.
        assertNotNull(XGPushManager.notifactionCallback);
        // The location providers are on, so getConstants found one and showed no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(registered ->
                registered.broadcastReceiver instanceof SoundBroadcastReceiver
                        && registered.intentFilter.hasAction("action.updateUI")));
    }

    @Test
    public void withoutLocationProvidersGetConstantsOnlyToasts() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With network, GPS and passive all off, getConstants finds no provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        KooKongPackage.instance.getModule().getConstants();
        // Two toasts are expected in all, and the latest must carry the no-provider text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("不存在位置提供器的情况", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushNotificationIsRetitledWithTheAppName() {
        Notification original = new Notification.Builder(app, "push").setContentTitle("示例门铃").build();
        // Passes notification 7 with a title and text. The callback is expected to post it again
        // under the same id, with a changed title and the same text, as the only notification.
        XGPushManager.notifactionCallback.handleNotify(
                new XGNotifaction(app, 7, original, "示例门铃", "有人按门铃", "{}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("Wi门铃", shadowOf(shown).getContentTitle());
        assertEquals("有人按门铃", shadowOf(shown).getContentText());
        // The reposted notification must still have a small icon, an existing channel and an
        // immutable intent.
        assertPostable(shown);
        assertEquals(1, shadowOf(manager).size());
    }
}
