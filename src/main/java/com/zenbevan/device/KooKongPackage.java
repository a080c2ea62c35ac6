/*
 * React Native package that registers one KooKongModule and no view managers. The constructor
 * publishes itself in the static instance so native code can reach the module through getModule.
 * The module stays null until createNativeModules runs, so getActivity throws a
 * NullPointerException if called earlier.
 */
package com.zenbevan.device;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class KooKongPackage implements ReactPackage {

    public static KooKongPackage instance = null;

    private KooKongModule module;

    public KooKongModule getModule() {
        return this.module;
    }

    public KooKongPackage() {
        instance = this;
    }

    public Activity getActivity() {
        return this.module.getActivity();
    }
    // 实现了ReactPackage接口的createNativeModules方法
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call replaces the stored module with a new one bound to the given context.
        this.module = new KooKongModule(reactContext);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(this.module);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
