/*
 * Covers the app's network side. NetworkReceiver must start WebSocketService once for each change
 * to a connected network. WebSocketService must keep exactly one "sendWebSocketMsg" receiver while
 * it lives. With a local websocket server, the service must connect, forward broadcast messages,
 * reconnect on "reconnectWs" and send a heartbeat.
 */
package com.zenbevan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Network back and the websocket: iot.example is this machine (src/test/resources/hosts).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the websocket test leaves its socket behind
public class NetworkTest extends AppTest {

    /**
     * Sets the shadow's active network to Wi-Fi in the given state and delivers a connectivity
     * broadcast straight to a new NetworkReceiver. It returns the next service start that caused,
     * or null if none.
     */
    private Intent networkIs(NetworkInfo.DetailedState state) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state, ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void networkBackStartsTheWebsocketOncePerReconnection() {
        // connected is static and outlives other tests, so it is reset here to make the first
        // CONNECTED count as a change.
        NetworkReceiver.connected = false;
        Intent started = networkIs(NetworkInfo.DetailedState.CONNECTED);
        assertEquals(WebSocketService.class.getName(), started.getComponent().getClassName());
        // A second CONNECTED in a row starts nothing, and neither does DISCONNECTED. The CONNECTED
        // after it starts the service again.
        assertNull(networkIs(NetworkInfo.DetailedState.CONNECTED));
        assertNull(networkIs(NetworkInfo.DetailedState.DISCONNECTED));
        assertNotNull(networkIs(NetworkInfo.DetailedState.CONNECTED));
    }

    private long websocketReceivers() {
        // Counts registrations whose filter has "sendWebSocketMsg", which is the service's message
        // receiver.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(registered -> registered.intentFilter.hasAction("sendWebSocketMsg")).count();
    }

    @Test
    public void startsWithoutASocketKeepOneReceiverUntilDestroyed() {
        // Nothing listens on iot.example here, so each start finds no open socket.
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class)
                .create().startCommand(0, 1).startCommand(0, 2);
        // A second start without a socket registers no second receiver.
        assertEquals(1, websocketReceivers());
        service.destroy();
        // Destroying the service unregisters the receiver.
        assertEquals(0, websocketReceivers());
    }

    @Test
    public void websocketCarriesHeartbeatAndMessagesAndReconnects() throws Exception {
        BlockingQueue<WebSocket> connections = new LinkedBlockingQueue<>();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        AsyncHttpServer server = new AsyncHttpServer();
        server.websocket("/", (webSocket, request) -> {
            webSocket.setStringCallback(received::add);
            connections.add(webSocket);
        });
        // Listens on port 80 of this machine, where the service is expected to connect.
        AsyncServerSocket listening = server.listen(AsyncServer.getDefault(), 80);
        try {
            Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
            // Waits up to 10 s for the service's first connection.
            assertNotNull("no connection", connections.poll(10, TimeUnit.SECONDS));
            Thread.sleep(1000);
            // Clearing drops any connection made during the pause, so the later poll sees only the
            // one the reconnect makes.
            connections.clear();

            app.sendBroadcast(new Intent("sendWebSocketMsg").putExtra("msg", "{\"door\":\"open\"}"));
            // Broadcast receivers run on the main looper, which Robolectric runs only when idled.
            shadowOf(app.getMainLooper()).idle();
            assertEquals("{\"door\":\"open\"}", received.poll(10, TimeUnit.SECONDS));

            app.sendBroadcast(new Intent("reconnectWs"));
            shadowOf(app.getMainLooper()).idle();
            assertNotNull("no reconnection", connections.poll(10, TimeUnit.SECONDS));

            // The heartbeat goes every 35 s.
            String heartbeat = received.poll(40, TimeUnit.SECONDS);
            // A 40 s wait covers one 35 s interval. The empty queue afterwards shows that nothing
            // else arrived.
            assertEquals("{\"hb\":1}", heartbeat);
            assertTrue(received.isEmpty());
        } finally {
            // Stopping both frees port 80 even when an assertion fails.
            listening.stop();
            server.stop();
        }
    }
}
