/*
 * Gson-bound link target made of a title, a content_type, a url and the to_ba_id, to_post_id and
 * to_user_token strings. It does not extend BaseResponse, and none of its getters replace null.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;

public class Link {

    @SerializedName(value = "title")
    private String title;
    // 图片等
    @SerializedName(value = "content_type")
    private String contentType;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "to_ba_id")
    private String toBaId;
    /**
     * Each to_ field is independent, and nothing here checks which ones are set.
     */
    @SerializedName(value = "to_post_id")
    private String toPostId;
    @SerializedName(value = "to_user_token")
    private String toUserToken;

    public String getToUserToken() {
        return toUserToken;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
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
}
