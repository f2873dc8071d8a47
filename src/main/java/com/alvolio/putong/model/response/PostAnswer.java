/*
 * Result of submitting an answer: a state string, an is_ok flag, the next Stage, position fields
 * and the chapter numbers unlocked and passed. nextStage uses the top-level Stage class in this
 * package, not MyStage.Stage.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class PostAnswer extends BaseResponse {
    @SerializedName("state")
    private String state;
    @SerializedName("next_stage")
    private Stage nextStage;
    @SerializedName("chapter_num")
    private String chapterNum;
    @SerializedName("stage_num")
    private String stageNum;
    @SerializedName("slot")
    private String slot;
    @SerializedName("tower")
    private String tower;

    /**
     * Chapter lists here are int arrays, whereas TowerChapters reads unlocked chapters as
     * List<String>; an absent key leaves the array null.
     */
    @SerializedName("unlocked_chapter_nums")
    private int[] unlockedChapterNums;

    @SerializedName("passed_chapter_nums")
    private int[] passedChapterNums;

    /**
     * Field and getter share the name isOk, which Java allows because fields and methods live in
     * separate namespaces.
     */
    @SerializedName("is_ok")
    private boolean isOk;

    @SerializedName("doa_words")
    private String[] doaWord;

    public String getSlot() {
        return slot;
    }

    public String getTower() {
        return tower;
    }

    public int[] getUnlockedChapterNums() {
        return unlockedChapterNums;
    }

    public int[] getPassedChapterNums() {
        return passedChapterNums;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public String getStageNum() {
        return stageNum;
    }

    public String getState() {
        return state;
    }

    public Stage getNextStage() {
        return nextStage;
    }

    public boolean isOk() {
        return isOk;
    }

    public String[] getDoaWord() {
        return doaWord;
    }
}
