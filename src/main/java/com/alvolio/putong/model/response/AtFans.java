/*
 * Gson fills onBas from the on_bas JSON array, turning each element into an AtFan.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AtFans extends BaseResponse{

    /**
     * Starts as an empty list, so a body without on_bas leaves an empty list instead of null.
     */
    @SerializedName(value = "on_bas")
    List<AtFan> onBas = new ArrayList<>();

    public List<AtFan> getOnBas() {
        return onBas;
    }


}
