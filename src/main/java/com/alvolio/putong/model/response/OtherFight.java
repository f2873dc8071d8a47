/*
 * Reads a "data" list into MyRecord.Record rows, sharing that class's keys with MyRecord's
 * history.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class OtherFight extends BaseResponse {
    @SerializedName("data")
    private List<MyRecord.Record> data;

    public List<MyRecord.Record> getData() {
        return data;
    }

}
