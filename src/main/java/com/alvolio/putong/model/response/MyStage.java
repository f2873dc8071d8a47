/*
 * Lists stages under "user_stages", each Stage giving tower, chapter number, stage number, chapter
 * title and question quota as Strings. Stage is a static nested, Serializable class with a setter
 * for every field, so an instance can be built or changed in code and passed through Java
 * serialization without an enclosing MyStage.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MyStage extends BaseResponse {
    @SerializedName("user_stages")
    private List<Stage> stages;

    public List<Stage> getStages() {
        return stages;
    }

    /**
     * Static, unlike the inner classes in the other responses, so it can be created without a
     * MyStage instance, e.g. new MyStage.Stage().
     */
    public static class Stage implements Serializable {
        @SerializedName("tower")
        private String tower;
        @SerializedName("chapter_num")
        private String chapterNum;
        @SerializedName("stage_num")
        private String stageNum;
        @SerializedName("question_count_limit")
        private String questionCountLimit;
        /**
         * Field and accessors keep the JSON's snake_case spelling, so the setter is
         * setQuestion_count_used rather than a camel-case name.
         */
        @SerializedName("question_count_used")
        private String question_count_used;

        @SerializedName("chapter_title")
        private String chapterTitle;

        public void setTower(String tower) {
            this.tower = tower;
        }

        public void setChapterNum(String chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setStageNum(String stageNum) {
            this.stageNum = stageNum;
        }

        public void setQuestionCountLimit(String questionCountLimit) {
            this.questionCountLimit = questionCountLimit;
        }

        public void setQuestion_count_used(String question_count_used) {
            this.question_count_used = question_count_used;
        }

        public void setChapterTitle(String chapterTitle) {
            this.chapterTitle = chapterTitle;
        }

        public String getChapterTitle() {
            return chapterTitle;
        }


        public String getTower() {
            return tower;
        }

        public String getChapterNum() {
            return chapterNum;
        }

        public String getStageNum() {
            return stageNum;
        }

        public String getQuestionCountLimit() {
            return questionCountLimit;
        }

        public String getQuestion_count_used() {
            return question_count_used;
        }
    }
}
