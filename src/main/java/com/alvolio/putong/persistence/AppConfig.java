/*
 * Counts app launches in a private SharedPreferences file. isFirstStart is true only while the
 * stored count is zero, so it must be checked before appStart increments the count.
 */
package com.alvolio.putong.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 预留 缓存配置
 */
public class AppConfig {

    private static String SHAREDPREFERENCE_NAME = "APP";
    //启动次数
    private static String APPSTARTTIMES = "APPSTARTTIMES";


    public static boolean isFirstStart(Context context) {
        return appStartTimes(context) == 0;
    }

    public static void appStart(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        int times = appStartTimes(context) + 1;
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new count for the next appStartTimes read.
        sharedPreferences.edit().putInt(APPSTARTTIMES, times).apply();
    }

    public static int appStartTimes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(APPSTARTTIMES, 0);
    }

}
