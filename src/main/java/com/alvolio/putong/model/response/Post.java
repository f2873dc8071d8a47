/*
 * Maps a single post with its paging position, counters, text, pictures, author, ba id and title,
 * link list, and the Reply objects under "replies". Reply is the top-level class in this package,
 * while RIndexSubscribe declares a separate nested Post with a smaller field set, so the two Post
 * types are not interchangeable.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class Post extends BaseResponse {

    @SerializedName("page")
    private int page;
    @SerializedName("post_id")
    private String postId;
    /**
     * The JSON key is plural "floors" but the field and getter are singular.
     */
    @SerializedName("floors")
    private int floor;
    @SerializedName("likes_count")
    private int likesCount;
    @SerializedName("replies_count")
    private int replyCount;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * All picture URLs arrive in one String rather than a list, so any splitting is up to the
     * caller.
     */
    @SerializedName("pic_urls")
    private String picUrls;
    @SerializedName("location")
    private String locations;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar_url")
    private String avatarUrls;
    @SerializedName("ba_id")
    private String baId;
    @SerializedName("ba_title")
    private String baTitle;
    @SerializedName("links")
    private List<Link> links;
    @SerializedName("created_at")
    private String createAt;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("replies")
    private List<Reply> replies;

    public String getPostId() {
        return postId;
    }

    public int getPage() {
        return page;
    }

    public int getFloor() {
        return floor;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getLocations() {
        return locations;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Only this getter substitutes "" for null, so a missing "avatar_url" yields "" while a
     * missing title still yields null.
     */
    public String getAvatarUrls() {
        return avatarUrls == null ? "" : avatarUrls;
    }

    public String getBaId() {
        return baId;
    }

    public String getBaTitle() {
        return baTitle;
    }

    public List<Link> getLinks() {
        return links;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getUserToken() {
        return userToken;
    }

    public List<Reply> getReplies() {
        return replies;
    }
}
