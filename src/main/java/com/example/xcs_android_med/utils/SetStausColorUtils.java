package com.example.xcs_android_med.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar look: dark icons and text on a light status bar, or light ones on a dark bar.
 */
public class SetStausColorUtils {

    /**
     * @param dark true for dark status bar icons (on a light background), false for light ones.
     *             Before Android 6.0 the icons can't change, so nothing is done there.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
