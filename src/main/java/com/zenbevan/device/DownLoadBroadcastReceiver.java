/*
 * Reads the download id from a system download broadcast and a stored id from the downloadwifi
 * preferences, then checks for the completion action.
 */
package com.zenbevan.device;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 接收系统的下载完成的广播
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        //获取下载的id
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
        //保存在sharepreference的数据
        SharedPreferences sp = context.getSharedPreferences("downloadwifi", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was saved, while the intent id defaults to -1, so by default
        // the two values differ.
        long refernece_id = sp.getLong("wifi",0);
        // nothing is done on completion yet
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){

        }
    }
}
