/*
 * Plays the raw resource named by the start intent's "resId" extra and stops the service when
 * playback completes, or at once when no player can be created. Neither path asks the system to
 * restart the service.
 */
package com.zenbevan.device;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the raw sound resource handed in the "resId" extra and stops itself when it ends.
 */
public class BackgroundSoundService extends Service {
    private static final String TAG = "BackgroundSoundService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int resId = intent.getIntExtra("resId", 0);
        MediaPlayer player = MediaPlayer.create(this, resId);
        if (player == null) {
            Log.i(TAG, "no playable sound: " + resId);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // stopSelf(startId) stops the service only if this is the latest start, so a sound
                // that ends early does not stop one started after it.
                stopSelf(startId);
            }
        });
        player.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
