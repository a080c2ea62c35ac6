/*
 * Reports the current Wi-Fi state to a remote endpoint and to the JavaScript side whenever a
 * connectivity broadcast arrives. When Wi-Fi is connected it fills a WifiName bean with the SSID,
 * push tokens and EMUI flag, posts it as JSON through postWifiName, then finds the band of the
 * connected access point and emits WIFI:CHANGE:UPDATE. When Wi-Fi is not connected the same report
 * goes out with an empty name and an empty frequency. Nothing is sent unless
 * WifiAppPackage.instance has been set.
 */
package com.zenbevan.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.android.tpush.XGPushConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    public static ArrayList<netEventHandler> mListeners = new ArrayList<netEventHandler>();
    /**
     * Content type of every body sent by postWifiName.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public interface netEventHandler {
        void onNetChange();
    }

    private static String NET_CHANGE_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any other action this receiver is registered for is ignored.
        if (action.equals(NET_CHANGE_ACTION) == true) {// 监听网络变化
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network is checked, so a device online over mobile data alone takes
            // the else branch and is reported with no Wi-Fi name.
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo!=null &&  networkInfo.getState() == NetworkInfo.State.CONNECTED) {//获取网络信息
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiinfo= wifiManager.getConnectionInfo();
                String currWifiName = wifiinfo.getSSID();
                // Default band label, kept when no scan result matches the connected access point
                // or the module is absent.
                String frequency = "2.4G";
                if (WifiAppPackage.instance != null) {
                    WifiAppModule module = WifiAppPackage.instance.getModule();
                    WritableMap params = Arguments.createMap();
                    WifiName name = new WifiName();

                    String token = XGPushConfig.getToken(context);
                    String huaweiToken = MainActivity.huaweiToken;
                    Log.d("zenbevan.TPushReceiver", "ConnectionChangeReceiver " + "token:" + token);
                    params.putString("WifiName", currWifiName);
                    name.wifi = currWifiName;
                    name.isEMUI = MainActivity.isEMUI();
                    // With a null token both push tokens are sent as empty strings, so the JSON
                    // always carries strings; a non-null token keeps huaweiToken as stored in
                    // MainActivity.
                    if (null != token) {
                        params.putString("token", token);
                        name.token = token;
                        name.huaweiToken = huaweiToken;
                    }else {
                        params.putString("token", "");
                        name.token = "";
                        name.huaweiToken = "";
                    }
                    // The report is posted before the module check, so the server is updated even
                    // when the JavaScript module has not been created yet.
                    postWifiName(name);

                    if (module != null) {
                        String ssid = module.getWIFISSID();
                        // A scan result counts only if its BSSID is the connected access point's
                        // and its SSID equals the module's SSID ignoring case; the first such
                        // result sets the band and ends the loop.
                        for (ScanResult network: wifiManager.getScanResults()) {
                            if (network.BSSID.equalsIgnoreCase(wifiinfo.getBSSID())) {
                                if (network.SSID.equalsIgnoreCase(ssid)) {
                                    // ScanResults are in MHz but it will written in GHz
                                    boolean is5GHz = WifiAppModule.is5GHz(network.frequency);
                                    Log.d("ConnectionChange", " frequency: " + network.frequency);
                                    if (is5GHz) {
                                        frequency = "5G";
                                    } else {
                                        frequency = "2.4G";
                                    }
                                    break;
                                }
                            }
                        }

                        params.putString("frequency", frequency);
                        WifiAppModule.sendEvent("WIFI:CHANGE:UPDATE", params);
                    }
                }
            }else {
                if (WifiAppPackage.instance != null) {
                    WifiAppModule module = WifiAppPackage.instance.getModule();
                    WritableMap params = Arguments.createMap();
                    params.putString("WifiName", "");
                    WifiName name = new WifiName();
                    name.wifi = "";
                    name.isEMUI = MainActivity.isEMUI();

                    String token = XGPushConfig.getToken(context);
                    // Unlike the connected branch, huaweiToken is set before the token check and
                    // is cleared only when the push token is null.
                    name.huaweiToken = MainActivity.huaweiToken;
                    if (null != token) {
                        params.putString("token", token);
                        name.token = token;
                    }else {
                        params.putString("token", "");
                        name.token = "";
                        name.huaweiToken = "";
                    }
                    postWifiName(name);

                    if (module != null) {
                        //wifi 2.4G 5G
                        params.putString("frequency", "");
                        module.sendEvent("WIFI:CHANGE:UPDATE", params);
                    }
                }
            }
        }
    }

    /**
     * Serialises the bean with Gson and sends it as a POST on a new OkHttpClient; enqueue runs the
     * call off the receiver's thread so onReceive returns without waiting on the network. Failures
     * are only printed and are never retried or passed back to the caller.
     */
    public void postWifiName(WifiName bean) {
        try{
            Gson gson = new Gson();
            RequestBody body = RequestBody.create(JSON, gson.toJson(bean));
            OkHttpClient client = new OkHttpClient();
            com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                    .url("http://device-api.example/api/v1/customer/saveUserWifi")
                    .post(body)
                    .build();
            com.squareup.okhttp.Call call = client.newCall(request);
            call.enqueue(new Callback(){
                @Override public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                    e.printStackTrace();
                }
                @Override public void onResponse(Response response) throws IOException {
                    // The body is read to a string only to consume and close it; the content is
                    // discarded.
                    response.body().string();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
