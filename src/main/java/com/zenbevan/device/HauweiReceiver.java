/*
 * Handles push SDK callbacks: the token and the connection state are rebroadcast as
 * action.updateUI intents, type 1 carrying token and type 2 carrying pushState. A pass-through
 * message is decoded as UTF-8 JSON into Sound, its soundName resolved to a raw resource and played
 * both by a local MediaPlayer and by starting BackgroundSoundService with that resource id.
 * Opening a notification or pressing its button cancels it.
 */
package com.zenbevan.device;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;

public class HauweiReceiver extends PushReceiver {

    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_UPDATEUI = "action.updateUI";
    private SoundPool sp = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
    /**
     * At most one player per receiver instance; playSound stops and releases the previous one
     * before creating the next.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // extras is read without a null check.
        String belongId = extras.getString("belongId");
        Log.i(TAG, "belongId为:" + belongId);
        Log.i(TAG, "Token为:" + token);
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        // Listeners of action.updateUI tell this token broadcast (type 1) from the push state
        // broadcast (type 2) by this extra.
        intent.putExtra("type", 1);
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }

    private void playSound(Context context, String soundName) {
        MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                if (mp != null) {
                    mp.reset();
                    mp.release();
                }
            }

        };

        try {

            Log.i(TAG, context.getApplicationContext().getPackageName());
            Log.i(TAG, soundName);
            // getIdentifier yields 0 when no raw resource has that name; MediaPlayer.create then
            // returns null, and the call on it below throws into the catch, so no sound and no
            // service start.
            int sound = context.getResources().getIdentifier(soundName, "raw", context.getApplicationContext().getPackageName());
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), sound);
            }else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), sound);

            }
            // The listener releases each player once its playback ends.
            mediaPlayer.setOnCompletionListener(listener);
            // The same resource id goes to BackgroundSoundService, started from the application
            // context.
            final Intent intent = new Intent(context.getApplicationContext(), BackgroundSoundService.class);
            intent.putExtra("resId", sound);
            context.getApplicationContext().startService(intent);
            mediaPlayer.start();
        }catch (Exception e) {
                Log.i(TAG, soundName);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // A payload such as {"soundName":"ding"} plays the raw resource named ding; bad JSON
            // or a missing field is caught and only printed.
            String content = new String(msg, "UTF-8");
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content);
            Gson gson = new Gson();
            Sound device = gson.fromJson(content, Sound.class);
            playSound(context, device.soundName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, including success.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i(TAG, "Token为: onEvent");

        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            // A pushNotifyId of 0 means none was supplied, so nothing is cancelled.
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }

        String content = extras.getString("pushMsg");
        // The superclass still handles every event after the local work.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i(TAG, "Token为" + " Push连接状态为:" + pushState);
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("type", 2);
        intent.putExtra("pushState", pushState);
        context.sendBroadcast(intent);
    }
}
