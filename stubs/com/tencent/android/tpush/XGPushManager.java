/* Stand-in for Tencent XG push's XGPushManager (stubs/, see README): keeps the app's notification
 * callback, which the push service hands each notification it would show. */
package com.tencent.android.tpush;

public class XGPushManager {
    public static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }
}
