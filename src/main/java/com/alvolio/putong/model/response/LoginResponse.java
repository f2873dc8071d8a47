/*
 * Login result on top of BaseResponse, with user and session tokens, nickname and avatar url
 * mapped from their JSON keys. The access and refresh tokens, nickname and avatar url can also be
 * overwritten after parsing, while userToken is filled only by Gson.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class LoginResponse extends BaseResponse {

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * No-argument constructor, which also allows an instance to be built by hand and filled
     * through the setters.
     */
    public LoginResponse() {
    }

    public String getUserToken() {
        return userToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
