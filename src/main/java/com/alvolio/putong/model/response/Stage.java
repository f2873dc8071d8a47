/*
 * Describes one stage's content: number, author nickname and avatar, title, question text,
 * background and a list of Option entries pairing words with an answer. It does not extend
 * BaseResponse and appears nested inside PostAnswer and StageList.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stage {
    @SerializedName("num")
    private String num;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("question")
    private String question;
    @SerializedName("background_url")
    private String backgroundUrl;
    @SerializedName("options")
    private List<Option> options;

    public String getNum() {
        return num;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Only the background getter maps null to ""; getAvatarUrl() returns the raw value.
     */
    public String getBackgroundUrl() {
        return backgroundUrl == null ? "" : backgroundUrl;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Inner class, so Java code needs a Stage instance to create one, e.g. stage.new Option().
     */
    public class Option {
        @SerializedName("words")
        private String words;
        @SerializedName("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public String getWords() {
            return words;
        }
    }
}
