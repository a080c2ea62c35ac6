/*
 * Gives React Native a single WifiAppModule and keeps both the package and its module in fields
 * that other code reads. It supplies no view managers.
 */
package com.zenbevan.device;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WifiAppPackage implements ReactPackage {

    /**
     * Set on construction so the receivers can reach the most recently created package.
     */
    public static WifiAppPackage instance = null;

    /**
     * Null until createNativeModules runs, and each later call there replaces it with a new
     * module.
     */
    private WifiAppModule module;

    public WifiAppModule getModule() {
        return this.module;
    }

    public WifiAppPackage() {
        instance = this;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        this.module = new WifiAppModule(reactContext);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(this.module);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are registered.
        return Collections.emptyList();
    }

}
