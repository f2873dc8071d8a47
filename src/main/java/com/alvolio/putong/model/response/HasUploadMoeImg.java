/*
 * Gson reads the uploaded JSON array of strings into urls, and getUrls returns it as is, or null
 * if the key is missing.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class HasUploadMoeImg extends BaseResponse {

    @SerializedName(value = "uploaded")
    private List<String> urls; //已经提交的图片路径

    public List<String> getUrls() {
        return urls;
    }
}
