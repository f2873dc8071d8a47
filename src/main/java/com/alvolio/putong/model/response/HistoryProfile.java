/*
 * Gson maps the board array into Board entries, one per day string. Each Board has a top list of
 * SocreResult.Score and a Champion holding two string counters. Board and Champion are inner
 * classes marked Serializable.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HistoryProfile extends BaseResponse {

    @SerializedName(value = "board")
    private List<Board> boards;

    public List<Board> getBoards() {
        return boards;
    }

    public class Board implements Serializable{
        @SerializedName(value = "day")
        private String day;

        /**
         * The element type comes from SocreResult, so that type's fields decide how each top entry
         * is read.
         */
        @SerializedName(value = "top")
        private List<SocreResult.Score> tops;

        @SerializedName(value = "champion")
        private Champion champion;

        public String getDay() {
            return day;
        }

        public List<SocreResult.Score> getTops() {
            return tops;
        }

        public Champion getChampion() {
            return champion;
        }
    }

    /**
     * winning_streak and total_wins are Strings, so parse them before comparing them as numbers.
     */
    public class Champion implements Serializable{
        @SerializedName(value = "winning_streak")
        private String winningStreak;

        @SerializedName(value = "total_wins")
        private String totalWins;


        public String getWinningStreak() {
            return winningStreak;
        }

        public String getTotalWins() {
            return totalWins;
        }
    }

}
