/*
 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5.
 */
package com.alvolio.putong.utils;

import android.content.Context;

public class SizeUtils {

  public static int dip2px(Context context, int dip) {
    return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
