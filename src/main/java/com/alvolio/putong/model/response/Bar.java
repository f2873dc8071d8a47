/*
 * Gson-bound description of one ba, holding text, image URLs and two counters; it does not extend
 * BaseResponse and appears inside the lists of Explore and MoreFans.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 吧内容
 */
public class Bar {

    @SerializedName(value = "theme")
    private String theme;

    @SerializedName(value = "ba_id")
    private String baid;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "intro")
    private String intro;

    @SerializedName(value = "ba_avatar_url")
    private String baAvatarUrl;

    @SerializedName(value = "background_url")
    private String backgroundUrl;

    /**
     * The counts are ints here, so a missing key reads as 0, while FanDetail carries the same keys
     * as Strings.
     */
    @SerializedName(value = "subs_count")
    private int subsCount;


    @SerializedName(value = "posts_count")
    private int postCount;


    public String getTheme() {
        return theme;
    }

    public String getBaid() {
        return baid;
    }

    public int getSubsCount() {
        return subsCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getBaAvatarUrl() {
        return baAvatarUrl;
    }

    public String getBackgroundUrl() {
        // The only getter here that replaces null: it returns an empty string so callers can use
        // the value without a null check.
        return backgroundUrl == null ? "":backgroundUrl;
    }
}
