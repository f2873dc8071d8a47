/*
 * Gson maps one page of results: a page number, the completed_day and tower strings, and the
 * alives array as Alive entries. Values are kept as the JSON gave them, and only getAvatarUrl
 * swaps null for an empty string.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

/**
 *游戏活着的人
 */

public class DailyAlives extends BaseResponse {

    /**
     * A primitive int, so an absent page key reads as 0 rather than null.
     */
    @SerializedName(value = "page")
    private int page;

    @SerializedName(value = "completed_day")
    private String completeDay;

    @SerializedName(value = "tower")
    private String tower;

    /**
     * Null when alives is absent, since no empty list is preset.
     */
    @SerializedName(value = "alives")
    private List<Alive> alives;

    public int getPage() {
        return page;
    }

    public String getTower() {
        return tower;
    }

    public String getCompleteDay() {
        return completeDay;
    }

    public List<Alive> getAlives() {
        return alives;
    }

    /**
     * One entry of alives; its timing fields are plain strings and are not checked against each
     * other.
     */
    public class Alive{
        @SerializedName(value = "avatar_url")
        private String avatarUrl;

        @SerializedName(value = "user_token")
        private String userToken;

        @SerializedName(value = "player_name")
        private String playerName;

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "started_at")
        private String startedAt;

        @SerializedName(value = "completed_at")
        private String completeAt;

        /**
         * cost_sec is kept as a String, so a caller must parse it before doing any arithmetic.
         */
        @SerializedName(value = "cost_sec")
        private String costSec;

        @SerializedName(value = "reward_title")
        private String rewardTitle;

        public String getUserToken() {
            return userToken;
        }

        public String getPlayerName() {
            return playerName;
        }

        /**
         * Returns an empty string for a null avatar_url, while the other getters pass null
         * through.
         */
        public String getAvatarUrl() {
            return avatarUrl == null ?"": avatarUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public String getCompleteAt() {
            return completeAt;
        }

        public String getCostSec() {
            return costSec;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }
    }
}
