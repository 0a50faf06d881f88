/*
 * Gives the display height in pixels, read from the context's display metrics.
 */
package com.example.xcs_android_med.utils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
