/*
 * Gson maps the is_followed JSON flag of this BaseResponse subtype into isFollowed, which stays
 * false when the key is missing.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class AtFan extends BaseResponse{

    @SerializedName("is_followed")
    private boolean isFollowed;

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
