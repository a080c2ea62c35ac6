/* Stand-in for React Native's ReactActivity (stubs/, see README): React Native's bridge runs only on
 * a device, so this one creates the host's native modules on one context and logs the component. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactActivity extends Activity {
    public static final String TAG = "ReactNative";
    private final List<NativeModule> nativeModules = new ArrayList<>();

    protected abstract String getMainComponentName();

    /** Asks the application's host for its packages and creates their modules and view managers. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
        ReactApplicationContext context = new ReactApplicationContext(this);
        for (ReactPackage reactPackage : host.getPackages()) {
            nativeModules.addAll(reactPackage.createNativeModules(context));
            reactPackage.createViewManagers(context);
        }
        // React Native takes any NativeModule; here a module not extending
        // ReactContextBaseJavaModule throws ClassCastException.
        for (NativeModule module : nativeModules) {
            ((ReactContextBaseJavaModule) module).getConstants();
        }
        Log.i(TAG, "Running application " + getMainComponentName());
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }
}
