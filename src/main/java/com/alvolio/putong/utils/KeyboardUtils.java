/*
 * Shows, hides and detects the soft keyboard through the system InputMethodManager. Detection
 * infers keyboard height from ScreenUtils measurements rather than asking the input method.
 */
package com.alvolio.putong.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

  // Screen height left over after the status bar and the app area
  public static int getKeyBoardHeight(Activity activity) {
    return ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity) - ScreenUtils.getAppHeight(activity);
  }

  public static void hideKeyboard(Activity act, View mSearchView) {
    InputMethodManager inputMgr =
        (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The view only supplies the window token, so any view attached to the target window works.
    inputMgr.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
  }

  public static void showKeyboard(Activity act, View mSearchView) {
    InputMethodManager inputMgr =
        (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
    inputMgr.showSoftInput(mSearchView, InputMethodManager.SHOW_FORCED);
  }

  public static boolean isKeyboardShow(Activity activity) {
    // Any nonzero leftover height counts as shown, including a negative one.
    return getKeyBoardHeight(activity)!=0;
  }
}
