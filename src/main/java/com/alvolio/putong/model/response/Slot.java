/*
 * Lists saved slots, each Save holding a player name, avatar, title and a Progress record of
 * tower, chapter and stage numbers, the last chapter and stage numbers, state and timestamps. Save
 * and Progress are inner classes marked Serializable; Save has setters for its name, avatar and
 * title, but Progress is read-only.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class Slot extends BaseResponse {
    private List<Save> slots;

    public List<Save> getSlots() {
        return slots;
    }

    public class Save implements Serializable {
        @SerializedName("player_name")
        private String playerName;
        @SerializedName("avatar_url")
        private String avatarUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("progress")
        private Progress progress;

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        /**
         * Returns "" whenever the stored avatar is null, including after setAvatarUrl(null).
         */
        public String getAvatarUrl() {
            return avatarUrl == null ? "" : avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Progress getProgress() {
            return progress;
        }

        public class Progress implements Serializable {
            @SerializedName("tower")
            private String tower;
            /**
             * Chapter and stage numbers are int here, unlike the String versions in MyStage.Stage
             * and MyQuestion; a quoted "3" still reads as 3 through Gson's int handling, and an
             * absent key gives 0.
             */
            @SerializedName("chapter_num")
            private int chapterNum;
            @SerializedName("stage_num")
            private int stageNum;
            @SerializedName("state")
            private String state;
            @SerializedName("last_chapter_num")
            private int lastChapterNum;
            @SerializedName("last_stage_num")
            private int lastStageNum;
            /**
             * Fed from "started_at_i" while updatedAt uses "updated_at"; both timestamps are kept
             * as Strings despite the differently styled keys.
             */
            @SerializedName("started_at_i")
            private String startAt;
            @SerializedName("updated_at")
            private String updatedAt;

            public String getTower() {
                return tower;
            }

            public int getChapterNum() {
                return chapterNum;
            }

            public int getStageNum() {
                return stageNum;
            }

            public String getState() {
                return state;
            }

            public int getLastChapterNum() {
                return lastChapterNum;
            }

            public int getLastStageNum() {
                return lastStageNum;
            }

            public String getStartAt() {
                return startAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }
        }
    }
}
