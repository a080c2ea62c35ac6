/*
 * Feeds each push receiver the calls its push service would make, mostly with JSON payloads. It
 * checks the effects through Robolectric shadows: the raw sound BackgroundSoundService was started
 * with, posted notifications, broadcasts, events emitted to JavaScript, tokens stored in
 * MainActivity.xingeToken and lines appended to the crash log. Before each test, the doorbell
 * resource is registered with ShadowMediaPlayer, because Robolectric plays only media it has been
 * given. Sound names with no raw resource, such as "siren", must start no sound service.
 */
package com.zenbevan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The push receivers, driven as each push service would, and the sound they play.
 */
public class PushTest extends AppTest {
    private NotificationManager notifications;

    @Before
    public void playableSounds() {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Keyed by the android.resource URI of the doorbell resource, with a 300 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.doorbell),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The raw resource the next started BackgroundSoundService was handed, or null. */
    private Integer soundPlayed() {
        Intent intent;
        // Drains started services in order and skips any that are not the sound service, so each
        // call consumes every intent it reads up to the first match.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (BackgroundSoundService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent.getIntExtra("resId", 0);
            }
        }
        return null;
    }

    private Intent lastBroadcast() {
        // Throws when nothing has been broadcast, so callers use it only after a send.
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        return intents.get(intents.size() - 1);
    }

    @Test
    public void soundServicePlaysTheResourceAndStopsWhenItEnds() {
        MediaPlayer[] created = new MediaPlayer[1];
        // Captures the player the service creates, since the service keeps it only in a local
        // variable.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        ServiceController<BackgroundSoundService> service = Robolectric.buildService(BackgroundSoundService.class,
                new Intent().putExtra("resId", R.raw.doorbell)).create().startCommand(0, 1);
        assertTrue(created[0].isPlaying());
        // One second passes the 300 ms duration, so the completion listener runs, releases the
        // player and calls stopSelf.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void huaweiSoundClickAndState() throws Exception {
        // HauweiReceiver gets UTF-8 JSON bytes, and soundName "doorbell" must map to
        // R.raw.doorbell.
        new HauweiReceiver().onPushMsg(app, "{\"soundName\":\"doorbell\"}".getBytes("UTF-8"), new Bundle());
        assertEquals(Integer.valueOf(R.raw.doorbell), soundPlayed());

        // Posts notification 5 so the opened event has something to cancel; pushNotifyId names
        // that id.
        notifications.notify(5, new Notification.Builder(app, "push").build());
        Bundle clicked = new Bundle();
        clicked.putInt("pushNotifyId", 5);
        new HauweiReceiver().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, clicked);
        assertEquals(0, shadowOf(notifications).size());

        new HauweiReceiver().onPushState(app, true);
        // The push state broadcast carries type 2 along with the on/off state.
        assertEquals(2, lastBroadcast().getIntExtra("type", 0));
        assertTrue(lastBroadcast().getBooleanExtra("pushState", false));
    }

    @Test
    public void soundNamesWithoutAResourcePlayNothing() throws Exception {
        new HauweiReceiver().onPushMsg(app, "{\"soundName\":\"siren\"}".getBytes("UTF-8"), new Bundle());
        // For XMMessageReceiver, the sound name goes in the message's map.
        new XMMessageReceiver().onReceivePassThroughMessage(app,
                new MiPushMessage(1, null, null, Collections.singletonMap("soundName", "siren")));
        // This notification's third argument is null, so it names no sound.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage("sender", Collections.emptyMap(), new RemoteMessage.Notification("门铃", "有人", null)));
        assertNull(soundPlayed());
    }

    @Test
    public void tencentNotificationIsShownAndReportedToJavaScript() {
        // Content is JSON with mac, masterUser and sound. The notification must be posted once,
        // pass assertPostable and start the doorbell sound.
        new XGMessageReceiver().onNotificationShowedResult(app, new XGPushShowedResult("门铃", "有人",
                "{\"mac\":\"AA:01\",\"masterUser\":\"u1\",\"sound\":\"doorbell\"}"));
        assertEquals(1, shadowOf(notifications).size());
        assertPostable(shadowOf(notifications).getAllNotifications().get(0));
        assertEquals(Integer.valueOf(R.raw.doorbell), soundPlayed());
        // The emitted map holds mac and masterUser only, without sound.
        assertEquals("emit [WIFI:DEVICE:UPDATE, {masterUser=u1, mac=AA:01}]", jsEvents().get(0));

        new XGMessageReceiver().onNotificationShowedResult(app, new XGPushShowedResult("门铃", "授权",
                "{\"isAuthorize\":true,\"mac\":\"AA:02\"}"));
        assertEquals("emit [WIFI:USERINFO:UPDATE, {mac=AA:02}]", jsEvents().get(1));
        // Without a mac an unauthorized update is not reported.
        new XGMessageReceiver().onNotificationShowedResult(app, new XGPushShowedResult("门铃", "", "{}"));
        assertEquals(2, jsEvents().size());
        // Content that is not JSON is only shown.
        new XGMessageReceiver().onNotificationShowedResult(app, new XGPushShowedResult("门铃", "", "开门"));
        assertEquals(2, jsEvents().size());
    }

    @Test
    public void tencentTextMessageAndTokens() {
        // Text messages name the sound under "sound", whereas the Huawei and Xiaomi payloads use
        // "soundName".
        new XGMessageReceiver().onTextMessage(app, new XGPushTextMessage("", "{\"sound\":\"doorbell\"}"));
        assertEquals(Integer.valueOf(R.raw.doorbell), soundPlayed());

        new XGMessageReceiver().onRegisterResult(app, 0, new XGPushRegisterResult("xg-2"));
        // Result code 0 stores the token, and code -1 then leaves the earlier token in place.
        assertEquals("xg-2", MainActivity.xingeToken);
        new XGMessageReceiver().onRegisterResult(app, -1, new XGPushRegisterResult(null));
        assertEquals("xg-2", MainActivity.xingeToken);

        // onSetAccountResult is expected to read the token from the "tpush" preferences; commit
        // writes it there before the call.
        app.getSharedPreferences("tpush", Context.MODE_PRIVATE).edit().putString("token", "xg-3").commit();
        new XGMessageReceiver().onSetAccountResult(app, 0, "user");
        assertEquals("xg-3", MainActivity.xingeToken);
    }

    @Test
    public void xiaomiSoundRegistrationAndCommandLog() throws Exception {
        new XMMessageReceiver().onReceivePassThroughMessage(app,
                new MiPushMessage(1, "door", null, Collections.singletonMap("soundName", "doorbell")));
        assertEquals(Integer.valueOf(R.raw.doorbell), soundPlayed());

        // A successful register stores the token in the same xingeToken field and emits
        // WIFI:CHANGE:UPDATE with an empty map.
        new XMMessageReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", 0, null, Arrays.asList("mi-1")));
        assertEquals("mi-1", MainActivity.xingeToken);
        assertEquals("emit [WIFI:CHANGE:UPDATE, {}]", jsEvents().get(0));

        new XMMessageReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", 70000001, "failed", null));
        assertEquals("mi-1", MainActivity.xingeToken);
        assertEquals(1, jsEvents().size());

        new XMMessageReceiver().onCommandResult(app,
                new MiPushCommandMessage("set-alias", 0, null, Arrays.asList("door-1")));
        // The whole crash log is read back; it must hold three lines by now, one of them the
        // set-alias command result.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), CrashHandler.FILE_NAME).toPath()), "UTF-8");
        assertEquals(3, log.split("\n").length);
        assertTrue(log, log.contains("MiPush Message：MiPushCommandMessage{command=set-alias"));
    }

    @Test
    public void firebaseTokenAndMessage() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new token is broadcast as action.updateUI, the action SoundBroadcastReceiver is
        // registered for, with type 4.
        service.onNewToken("fb-1");
        assertEquals("action.updateUI", lastBroadcast().getAction());
        assertEquals(4, lastBroadcast().getIntExtra("type", 0));
        assertEquals("fb-1", lastBroadcast().getStringExtra("token"));

        // Here the third Notification argument names the sound.
        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(),
                new RemoteMessage.Notification("门铃", "有人按门铃", "doorbell")));
        assertEquals(Integer.valueOf(R.raw.doorbell), soundPlayed());
        // Two notifications are expected, with ids 0 and 1, and id 0 carries the message body.
        assertEquals("有人按门铃", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());
        assertPostable(shadowOf(notifications).getNotification(0));
        assertPostable(shadowOf(notifications).getNotification(1));
    }
}
