/*
 * Holds a total count and a "top" list of Score entries, each with a float score, an int change,
 * an image key and a rank.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SocreResult extends BaseResponse {
    @SerializedName("total")
    private int total;
    @SerializedName("top")
    private List<Score> top;

    public int getTotal() {
        return total;
    }

    public List<Score> getTop() {
        return top;
    }

    public class Score implements Serializable {
        @SerializedName("score")
        private float score;
        @SerializedName("change")
        private int change;
        @SerializedName("image_key")
        private String imageKey;
        private int rank;

        public int getRank() {
            return rank;
        }

        public String getImageKey() {
            return imageKey;
        }

        public float getScore() {
            return score;
        }

        public int getChange() {
            return change;
        }
    }

}
