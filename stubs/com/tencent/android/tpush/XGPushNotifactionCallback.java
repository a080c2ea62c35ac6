/* Stand-in for Tencent XG push's XGPushNotifactionCallback (stubs/, see README). */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
