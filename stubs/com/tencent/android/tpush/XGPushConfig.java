/* Stand-in for Tencent XG push's XGPushConfig (stubs/, see README): the token that registration
 * stored in the app's preferences "tpush" under "token", null before one. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static String getToken(Context context) {
        return context.getSharedPreferences("tpush", Context.MODE_PRIVATE).getString("token", null);
    }
}
