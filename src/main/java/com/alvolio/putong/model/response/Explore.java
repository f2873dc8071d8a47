/*
 * Gson reads the push_bas array into Bar items, returned by getPushbas, or null if the key is
 * absent.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class Explore extends BaseResponse {

    @SerializedName(value = "push_bas")
    private List<Bar> pushbas;

    public List<Bar> getPushbas() {
        return pushbas;
    }
}
