package com.zenbevan.device;

import com.facebook.react.ReactActivity;

/**
 * Hosts the React Native root component; the name returned below must match the one registered
 * from JavaScript.
 */
public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "Wifi";
    }
}
