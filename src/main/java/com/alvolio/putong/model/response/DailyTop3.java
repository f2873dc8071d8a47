/*
 * Gson maps a paged list: the page number, plus the daily_top3s array as Top entries that each
 * hold three raw strings.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 每日前三
 */

public class DailyTop3 extends BaseResponse{

    @SerializedName(value = "page")
    private int page;

    @SerializedName(value = "daily_top3s")
    private List<Top> tops;


    public int getPage() {
        return page;
    }

    public List<Top> getTops() {
        return tops;
    }

    public class Top implements Serializable {
        /**
         * Bound to the key stat_at and exposed through getStartAt.
         */
        @SerializedName(value = "stat_at")
        private String startAt;

        /**
         * avatar_urls arrives as a single String and is not split here.
         */
        @SerializedName(value = "avatar_urls")
        private String avatarUrls;

        /**
         * alives is one String here, unlike the Alive list in DailyAlives.
         */
        @SerializedName(value = "alives")
        private String alives;

        public String getStartAt() {
            return startAt;
        }

        public String getAvatarUrls() {
            return avatarUrls;
        }

        public String getAlives() {
            return alives;
        }
    }
}
