/*
 * Describes a question listing for one tower, chapter and stage, read from JSON through the
 * @SerializedName keys. The top level carries that location and the question quota, and the
 * questions list holds one Question per entry with its text, background, status, play outcome
 * counters and timestamps. No setters exist here, so values are read exactly as parsed.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class MyQuestion extends BaseResponse {

    @SerializedName("tower")
    private String tower;
    @SerializedName("chapter_num")
    private String chapterNum;
    @SerializedName("stage_num")
    private String stageNum;

    /**
     * Quota and used count are Strings; Gson's String handling also accepts a JSON number and
     * keeps its text, so 5 in the payload arrives as "5" and must be parsed before comparing.
     */
    @SerializedName("question_count_limit")
    private String questionCountLimit;

    @SerializedName("question_count_used")
    private String question_count_used;

    @SerializedName("questions")
    private List<Question> questions;

    public String getTower() {
        return tower;
    }

    public String getQuestionCountLimit() {
        return questionCountLimit;
    }

    public String getQuestion_count_used() {
        return question_count_used;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public String getStageNum() {
        return stageNum;
    }

    public List<Question> getQuestions() {
        return questions;
    }


    public class Question {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("question")
        private String question;
        @SerializedName("background_url")
        private String background;
        /**
         * These counters are primitives, so a key absent from the JSON leaves the value at 0 and a
         * real 0 cannot be told apart from a missing one.
         */
        @SerializedName("status")
        private int status;

        @SerializedName("plays")
        private int plays;

        @SerializedName("alives")
        private int alives;
        @SerializedName("deads")
        private int deads;
        @SerializedName("giveups")
        private int giveUp;

        @SerializedName("created_at")
        private String createAt;

        @SerializedName("kick_out_at")
        private String kickOutAt;

        /**
         * The JSON key ends in "_i" while the field name drops that suffix, so match against the
         * key, not the field name, when checking a payload.
         */
        @SerializedName("last_answer_at_i")
        private String lastAnswerAt;

        public String getKickOutAt() {
            return kickOutAt;
        }

        public String getLastAnswerAt() {
            return lastAnswerAt;
        }

        public int getPlays() {
            return plays;
        }

        public int getAlives() {
            return alives;
        }

        public int getDeads() {
            return deads;
        }

        public int getGiveUp() {
            return giveUp;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestion() {
            return question;
        }

        public String getBackground() {
            return background;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateAt() {
            return createAt;
        }
    }
}
