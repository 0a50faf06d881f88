package com.example.xcs_android_med.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as sent to the update check.
 */
public class VersionControlUtils {

    /**
     * The versionCode of this app, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
