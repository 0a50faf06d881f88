/*
 * Shows a message as a new toast for the standard short or long duration, one toast per call.
 */
package com.example.xcs_android_med.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short and long toasts.
 */
public class ToastUtil {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
