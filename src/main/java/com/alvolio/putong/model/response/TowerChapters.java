/*
 * Describes a tower's chapters: the tower name, the unlocked chapter numbers as Strings, and a
 * Chapter per entry with title, description, several background URLs, alive and dead texts and a
 * stage count. Chapter is an inner Serializable class with getters only.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TowerChapters extends BaseResponse {
    @SerializedName("tower")
    private String tower;
    /**
     * Numbers arrive as List<String>, so checking whether chapter 2 is unlocked means looking for
     * "2", not the integer 2; PostAnswer reads the same key into an int[].
     */
    @SerializedName("unlocked_chapter_nums")
    private List<String> unlockedChapter;
    @SerializedName("chapters")
    private List<Chapter> chapters;

    public List<String> getUnlockedChapter() {
        return unlockedChapter;
    }

    public String getTower() {
        return tower;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }


    public class Chapter implements Serializable {
        @SerializedName("num")
        private String num;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("background_url")
        private String backgroundUrl;
        /**
         * Besides the base background_url, a chapter has select, alive and dead background URLs,
         * and none of these getters replaces null.
         */
        @SerializedName("select_background_url")
        private String selectBackground;

        @SerializedName("alive_background_url")
        private String aliveBackground;
        @SerializedName("dead_background_url")
        private String deadBackground;

        @SerializedName("alive_words")
        private String aliveWords;
        @SerializedName("dead_words")
        private String deadWords;

        /**
         * Stage count is a String, so parse it before using it as a number.
         */
        @SerializedName("stages_count")
        private String stagesCount;

        public String getSelectBackground() {
            return selectBackground;
        }

        public String getAliveBackground() {
            return aliveBackground;
        }

        public String getDeadBackground() {
            return deadBackground;
        }

        public String getAliveWords() {
            return aliveWords;
        }

        public String getDeadWords() {
            return deadWords;
        }

        public String getNum() {
            return num;
        }

        public String getStagesCount() {
            return stagesCount;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }
    }

}
