/*
 * Declares an empty class with no fields or methods, so its instances hold no data.
 */
package com.alvolio.putong.model;

public class UploadImage{
}
