/*
 * Reads device facts from the platform: the telephony device identifier, the model name from
 * Build.MODEL and the OS release string; only deviceId uses its context argument.
 */
package com.alvolio.putong.platform;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class Device {

    /**
     * 获取device id
     */
    public static String deviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }


    /**
     * 获取device title
     */
    public static String deviceTitle(Context context) {
        return Build.MODEL;
    }

    /**
     * 获取device version
     */
    public static String deviceVersion(Context context) {
        return Build.VERSION.RELEASE + "";
    }

}
