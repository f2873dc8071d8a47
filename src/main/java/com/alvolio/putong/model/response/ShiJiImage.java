/*
 * Holds an image key and a time string, both read from same-named JSON keys.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class ShiJiImage extends BaseResponse {
    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    @SerializedName("image_key")
    String image_key;
    @SerializedName("time")
    String time;

    public String getImage_key() {
        return image_key;
    }

    public String getTime() {
        return time;
    }
}
