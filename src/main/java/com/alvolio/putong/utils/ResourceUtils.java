/*
 * Reads a text asset into one string.
 */
package com.alvolio.putong.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {

  /**
   * Returns null when either argument is null or the read fails. Lines are joined without
   * separators, so an asset holding "a", newline, "b" comes back as "ab".
   */
  public static String readFileFromAsset(Context context, String fileName) {
    if (context == null || fileName == null) return null;
    String res = null;
    try {
      StringBuilder stringBuilder = new StringBuilder("");
      InputStream input = context.getResources().getAssets().open(fileName);
      InputStreamReader inputStreamReader = new InputStreamReader(input);
      BufferedReader br = new BufferedReader(inputStreamReader);
      for (; ; ) {
        String line = br.readLine();
        if (line == null) {
          break;
        }
        stringBuilder.append(line);
      }
      // Closing the reader also closes the asset stream underneath it.
      br.close();
      res = stringBuilder.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return res;
  }
}
