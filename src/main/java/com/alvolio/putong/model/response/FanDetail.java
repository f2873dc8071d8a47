/*
 * Gson maps one ba's page. This covers header values such as title, intro, theme and image URLs,
 * the two counts as strings, the page number, the pinned top_posts as TopPost, and posts typed as
 * RIndexSubscribe.Post. The getters return fields exactly as parsed, and none of them replaces
 * null.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class FanDetail extends BaseResponse {

    /**
     * The JSON key is ba_title, but the field and getter are named title.
     */
    @SerializedName(value = "ba_title")
    private String title;

    @SerializedName(value = "ba_id")
    private String baId;

    /**
     * An int, so a missing page reads as 0.
     */
    @SerializedName(value = "page")
    private int page;

    /**
     * The counts are Strings here, unlike the int counts in Bar, so parse them before comparing or
     * summing.
     */
    @SerializedName(value = "posts_count")
    private String postsCount;


    @SerializedName(value ="subs_count")
    private String subsCount;


    @SerializedName(value = "ba_intro")
    private String baIntro;

    @SerializedName(value = "background_url")
    private String backgroundUrl;

    @SerializedName(value = "theme")
    private String theme;


    @SerializedName(value = "ba_avatar_url")
    private String barAvatarUrl;


    /**
     * List of pinned entries; it is null when top_posts is missing.
     */
    @SerializedName(value = "top_posts")
    private List<TopPost> topPosts;

    /**
     * The elements reuse the Post type nested in RIndexSubscribe, so changes to that type also
     * change how this list is parsed.
     */
    @SerializedName(value = "posts")
    private List<RIndexSubscribe.Post> posts;

    public String getTitle() {
        return title;
    }

    public String getBaId() {
        return baId;
    }

    public int getPage() {
        return page;
    }

    public String getPostsCount() {
        return postsCount;
    }

    public String getSubsCount() {
        return subsCount;
    }

    public String getBaIntro() {
        return baIntro;
    }

    public String getBarAvatarUrl() {
        return barAvatarUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getTheme() {
        return theme;
    }

    public List<TopPost> getTopPosts() {
        return topPosts;
    }

    public List<RIndexSubscribe.Post> getPosts() {
        return posts;
    }

    /**
     * A pinned post entry whose contentType, url and to_ fields use the same set of keys as Link
     * and IndexBanner.Picture.
     */
    public class TopPost {

        @SerializedName(value = "title")
        private String title;//标题
        @SerializedName(value = "content_type")
        private String contentType;

        @SerializedName(value = "intro")
        private String intro;

        @SerializedName(value = "url")
        private String url;

        /**
         * to_ba_id, to_post_id and to_user_token are independent strings, and each is null when
         * the JSON omits it.
         */
        @SerializedName(value = "to_ba_id")
        private String toBaId;

        @SerializedName(value = "to_post_id")
        private String toPostId;

        @SerializedName(value = "to_user_token")
        private String toUserToken;

        public String getTitle() {
            return title;
        }

        public String getContentType() {
            return contentType;
        }

        public String getIntro() {
            return intro;
        }

        public String getUrl() {
            return url;
        }

        public String getToBaId() {
            return toBaId;
        }

        public String getToPostId() {
            return toPostId;
        }

        public String getToUserToken() {
            return toUserToken;
        }
    }

}
