/*
 * Reports the build's distribution channel from the UMENG_CHANNEL application meta-data entry, and
 * a fixed platform name.
 */
package com.alvolio.putong.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Platform {

    /**
     * 获取 channel id
     */
    public static String channelId(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appinfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package info cannot be found, the stack trace is printed and the
            // literal "none" is returned as the channel.
            return "none";
        }
    }

    /**
     * 获取platform
     */
    public static String getPlatform() {
        return "android";
    }

}
