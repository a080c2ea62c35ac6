/* Stand-in for React Native's ReactApplicationContext (stubs/, see README): the application's
 * context, with the activity that hosts React Native and the JavaScript modules native code calls. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactApplicationContext extends ContextWrapper {
    private final Activity currentActivity;

    public ReactApplicationContext(Activity activity) {
        super(activity.getApplicationContext());
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Made by the activity that runs React Native, so its JavaScript instance is active. */
    public boolean hasActiveCatalystInstance() {
        return true;
    }

    /** Each call on the returned module reaches JavaScript, here a log line with its arguments. */
    public <T> T getJSModule(Class<T> jsModule) {
        return jsModule.cast(Proxy.newProxyInstance(jsModule.getClassLoader(), new Class<?>[]{jsModule},
                (proxy, method, args) -> {
                    Log.i("ReactNativeJS", method.getName() + " " + Arrays.toString(args));
                    return null;
                }));
    }
}
