/*
 * Keeps one static WebSocket to SOCKET_ADDR for the app. Each start command reconnects if the
 * socket is missing, closed or paused. It also registers a receiver through which other components
 * send text over the socket ("sendWebSocketMsg") or force a reconnect ("reconnectWs"). A timer
 * sends a heartbeat every 35 seconds. Any failed send, from the receiver or the timer, closes the
 * socket, clears it and calls connectToSocket. Because socket and connectToSocket are static,
 * NetworkReceiver can trigger a reconnect without a service reference.
 */
package com.zenbevan.device;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.util.Timer;
import java.util.TimerTask;

public class WebSocketService extends Service {
    boolean isSockeStarted = false;
    private Timer t;
    private TimerTask task;
    public static final String TAG = WebSocketService.class.getSimpleName();
    private static String SOCKET_ADDR = "http://iot.example/";
    private static String message = null;
    private BroadcastReceiver receiver;
    /**
     * Static so the static connectToSocket can replace it. It is null until the first connect
     * completes, and null again after a failed send or a reconnect request.
     */
    private static WebSocket socket = null;
    private static boolean connecting;
    // called when the intent start this service as a start command
    @Override
    public int onStartCommand(final Intent intent, int flag, int startId) {
        Log.i(TAG, "onHandleIntent");
        // An open, unpaused socket is left as it is, and only the timer start below runs.
        if (socket != null && socket.isOpen() && !socket.isPaused()) {
            isSockeStarted = false;
        } else {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
            ;
            Log.i(TAG, "websocket connecting....");
            connectToSocket();
            isSockeStarted = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("sendWebSocketMsg");
            intentFilter.addAction("reconnectWs");
            // A new receiver is registered on each reconnecting start, in place of the earlier one.
            if (receiver != null)
                unregisterReceiver(receiver);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The text comes from the "msg" extra. While socket is null the broadcast is
                    // dropped, not queued.
                    if (intent.getAction().equals("sendWebSocketMsg")) {
                        if (socket == null)
                            return;
                        try {
                            Log.i(TAG, intent.getStringExtra("msg"));
                            socket.send(intent.getStringExtra("msg"));
                        } catch (Exception e) {
                            try {
                                socket.close();
                            } catch (Exception es) {
                            }
                            ;
                            socket = null;
                            connectToSocket();
                            e.printStackTrace();
                        }
                    } else if (intent.getAction().equals("reconnectWs")) {
                        // Reconnect requests that arrive while no socket is held are ignored. A
                        // connect already in flight will set socket when it completes.
                        if (socket == null)
                            return;
                        try {
                            socket.close();
                        } catch (Exception e) {
                            // ignore any error
                        }
                        socket = null;
                        connecting = false;
                        connectToSocket();
                    }
                }
            };
            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        startTimer();
        Log.d(TAG, "Service Invoke Function");
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again, with a null intent.
        return START_STICKY;
    }

    public void startTimer() {
        //set a new Timer
        if (t != null) return;

        // The null check above makes this run once per service instance, so later start commands
        // do not add more timers.
        t = new Timer();

        //initialize the TimerTask's job
        task = new TimerTask() {
            public void run() {
                try {
                    // socket can be null here, for example on the first run at startup before the
                    // connect callback has fired. The NullPointerException then lands in the catch
                    // and triggers another connect.
                    socket.send("{\"hb\":1}");
                } catch (Exception e) {
                    try {
                        socket.close();
                    } catch (Exception es) {
                    }
                    ;
                    socket = null;
                    connectToSocket();
                }
            }
        };
        //schedule the timer to send a heartbeat right away and then every 35000ms
        t.scheduleAtFixedRate(task, 0, 1000 * 35);
    }

    /**
     * Closes any open socket and opens a new one to SOCKET_ADDR, kept in socket once it connects.
     */
    public static void connectToSocket() {
        Log.i(TAG, "connectToSocket()");
        try {
            if (socket != null && socket.isOpen()) {
                socket.close();
            }
            connecting = true;
            // The connect is asynchronous: connectToSocket returns at once and socket is set only
            // in the callback. A failed connect is logged and leaves socket as it was.
            AsyncHttpClient.getDefaultInstance().websocket(SOCKET_ADDR, null, new AsyncHttpClient.WebSocketConnectCallback() {
                @Override
                public void onCompleted(Exception ex, WebSocket webSocket) {
                    connecting = false;
                    if (ex != null) {
                        Log.i(TAG, "websocket connect failed: " + ex);
                        return;
                    }
                    socket = webSocket;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling the timer stops the heartbeat. Unregistering pairs with the registration made
        // in onStartCommand.
        if (t != null)
            t.cancel();
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
