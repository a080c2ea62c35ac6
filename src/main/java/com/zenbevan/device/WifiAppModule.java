package com.zenbevan.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nullable;

/**
 * React Native bridge for the Wi-Fi state the receivers report to JavaScript.
 */
public class WifiAppModule extends ReactContextBaseJavaModule {

    public WifiAppModule(ReactApplicationContext ctx) {
        super(ctx);
    }

    /**
     * The connected network's SSID without the quotes WifiInfo adds, so that it compares with
     * ScanResult.SSID.
     */
    public String getWIFISSID() {
        WifiManager wifiManager = (WifiManager) getReactApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // The length check keeps a lone quote from reaching substring(1, 0), which would throw.
        // Unquoted values pass through unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Takes a frequency in MHz; the 5 GHz band lies between 4900 and 5900 MHz.
     */
    public static boolean is5GHz(int frequency) {
        // Both bounds are exclusive: 5180 gives true, 2412 false, and exactly 4900 or 5900 give
        // false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Reaches JavaScript through the same emitter as KooKongModule.
     */
    public static void sendEvent(String eventName, @Nullable WritableMap params) {
        KooKongModule.sendEvent(eventName, params);
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name.
        return "WifiAppModule";
    }
}
