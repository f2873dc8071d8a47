/*
 * Reports whether external storage is currently mounted.
 */
package com.alvolio.putong.utils;

import android.os.Environment;

public class SDCardUtils {

  public static boolean hasSdCard() {
    // Comparing against the constant first means a null state yields false instead of throwing.
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

}
