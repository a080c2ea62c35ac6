package com.zenbevan.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Type 1 broadcasts carry the Huawei push token, kept in MainActivity.huaweiToken; type 2 ones
 * are read but not acted on. An intent without extras makes getExtras return null and the
 * call throw.
 */
public class SoundBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SoundBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras().getInt("type")==2) {
            Bundle bundle = intent.getExtras();
            String content = bundle.getString("content");
        } else if (intent.getExtras().getInt("type") == 1) {
            MainActivity.huaweiToken = intent.getStringExtra("token");
        }

    }
}
