/*
 * Builds MainActivity through Robolectric, which first creates the application named in the
 * manifest. It then prints the application and activity class names, the main component name and
 * the name of each native module the activity reports, asserting nothing.
 */
package com.zenbevan.device;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does: MainApplication from the manifest, then MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getApplication().getClass().getSimpleName() + " started "
                + activity.getClass().getSimpleName() + ", running component " + activity.getMainComponentName());
        for (NativeModule module : activity.getNativeModules()) {
            System.out.println("native module: " + module.getName());
        }
    }
}
