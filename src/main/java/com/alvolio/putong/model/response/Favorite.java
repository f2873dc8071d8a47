/*
 * Gson maps one page of a user's favorites: user_token, page, per_page and the favors array as
 * Favors entries. Each entry copies details of the favored post and its ba, with counts and
 * timestamps left as strings.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

/**
 * 收藏
 * 有页码
 */

public class Favorite extends BaseResponse {

    /**
     * Null, not empty, when the favors key is absent.
     */
    @SerializedName(value = "favors")
    private List<Favors> favorses;

    @SerializedName(value = "user_token")
    private String userToken;

    /**
     * page and per_page are ints that read as 0 when missing; nothing here checks them against the
     * size of the list.
     */
    @SerializedName(value = "page")
    private int page;

    @SerializedName(value = "per_page")
    private int perPage;


    public int getPage() {
        return page;
    }

    public int getPerPage() {
        return perPage;
    }

    public String getUserToken() {
        return userToken;
    }

    public List<Favors> getFavorses() {
        return favorses;
    }

    public class Favors {

        /**
         * id and post_id are separate keys, so an entry's id need not equal its postId.
         */
        @SerializedName(value = "id")
        private String id;

        @SerializedName(value = "post_id")
        private String postId;

        @SerializedName(value = "post_title")
        private String postTitle;//标题

        @SerializedName(value = "post_content")
        private String postContent;

        @SerializedName(value = "post_pic_urls")
        private String postPicUrls;

        @SerializedName(value = "ba_id")
        private String baId;

        /**
         * The author fields come from the post_nickname and post_avatar_url keys.
         */
        @SerializedName(value = "post_nickname")
        private String nickName;

        @SerializedName(value = "post_avatar_url")
        private String avatar;

        @SerializedName(value = "ba_title")
        private String baTitle;

        @SerializedName(value = "created_at")
        private String createAt;

        /**
         * replies_count and likes_count stay Strings, so parse them before any numeric use.
         */
        @SerializedName(value = "replies_count")
        private String replyCount;

        @SerializedName(value = "likes_count")
        private String likesCount;

        /**
         * Turns a null post_avatar_url into an empty string, while getNickName and the other
         * getters can return null.
         */
        public String getAvatar() {
            return avatar == null ? "":avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getId() {
            return id;
        }

        public String getPostId() {
            return postId;
        }

        public String getLikesCount() {
            return likesCount;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public String getPostContent() {
            return postContent;
        }

        public String getPostPicUrls() {
            return postPicUrls;
        }

        public String getBaId() {
            return baId;
        }

        public String getBaTitle() {
            return baTitle;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getReplyCount() {
            return replyCount;
        }
    }
}
