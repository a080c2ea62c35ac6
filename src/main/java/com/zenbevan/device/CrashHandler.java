package com.zenbevan.device;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps a crash and diagnostics log in the app's files folder.
 */
public class CrashHandler {
    private static final String TAG = "CrashHandler";
    public static final String FILE_NAME = "crash.log";

    /**
     * Appends the text, after the time, to the log file.
     */
    public static void saveCrashInfo(String info) {
        // Needs MainApplication's instance, so it cannot log before the application exists.
        File file = new File(MainApplication.getInstance().getFilesDir(), FILE_NAME);
        // The second argument opens in append mode, so entries accumulate across calls and runs.
        try (FileWriter writer = new FileWriter(file, true)) {
            // Each entry is exactly one line, which PushTest counts.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + info + "\n");
        } catch (IOException e) {
            Log.e(TAG, "saveCrashInfo", e);
        }
    }
}
