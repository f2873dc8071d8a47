/*
 * Gson reads the token key into a String, returned by getToken, which is null when the key is
 * absent.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class FightUploadToken extends BaseResponse {

    @SerializedName(value = "token")
    private String token;

    public String getToken() {
        return token;
    }
}
