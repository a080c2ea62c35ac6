/* Stand-in for the IR SDK's TipsUtil: short toast (stubs/, see README). */
package com.duokan.phone.remotecontroller.util;

import android.content.Context;
import android.widget.Toast;

public class TipsUtil {
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
