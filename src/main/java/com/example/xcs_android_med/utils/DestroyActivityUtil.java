package com.example.xcs_android_med.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps activities under a name so that another screen can close them all by that name.
 */
public class DestroyActivityUtil {
    private static final Map<Activity, String> destroyMap = new LinkedHashMap<>();

    public static void addDestoryActivityToMap(Activity activity, String activityName) {
        destroyMap.put(activity, activityName);
    }

    /**
     * Finishes and forgets every activity kept under activityName.
     */
    public static void destoryActivity(String activityName) {
        Iterator<Map.Entry<Activity, String>> iterator = destroyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Activity, String> entry = iterator.next();
            if (entry.getValue().equals(activityName)) {
                entry.getKey().finish();
                iterator.remove();
            }
        }
    }
}
