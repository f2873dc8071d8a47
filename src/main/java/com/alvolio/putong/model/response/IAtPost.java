/*
 * Gson maps user_token and the on_posts array, where each OnPost pairs a post_id with is_favored
 * and is_liked flags.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

/**
 * 用户在哪些帖子点过赞、收藏过
 */

public class IAtPost extends BaseResponse{

    @SerializedName(value = "user_token")
    private String userToken;

    /**
     * Null when on_posts is absent.
     */
    @SerializedName(value = "on_posts")
    private List<OnPost> onPosts;

    public String getUserToken() {
        return userToken;
    }

    public List<OnPost> getOnPosts() {
        return onPosts;
    }

    /**
     * The flags are primitive booleans, so a missing key reads as false; nothing indexes entries,
     * so finding a post means scanning getOnPosts by postId.
     */
    public class OnPost{
        @SerializedName(value = "post_id")
        private String postId;
        @SerializedName(value = "is_favored")
        private boolean isFavored;
        @SerializedName(value = "is_liked")
        private boolean isLiked;

        public String getPostId() {
            return postId;
        }

        public boolean isFavored() {
            return isFavored;
        }

        public boolean isLiked() {
            return isLiked;
        }
    }
}
