/*
 * Models a paged list of subscriptions, each Subscribe carrying a ba id, title, intro, avatar,
 * background, theme, counts and its latest posts. Those posts are the nested RIndexSubscribe.Post,
 * whose name hides the top-level Post inside this class, so latestPosts never holds the full Post
 * response type. Counts come back as Strings in both nested classes, and some image URL getters
 * turn null into "".
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class RIndexSubscribe extends BaseResponse {
    private int page;
    @SerializedName("subscribes")
    private List<Subscribe> subscribes;

    public int getPage() {
        return page;
    }

    public List<Subscribe> getSubscribes() {
        return subscribes;
    }

    public class Subscribe {
        @SerializedName("ba_id")
        private String baId;
        @SerializedName("ba_title")
        private String baTitle;
        @SerializedName("ba_intro")
        private String baIntro;
        @SerializedName("ba_avatar_url")
        private String baAvatarUrl;
        @SerializedName("ba_background_url")
        private String baBackgroundUrl;
        @SerializedName("ba_theme")
        private String baTheme;
        /**
         * Counts are Strings here, while the top-level Post keeps likes_count and replies_count as
         * int; parse before comparing numerically.
         */
        @SerializedName("subs_count")
        private String subsCount;
        @SerializedName("posts_count")
        private String postsCount;
        /**
         * Resolves to the nested Post below, not com.alvolio.putong.model.response.Post, because a
         * member class shadows the same-named top-level type.
         */
        @SerializedName("latest_posts")
        private List<Post> latestPosts;

        public String getBaTitle() {
            return baTitle;
        }

        public String getBaIntro() {
            return baIntro;
        }

        public String getBaAvatarUrl() {
            return baAvatarUrl;
        }

        /**
         * Null becomes "", so a subscription without "ba_background_url" gives "" here, while
         * getBaAvatarUrl() can still return null.
         */
        public String getBaBackgroundUrl() {
            return baBackgroundUrl == null ? "" : baBackgroundUrl;
        }

        public String getBaTheme() {
            return baTheme;
        }

        public String getSubsCount() {
            return subsCount;
        }

        public String getPostsCount() {
            return postsCount;
        }

        public List<Post> getLatestPosts() {
            return latestPosts;
        }

        public String getBaId() {
            return baId;
        }
    }

    public class Post {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * Same "pic_urls" key as the top-level Post, and likewise held as one String.
         */
        @SerializedName("pic_urls")
        private String picUrl;
        @SerializedName("user_token")
        private String userToken;
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("avatar_url")
        private String avatarUrl;
        @SerializedName("created_at")
        private String createAt;
        @SerializedName("likes_count")
        private String likesCount;
        @SerializedName("replies_count")
        private String repliesCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * The null-to-"" guard covers only the avatar; id, title and the other fields can still be
         * null.
         */
        public String getAvatarUrl() {
            return avatarUrl == null ? "" : avatarUrl;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getLikesCount() {
            return likesCount;
        }

        public String getRepliesCount() {
            return repliesCount;
        }
    }
}
