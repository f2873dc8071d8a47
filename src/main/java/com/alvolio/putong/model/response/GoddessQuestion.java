/*
 * Gson maps a question set made of a series label, a background URL and the questions array. Each
 * Question carries is_root, an id, its text and a list of Option entries. Each Option holds
 * forward_to, words, answer and piece as raw strings.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class GoddessQuestion extends BaseResponse {

    @SerializedName(value = "series")
    private String series;

    @SerializedName(value = "background_url")
    private String background;

    @SerializedName(value = "questions")
    private List<Question> questions;

    public String getSeries() {
        return series;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * The only getter here that replaces null: it returns an empty string for a missing
     * background_url.
     */
    public String getBackground() {
        return background == null ? "":background;
    }

    public class Question {


        /**
         * A primitive boolean, so a question without is_root reads as false.
         */
        @SerializedName(value = "is_root")
        private boolean isRoot;

        @SerializedName(value = "id")
        private String id;

        @SerializedName(value = "question")
        private String question;

        @SerializedName(value = "options")
        private List<Option> options;


        public boolean isRoot() {
            return isRoot;
        }

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public List<Option> getOptions() {
            return options;
        }

        /**
         * Inner class of Question; its getters pass null through unchanged.
         */
        public class Option {

            /**
             * Kept as a raw String; nothing in these classes resolves it to a Question.
             */
            @SerializedName(value = "forward_to")
            private String forwardTo;

            @SerializedName(value = "words")
            private String words;


            @SerializedName(value = "answer")
            private String answer;

            @SerializedName(value = "piece")
            private String piece;

            public String getAnswer() {
                return answer;
            }

            public String getWords() {
                return words;
            }

            public String getForwardTo() {
                return forwardTo;
            }

            public String getPiece() {
                return piece;
            }
        }

    }


}
