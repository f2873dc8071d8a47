/*
 * Resolves an image uri to a file path according to its kind. File uris give their path directly.
 * Document uris are split into a type and an id. Content uris are looked up through the MediaStore
 * data column in getDataColumn.
 */
package com.alvolio.putong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriUtils {

  // Turns a picked image's file://, content:// or document uri into a file path; null if unknown
  public static String getImageAbsolutePath(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      return uri.getPath();
    }
    if (DocumentsContract.isDocumentUri(context, uri)) {
      // A document id has the form type:rest, so for example "image:42" gives split[0] "image" and
      // split[1] "42".
      String[] split = DocumentsContract.getDocumentId(uri).split(":");
      if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
        // Only the primary volume is mapped, to the external storage directory; any other volume
        // gives null.
        return "primary".equalsIgnoreCase(split[0])
            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
      }
      if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
        // For media documents split[1] is the row id, matched against _ID in the external images
        // table.
        return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media._ID + "=?", new String[] {split[1]});
      }
      return null;
    }
    // Checked after documents because document uris also use the content scheme.
    if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      return getDataColumn(context, uri, null, null);
    }
    return null;
  }

  private static String getDataColumn(Context context, Uri uri, String selection,
      String[] selectionArgs) {
    String[] projection = {MediaStore.Images.Media.DATA};
    Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
    if (cursor == null) {
      return null;
    }
    try {
      // An empty result gives null. The cursor is closed on every path, including when a lookup
      // throws.
      return cursor.moveToFirst()
          ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
    } finally {
      cursor.close();
    }
  }
}
