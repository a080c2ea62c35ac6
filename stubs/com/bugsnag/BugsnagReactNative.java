/* Stand-in for Bugsnag's React Native package (stubs/, see README): its work is on the JavaScript side. */
package com.bugsnag;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

public class BugsnagReactNative {
    public static ReactPackage getPackage() {
        return new MainReactPackage();
    }
}
