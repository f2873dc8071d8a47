/*
 * Common result fields that Gson fills from result_code and result_message; response classes
 * extend it with their own fields. Success means exactly the code string "1", so a missing or
 * different code counts as failure.
 */
package com.alvolio.putong.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("result_code")
    private String resultCode;

    @SerializedName("result_message")
    private String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public boolean isSuccessed() {
        return "1".equals(resultCode);
    }
}
