/*
 * Gson maps one page of notices: the page number and the notices array as Notice entries. Each
 * Notice carries its id and type, the content, ids for a ba, post, reply or inner reply, sender
 * details, timestamps, an is_read flag, a url and a tag. Only getFromAvatarUrl replaces null;
 * every other object getter returns the value as parsed.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class InBox extends BaseResponse {

    @SerializedName(value = "notices")
    private List<Notice> notices;


    /**
     * An int, so an absent page reads as 0.
     */
    @SerializedName(value = "page")
    private int page;

    public int getPage() {
        return page;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public class Notice {

        @SerializedName(value = "id")
        private String id;

        /**
         * An int read from notice_type; this class gives its values no meaning, and it defaults to
         * 0 when the key is absent.
         */
        @SerializedName(value = "notice_type")
        private int noticeType;

        @SerializedName(value = "content")
        private String content;

        @SerializedName(value = "ba_id")
        private String baId;

        @SerializedName(value = "post_id")
        private String postId;

        @SerializedName(value = "post_title")
        private String postTitle;

        /**
         * reply_id and inner_reply_id are separate strings, and each is null when its key is
         * absent.
         */
        @SerializedName(value = "reply_id")
        private String replyId;

        @SerializedName(value = "inner_reply_id")
        private String innerReplyId;

        @SerializedName(value = "from_user_token")
        private String fromUserToken;

        @SerializedName(value = "from_nickname")
        private String fromNickName;

        @SerializedName(value = "from_avatar_url")
        private String fromAvatarUrl;

        /**
         * from_created_at is a different key from created_at below; both stay unparsed strings.
         */
        @SerializedName(value = "from_created_at")
        private String fromCreateAt;

        @SerializedName(value = "created_at")
        private String createAt;

        @SerializedName(value = "updated_at")
        private String updatedAt;

        /**
         * A primitive boolean, so a notice without is_read reads as false.
         */
        @SerializedName(value = "is_read")
        private boolean isRead;

        @SerializedName(value = "url")
        private String url;

        @SerializedName(value = "tag")
        private String tag;

        public String getUrl() {
            return url;
        }

        public String getTag() {
            return tag;
        }

        public String getId() {
            return id;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getContent() {
            return content;
        }

        public String getBaId() {
            return baId;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public String getReplyId() {
            return replyId;
        }

        public String getInnerReplyId() {
            return innerReplyId;
        }

        public String getFromUserToken() {
            return fromUserToken;
        }

        public String getFromNickName() {
            return fromNickName;
        }

        /**
         * Swaps a null from_avatar_url for an empty string, so callers need not check for null.
         */
        public String getFromAvatarUrl() {
            return fromAvatarUrl == null ? "": fromAvatarUrl;
        }

        public String getFromCreateAt() {
            return fromCreateAt;
        }

        public boolean isRead() {
            return isRead;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }


}
