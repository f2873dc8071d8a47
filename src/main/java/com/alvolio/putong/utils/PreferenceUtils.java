/*
 * Stores login tokens, user name, location and a mobile-network flag in one private
 * SharedPreferences file. Callers must call init with a Context once before using getInstance.
 * Each setter commits its own edit synchronously, and each getter falls back to a default when the
 * key was never saved.
 */
package com.alvolio.putong.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

  private Context context;
  private static String SHAREDPREFERENCE_NAME = "APP";
  private SharedPreferences sharedPreferences;

  private static String APPSTARTTIMES = "APPSTARTTIMES";
  private static String ACCESSTOKEN = "ACCESSTOKEN";
  private static String USERNAME = "USERNAME";
  private static String USERTOKEN = "USERTOKEN";
  private static String MOBILENETWORKENABLE = "MOBILENETWORKENABLE";
  private static String REFRESHTOKEN = "REFRESHTOKEN";
  private static String LATITUDE = "LATITUDE";
  private static String LONGITUDE = "LONGITUDE";

  private static PreferenceUtils mPreferenceUtils;

  /**
   * Only the first Context passed in is kept. Later calls are ignored, so passing an application
   * context avoids holding on to a short-lived one.
   */
  public static void init(Context context) {
    if (mPreferenceUtils == null) {
      mPreferenceUtils = new PreferenceUtils(context);
    }
  }

  /**
   * Returns null if init has not run yet.
   */
  public static PreferenceUtils getInstance() {
    return mPreferenceUtils;
  }

  public PreferenceUtils(Context context) {
    this.context = context;
    sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
  }

  /**
   * The array must hold at least two entries, latitude first. Each coordinate is committed
   * separately, so a failure between the two commits can leave them mismatched.
   */
  public void saveLocation(String[] latitudeAndLongitude) {
    sharedPreferences.edit().putString(LATITUDE, latitudeAndLongitude[0]).commit();
    sharedPreferences.edit().putString(LONGITUDE, latitudeAndLongitude[1]).commit();
  }

  /**
   * Returns a two-element array in the same order that saveLocation reads it.
   */
  public String[] getLatitudeAndLongitude() {
    String latitude = sharedPreferences.getString(LATITUDE, "");
    String longitude = sharedPreferences.getString(LONGITUDE, "");
    return new String[] { latitude, longitude };
  }

  public void saveAccessToken(String accessToken) {
    sharedPreferences.edit().putString(ACCESSTOKEN, accessToken).commit();
  }

  public void saveRefreshToken(String refreshToken) {
    sharedPreferences.edit().putString(REFRESHTOKEN, refreshToken).commit();
  }

  public void saveUserName(String userName) {
    sharedPreferences.edit().putString(USERNAME, userName).commit();
  }

  public void saveUserToken(String userToken) {
    sharedPreferences.edit().putString(USERTOKEN, userToken).commit();
  }

  public void saveMobileNetWorkEnable(boolean mobileNetWorkEnable) {
    sharedPreferences.edit().putBoolean(MOBILENETWORKENABLE, mobileNetWorkEnable).commit();
  }

  public boolean getMobileNetWorkEnable() {
    // False until the flag has been saved.
    return sharedPreferences.getBoolean(MOBILENETWORKENABLE, false);
  }

  public String getRefreshToken() {
    return sharedPreferences.getString(REFRESHTOKEN, "");
  }

  public String getUserToken() {
    return sharedPreferences.getString(USERTOKEN, "");
  }

  public String getAccessToken() {
    return sharedPreferences.getString(ACCESSTOKEN, "");
  }

  public String getUserName() {
    return sharedPreferences.getString(USERNAME, "");
  }
}
