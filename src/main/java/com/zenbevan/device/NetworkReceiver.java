/*
 * Reacts to connectivity broadcasts by starting WebSocketService and reconnecting its socket when
 * the active network becomes connected. The static connected flag makes only the first CONNECTED
 * broadcast after a disconnect act. A DISCONNECTED state or a missing active network clears the
 * flag, and other states are only logged.
 */
package com.zenbevan.device;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    public static final String TAG = MainActivity.class.getSimpleName();
    public static boolean connected = false;
    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            Log.i(TAG,"connected");
            // A second CONNECTED broadcast with no disconnect in between returns here.
            if(connected)
                return;
            connected = true;
            if(isMyServiceRunning(context, WebSocketService.class)) {
                context.startService(new Intent(context, WebSocketService.class));
            }
            context.startService(new Intent(context, WebSocketService.class));
            // Called directly as well as through the service start. onStartCommand reconnects only
            // when the service's socket is missing, closed or paused.
            WebSocketService.connectToSocket();
        } else if (networkInfo != null && networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
            connected = false;
        }
        else if (networkInfo != null) {
            NetworkInfo.DetailedState networkState = networkInfo.getDetailedState();
            Log.i(TAG,networkState.name());
        } else {
            Log.i(TAG, "lost connection");
            connected = false;
        }
    }
}
