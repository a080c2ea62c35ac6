/* Stand-in for the IR SDK's Logger: debug log line (stubs/, see README). */
package com.duokan.phone.remotecontroller.util;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("KooKong", msg);
    }
}
