/*
 * Holds values that Gson writes under the snake_case keys in the SerializedName annotations. It
 * has no getters and its fields are private, so its values are reached only by serializing it to
 * JSON.
 */
package com.alvolio.putong.model;

import com.google.gson.annotations.SerializedName;

/**
 * Client details handed to the web pages as JSON.
 */
public class ClientInfo {

    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("platform")
    private String platform;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_version")
    private String deviceVersion;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("nickname")
    private String nickname;

    /**
     * All seven values are stored as given, and none is checked or defaulted.
     */
    public ClientInfo(String appVersion, String platform, String deviceId, String deviceVersion,
                      String accessToken, String refreshToken, String nickname) {
        this.appVersion = appVersion;
        this.platform = platform;
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.nickname = nickname;
    }
}
