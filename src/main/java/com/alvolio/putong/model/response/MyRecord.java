/*
 * Holds a score history plus a summary block. history is a list of Record rows, each with a day's
 * score, rank, pk number, image key and user token, while BestInfo gathers totals, streak, profile
 * fields and a share link. OtherFight reuses Record for its own list, so changing Record's keys
 * affects both responses.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class MyRecord extends BaseResponse {
    @SerializedName("history")
    private List<Record> history;
    @SerializedName("best_info")
    private BestInfo bestInfo;

    public List<Record> getHistory() {
        return history;
    }

    public BestInfo getBestInfo() {
        return bestInfo;
    }

    public class Record {
        /**
         * Scores are float in Record and BestInfo while rank and pk are int, so a JSON value like
         * 12.5 fits score but fails to parse into rank.
         */
        @SerializedName("score")
        private float score;
        @SerializedName("day")
        private String day;
        /**
         * The JSON key "continue" is a Java reserved word, so the field is named continuee and
         * read through isContinuee().
         */
        @SerializedName("continue")
        private boolean continuee;
        @SerializedName("pk")
        private int pk;
        @SerializedName("image_key")
        private String imageKey;
        @SerializedName("user_token")
        private String userToken;
        @SerializedName("rank")
        private int rank;

        public String getUserToken() {
            return userToken;
        }

        public String getImageKey() {
            return imageKey;
        }

        public float getScore() {
            return score;
        }

        public int getRank() {
            return rank;
        }

        public String getDay() {
            return day;
        }

        public boolean isContinuee() {
            return continuee;
        }

        public int getPk() {
            return pk;
        }
    }

    /**
     * Summary block under "best_info"; it shares the pk, rank and image_key keys with Record
     * alongside the totals and profile data.
     */
    public class BestInfo {
        @SerializedName("fighting_days")
        private int fightingDays;
        @SerializedName("total_score")
        private float totalScore;
        @SerializedName("total_wins")
        private int totalWins;
        /**
         * Unlike the numeric totals beside it, the streak is kept as a String, so arithmetic on it
         * needs a parse first.
         */
        @SerializedName("winning_streak")
        private String winningStreak;
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("avatar_url")
        private String avatarUrl;
        @SerializedName("share_link")
        private String shareLink;
        @SerializedName("pk")
        private int pk;
        @SerializedName("rank")
        private int rank;
        @SerializedName("image_key")
        private String imageKey;

        public int getRank() {
            return rank;
        }

        public String getImageKey() {
            return imageKey;
        }

        public int getFightingDays() {
            return fightingDays;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public int getTotalWins() {
            return totalWins;
        }

        public int getPk() {
            return pk;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getWinningStreak() {
            return winningStreak;
        }
    }
}
