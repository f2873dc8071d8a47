/*
 * Gson reads the pictures array into Picture entries. Each holds an image URL, a title and an
 * intro, a link made of content_type with url or the to_ fields, and a position string.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

/**
 * 首页滚动Banner
 */

public class IndexBanner extends BaseResponse {

    @SerializedName(value = "pictures")
    private List<Picture> pictures;


    public List<Picture> getPictures() {
        return pictures;
    }

    public class Picture {

        @SerializedName(value = "picture_url")
        private String pictureUrl;//图片路径

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "url")
        private String url;

        @SerializedName(value = "intro")
        private String intro;


        /**
         * The JSON key to_ba_id is bound to a field named toBarId, unlike toBaId in Link.
         */
        @SerializedName(value = "to_ba_id")
        private String toBarId;

        @SerializedName(value = "to_post_id")
        private String toPostId;

        @SerializedName(value = "to_user_token")
        private String toUserToken;

        /**
         * Kept as a raw String; this class neither interprets it nor picks a link target from it.
         */
        @SerializedName(value = "content_type")
        private String contentType;

        /**
         * position is a String, so any ordering by it needs parsing first; the list itself keeps
         * the JSON order.
         */
        @SerializedName(value = "position")
        private String position;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getContentType() {
            return contentType;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getUrl() {
            return url;
        }

        public String getToBarId() {
            return toBarId;
        }

        public String getToPostId() {
            return toPostId;
        }

        public String getToUserToken() {
            return toUserToken;
        }

        public String getPosition() {
            return position;
        }
    }


}
