/*
 * Gson maps top_bas and bas into two separate lists of Bar, along with the page number.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

/**
 * 吧列表，有页码
 */

public class MoreFans extends BaseResponse {

    @SerializedName(value = "top_bas")
    private List<Bar> topBars;

    @SerializedName(value = "bas")
    private List<Bar> bas;

    /**
     * An int, so a missing page reads as 0; either list is null when its key is absent.
     */
    @SerializedName(value = "page")
    private int page;

    public int getPage() {
        return page;
    }

    public List<Bar> getTopBars() {
        return topBars;
    }

    public List<Bar> getBas() {
        return bas;
    }
}
