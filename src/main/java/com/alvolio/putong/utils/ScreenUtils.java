/*
 * Pixel sizes of the display, the status bar and the visible window area.
 */
package com.alvolio.putong.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

public class ScreenUtils {

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static int getStatusBarHeight(Activity activity) {
    // Looks up the system dimension by name. If the platform has no such resource, 0 is returned
    // instead of failing.
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
  }

  // Height of the window area the app can see, which shrinks while the keyboard is up
  public static int getAppHeight(Activity activity) {
    Rect rect = new Rect();
    // The visible frame leaves out the status bar and whatever covers the window, so this height
    // is smaller than getScreenHeight.
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    return rect.height();
  }
}
