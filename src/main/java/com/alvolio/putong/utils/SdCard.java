/*
 * Holds a single private folder-name field and has no methods.
 */
package com.alvolio.putong.utils;

public class SdCard {
    private String IMAGE_FOLDER = "image";
}
