package com.example.xcs_android_med.utils;

import android.util.Log;

/**
 * Writes the app's log lines under one tag. A null message is logged as "null".
 */
public class LogUtil {
    private static final String TAG = "xcs_android_med";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
