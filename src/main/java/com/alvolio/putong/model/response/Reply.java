/*
 * Maps one reply with its text, pictures, location, author, floor and timestamp, plus a list of
 * InnerReply entries and their count. The top-level Post holds a list of these under "replies".
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class Reply extends BaseResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("content")
    private String content;
    @SerializedName("pic_urls")
    private String picUrl;
    @SerializedName("location")
    private String location;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar_url")
    private String avatarUrl;
    /**
     * Floor and the inner reply count are Strings while page is an int, so parse them before any
     * arithmetic.
     */
    @SerializedName("floor")
    private String floor;
    @SerializedName("created_at")
    private String createAt;
    @SerializedName("inner_replies_count")
    private String innerReplyCount;
    /**
     * Page is a primitive int, so a reply payload without "page" reads as 0.
     */
    @SerializedName("page")
    private int page;
    @SerializedName("inner_replies")
    private List<InnerReply> innerReplies;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns "" in place of null; the other getters return the field as stored, null included.
     */
    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getFloor() {
        return floor;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getInnerReplyCount() {
        return innerReplyCount;
    }

    public int getPage() {
        return page;
    }

    public List<InnerReply> getInnerReplies() {
        return innerReplies;
    }
}
