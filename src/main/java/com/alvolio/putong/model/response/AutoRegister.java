/*
 * Adds to the base result the username and password fields from the response, both readable only
 * through getters.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

/**
 * 一键注册
 */
public class AutoRegister extends BaseResponse {

    @SerializedName("username")
    private String userName;

    @SerializedName("password")
    private String userPwd;

    public String getUserName() {
        return userName;
    }

    public String getUserPwd() {
        return userPwd;
    }
}
