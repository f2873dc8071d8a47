/*
 * Reads the "is_match" boolean, false when the key is absent, via a public field or isMatch().
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class PwdMatch extends BaseResponse {

    @SerializedName("is_match")
    public boolean isMatch;

    public boolean isMatch() {
        return isMatch;
    }
}
