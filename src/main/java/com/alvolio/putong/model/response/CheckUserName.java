/*
 * Gson reads is_exist into isExist; a response without that key leaves it false, the same as a
 * name that does not exist.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

/**
 * 检测用户名
 */

public class CheckUserName extends BaseResponse {

    @SerializedName(value = "is_exist")
    private boolean isExist;


    public boolean isExist() {
        return isExist;
    }
}
