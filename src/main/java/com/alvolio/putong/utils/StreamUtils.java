/*
 * Copies an input stream into a byte array.
 */
package com.alvolio.putong.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

  /**
   * Reads in 1024-byte chunks until read returns -1. On IOException it returns whatever bytes were
   * already copied. The input stream is left open for the caller to close.
   */
  public static byte[] stream2Byte(InputStream inputStream) {
    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    byte[] tempData = new byte[1024];
    int count = -1;
    try {
      while ((count = inputStream.read(tempData)) != -1) {
        outStream.write(tempData, 0, count);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return outStream.toByteArray();
  }

}
