package com.zenbevan.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does before each test, and plays the JavaScript side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainApplication app;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // A fresh activity for each test. Static fields elsewhere are not reset here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = (MainApplication) activity.getApplication();
    }

    /** A JavaScript callback: keeps what native code answers. */
    protected static class Answers implements Callback {
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            // Every invocation is kept in order, so a test can count answers and check that none
            // came.
            calls.add(args);
        }

        WritableMap last() {
            // Reads the first argument of the latest answer. It throws when nothing has answered
            // yet.
            return (WritableMap) calls.get(calls.size() - 1)[0];
        }
    }

    /** Calls a module's @ReactMethod by name, as the bridge does for JavaScript. */
    protected static void callJs(Object module, String name, Object... args) throws Exception {
        // getDeclaredMethods skips inherited methods. The first name match wins, so overloads are
        // not told apart.
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                method.setAccessible(true);
                // Arguments must fit the parameter types. Exceptions from the method arrive
                // wrapped in InvocationTargetException.
                method.invoke(module, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** What Android asks of a posted notification: a small icon, a channel that exists, an immutable intent. */
    protected void assertPostable(Notification notification) {
        assertNotNull("small icon", notification.getSmallIcon());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // String.valueOf turns a missing channel id into "null", so the lookup fails the assertion
        // instead of throwing.
        assertNotNull("channel", manager.getNotificationChannel(String.valueOf(notification.getChannelId())));
        // Only notifications that have a content intent are checked for immutability.
        if (notification.contentIntent != null) {
            assertTrue("immutable", (shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        }
    }

    /** What native code emitted to JavaScript, one "event [name, map]" line each. */
    protected static List<String> jsEvents() {
        List<String> events = new ArrayList<>();
        // Sees only what is logged under the ReactNativeJS tag, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            events.add(item.msg);
        }
        return events;
    }
}
