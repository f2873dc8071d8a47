/*
 * Gson turns a response body into two lists: hot_posts as HotPost and hot_forums as HotForums,
 * with each element read field by field through its @SerializedName keys. The getters hand back
 * the lists and strings exactly as parsed, with no copying, defaulting or date parsing, so a
 * missing key reaches callers as null.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class BBS extends BaseResponse {

    /**
     * There is no initializer here, so getHotPosts returns null when hot_posts is absent from the
     * JSON.
     */
    @SerializedName(value = "hot_posts")
    private List<HotPost> hotPosts;

    /**
     * This is likewise null when hot_forums is missing, so check it before iterating.
     */
    @SerializedName(value = "hot_forums")
    private List<HotForums> hotForums;

    public List<HotPost> getHotPosts() {
        return hotPosts;
    }

    public List<HotForums> getHotForums() {
        return hotForums;
    }

    /**
     * One hot post; none of its getters replace null, so any field may come back null.
     */
    public class HotPost {

        @SerializedName(value = "title")
        String title;

        /**
         * Read from post_created_at, a separate key from created_at below; both stay unparsed
         * strings.
         */
        @SerializedName(value = "post_created_at")
        String postCreateAt;

        @SerializedName(value = "url")
        String url;

        @SerializedName(value = "user_token")
        String userToken;

        @SerializedName(value = "nickname")
        String nickName;

        @SerializedName(value = "avatar_url")
        String avatarUrl;

        @SerializedName(value = "content")
        String content;

        /**
         * Held as a single String, not a list; nothing in this class splits it.
         */
        @SerializedName(value = "pic_urls")
        String picUrls;


        @SerializedName(value = "created_at")
        String createAt;

        @SerializedName(value = "updated_at")
        String upDateAt;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrls() {
            return picUrls;
        }

        public String getUrl() {
            return url;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getPostCreateAt() {
            return postCreateAt;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getUpDateAt() {
            return upDateAt;
        }
    }

    /**
     * One hot forum entry, with the same raw-string handling as HotPost.
     */
    public class HotForums {

        @SerializedName(value = "title")
        String title;

        @SerializedName(value = "intro")
        String intro;

        /**
         * The plural pic_urls key lands in a field named picUrl and is read through getPicUrl.
         */
        @SerializedName(value = "pic_urls")
        String picUrl;

        @SerializedName(value = "created_at")
        String createAt;

        @SerializedName(value = "updated_at")
        String updateAt;

        @SerializedName(value = "url")
        String url;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUrl() {
            return url;
        }
    }


}
