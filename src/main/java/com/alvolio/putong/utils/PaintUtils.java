/*
 * Text width in whole pixels, rounded up: 10.2 becomes 11.
 */
package com.alvolio.putong.utils;

import android.graphics.Paint;

public class PaintUtils {

  public static int getTextWidth(Paint paint, String text) {
    return (int) Math.ceil(paint.measureText(text));
  }
}
