package com.zenbevan.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Only type 2 broadcasts are read. An intent without extras makes getExtras return null and the
 * call throw.
 */
public class SoundBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SoundBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras().getInt("type")==2) {
            Bundle bundle = intent.getExtras();
            String content = bundle.getString("content");
        }

    }
}
