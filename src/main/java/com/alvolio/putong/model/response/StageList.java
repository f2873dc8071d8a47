/*
 * Pairs a tower and chapter number with a single Stage read from the "stage" key.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

public class StageList extends BaseResponse {
    @SerializedName("tower")
    private String tower;
    @SerializedName("chapter_num")
    private String chapterNum;
    @SerializedName("stage")
    private Stage stage;

    public String getTower() {
        return tower;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    /**
     * Plural name, but it returns the one Stage object, not a list.
     */
    public Stage getStages() {
        return stage;
    }
}
