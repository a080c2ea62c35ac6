/*
 * Receives callbacks from the Tencent XG push library. A shown push is posted again as the app's
 * own notification. Its custom JSON is turned into a DoorStatus, which may play a raw sound and
 * emit a WifiAppModule event to JS. Text messages can also play a sound, and register and account
 * results store the push token in MainActivity.xingeToken. The remaining callbacks only log or do
 * nothing.
 */
package com.zenbevan.device;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "zenbevan.TPushReceiver";

    private Intent intent = new Intent("com.zenbevan.device.activity.UPDATE_LISTVIEW");



    /**
     * Looks up a raw resource by name. getIdentifier returns 0 for an unknown name, so nothing
     * starts in that case; otherwise BackgroundSoundService gets the id in "resId". Exceptions
     * from the lookup or the service start are printed and swallowed.
     */
    private void playSound(Context context, String soundName){
        try {
            int resId = context.getResources().getIdentifier(soundName, "raw", context.getApplicationContext().getPackageName());
            if(resId>0) {
                Intent serviceIntent = new Intent(context.getApplicationContext(), BackgroundSoundService.class);
                serviceIntent.putExtra("resId",resId);
                context.getApplicationContext().startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // Casting the millisecond clock to int keeps its low 32 bits, giving a new and possibly
        // negative id per call. Each posting therefore adds a notification unless two calls fall
        // in the same millisecond.
        int id = (int)System.currentTimeMillis();
        Intent intent = new Intent(context, MainActivity.class);//点击通知之后打开的界面
        // FLAG_ONE_SHOT lets this PendingIntent fire once. Request code 0 is shared by every
        // notification posted here.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context);
        // Channels exist only from API 26, so the channel id is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId(MainApplication.PUSH_CHANNEL);
        // setSmallIcon is called twice, and the launcher icon, set last, is the one used.
        builder.setTicker(notifiShowedRlt.getTitle()).setSmallIcon(android.R.drawable.stat_sys_warning)
                .setAutoCancel(true)
                .setContentTitle(notifiShowedRlt.getTitle())
                .setContentText(notifiShowedRlt.getContent())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i("Receiver", "Notification created.");
        notificationManager.notify(id,builder.build());
        Log.i("Receiver", "Notification sent.");
        Log.d(LogTag, "onNotifactionShowedResult:");
        String customerStr = notifiShowedRlt.getCustomContent();
        Log.i("Receiver", String.valueOf(customerStr));
        Gson gson = new Gson();
        // Custom content is parsed as JSON into DoorStatus; null, an empty string or malformed
        // JSON yields null and skips the branch.
        DoorStatus doorStatus = null;
        try {
            doorStatus = gson.fromJson(customerStr, DoorStatus.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // isAuthorize true sends "WIFI:USERINFO:UPDATE", with mac only if present, so
        // {"isAuthorize":true} sends an empty map. isAuthorize false or missing falls to the else
        // branch. That branch needs a mac and sends "WIFI:DEVICE:UPDATE" with mac and, when
        // present, masterUser.
        if(doorStatus!=null){
            if(doorStatus.sound!=null) {
                playSound(context, doorStatus.sound);
            }
            if(doorStatus.isAuthorize!=null&&doorStatus.isAuthorize){
                // Without the package instance or its module no event is sent. The return only
                // ends this callback, since nothing follows the branch.
                if(WifiAppPackage.instance==null)
                    return;
                if(WifiAppPackage.instance.getModule()!=null) {
                    WritableMap params = Arguments.createMap();
                    if(doorStatus.mac!=null) {
                        params.putString("mac", doorStatus.mac);
                    }
                    WifiAppModule.sendEvent("WIFI:USERINFO:UPDATE",params);
                }
            }
            else{
                if(doorStatus.mac!=null) {
                    try {
                        if(WifiAppPackage.instance==null)
                            return;
                        if(WifiAppPackage.instance.getModule()!=null) {
                            WritableMap params = Arguments.createMap();
                            params.putString("mac", doorStatus.mac);
                            if(doorStatus.masterUser!=null)
                                params.putString("masterUser",doorStatus.masterUser);
                            WifiAppModule.sendEvent("WIFI:DEVICE:UPDATE", params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    @Override
    public void onSetAccountResult(Context context, int i, String s) {
        // The stored token is read from XGPushConfig, not taken from the callback's arguments, and
        // is written whatever the result.
        String xgToken = XGPushConfig.getToken(context.getApplicationContext());
        MainActivity.xingeToken = xgToken;
        Log.d(LogTag, "onSetAccountResult:" + s+" token:"+xgToken);
    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {
        Log.d(LogTag, "onDeleteAccountResult:" + s);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // 获取消息内容
        String text = "收到消息:" + xgPushTextMessage.toString();
        Log.d(LogTag, "onTextMessage:" + text);
        // Only non-empty custom content is parsed. A "sound" key whose value is not JSON null is
        // played through playSound, and malformed JSON is printed and ignored.
        String customerStr = xgPushTextMessage.getCustomContent();
        if(customerStr!=null && customerStr.length() != 0){
            try {
                JSONObject object = new JSONObject(customerStr);
                if(!object.isNull("sound")){
                    String sound = object.getString("sound");
                    playSound(context, sound);
                    Log.d(LogTag, "get custom value:" + sound);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only these two action types set text. Any other type leaves it empty.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Parses the custom content and logs the "key" value when it is present and not JSON null.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        // Returns only when there is an error and no token. A token is stored even with a non-zero
        // error code, and a null token with code 0 is stored as null.
        if (errorCode != 0 && message.getToken() == null) {
            return;
        }
        String xgToken = message.getToken();
        MainActivity.xingeToken = xgToken;
        // 获取token
        Log.d(LogTag, "onRegisterResult token:" + xgToken);

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    private void show(Context context, String text) {
    }

}
