package com.zenbevan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Wi-Fi report: device-api.example is this machine (src/test/resources/hosts).
 */
public class WifiReportTest extends AppTest {
    /**
     * A new server is created before each test and stopped after it, so each test binds port 80
     * afresh.
     */
    private HttpServer server;
    /**
     * The server's handler thread fills this queue and postedBean drains it. Being a
     * BlockingQueue, it lets the test wait for a body that arrives on another thread.
     */
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // A backlog of 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/v1/customer/saveUserWifi", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                // The whole body is read before answering, so each request adds exactly one JSON
                // string.
                posted.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 means no response body is sent.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing port 80 for the next test's server.
        server.stop(0);
    }

    /**
     * The connection info and the scan result carry the same BSSID, lower case in one and upper
     * case in the other. scannedFrequency is in MHz, as ScanResult.frequency is: the tests expect
     * 5180 to be reported as 5G and 2412 as 2.4G.
     */
    private void wifi(NetworkInfo.State state, int scannedFrequency) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a Wi-Fi NetworkInfo in the given state as the connectivity manager's TYPE_WIFI
        // entry.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The tests expect this name back in double quotes, as WifiInfo.getSSID gives it, while
        // the scan result's SSID stays bare.
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wifiManager).setConnectionInfo(info);
        ScanResult scan = new ScanResult();
        scan.SSID = "Home";
        scan.BSSID = "AA:BB:CC:DD:EE:FF";
        scan.frequency = scannedFrequency;
        shadowOf(wifiManager).setScanResults(Collections.singletonList(scan));
        // Calls onReceive directly rather than broadcasting. The tests read the JavaScript event
        // as soon as this returns, but they wait for the HTTP post in postedBean.
        new ConnectionChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private WifiName postedBean() throws InterruptedException {
        // poll gives null after 10 seconds with no post, and the assertion turns that into a
        // failure with a message.
        String json = posted.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing posted to saveUserWifi", json);
        return new Gson().fromJson(json, WifiName.class);
    }

    @Test
    public void wifiChangeIsSentToJavaScriptAndPostedWithBothTokens() throws Exception {
        // commit writes synchronously, so the token is stored before the receiver runs.
        app.getSharedPreferences("tpush", Context.MODE_PRIVATE).edit().putString("token", "xg-1").commit();
        Bundle extras = new Bundle();
        extras.putString("belongId", "1");
        // Hands over a Huawei token with a belongId extra, as the push SDK would. Idling the main
        // looper then runs any tasks queued on it before the Wi-Fi change.
        new HauweiReceiver().onToken(app, "hw-2", extras);
        shadowOf(app.getMainLooper()).idle();

        wifi(NetworkInfo.State.CONNECTED, 5180);
        // Takes the last event because earlier steps may have emitted others.
        String event = jsEvents().get(jsEvents().size() - 1);
        // The text is the method name plus Arrays.toString of emit's arguments, with the map
        // printed as key=value pairs. 5180 MHz is expected to read as 5G.
        assertTrue(event, event.startsWith("emit [WIFI:CHANGE:UPDATE, "));
        assertTrue(event, event.contains("frequency=5G") && event.contains("token=xg-1") && event.contains("WifiName=\"Home\""));
        WifiName bean = postedBean();
        assertEquals("\"Home\"", bean.wifi);
        assertEquals("xg-1", bean.token);
        assertEquals("hw-2", bean.huaweiToken);
        assertEquals(false, bean.isEMUI);
    }

    @Test
    public void withoutAScanMatchOrATokenTheDefaultsAreSent() throws Exception {
        // With no token stored in either place, both tokens are expected as empty strings, not
        // null.
        wifi(NetworkInfo.State.CONNECTED, 2412);
        assertTrue(jsEvents().get(0).contains("frequency=2.4G"));
        WifiName bean = postedBean();
        assertEquals("", bean.token);
        assertEquals("", bean.huaweiToken);
    }

    @Test
    public void disconnectedWifiIsReportedEmpty() throws Exception {
        // WritableMap is a HashMap, so the order of its entries is not fixed. An empty WifiName or
        // frequency may therefore appear mid-map (followed by a comma) or last (followed by a
        // brace).
        wifi(NetworkInfo.State.DISCONNECTED, 5180);
        String event = jsEvents().get(0);
        assertTrue(event, event.contains("WifiName=,") || event.contains("WifiName=}"));
        assertTrue(event, event.contains("frequency=,") || event.contains("frequency=}"));
        assertEquals("", postedBean().wifi);
    }
}
