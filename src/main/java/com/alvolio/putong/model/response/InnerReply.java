/*
 * Gson-bound reply entry with id, content, author token, nickname, avatar URL and created_at, all
 * Strings; it does not extend BaseResponse.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;

public class InnerReply {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "user_token")
    private String userToken;

    @SerializedName(value = "nickname")
    private String nickName;

    @SerializedName(value = "avatar_url")
    private String avatarUrl;

    /**
     * created_at stays an unparsed string.
     */
    @SerializedName(value = "created_at")
    private String createAt;


    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns an empty string for a null avatar_url, while the other getters can return null.
     */
    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getCreateAt() {
        return createAt;
    }

}
