/*
 * Gson reads the candidates array into CandidatePic items, each with a nickname, an image key and
 * an avatar URL.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class Candidate extends BaseResponse {

    @SerializedName(value = "candidates")
    private List<CandidatePic> candidates;


    public List<CandidatePic> getCandidates() {
        return candidates;
    }

    public class CandidatePic{

        @SerializedName(value = "nickname")
        private String nickname;

        @SerializedName(value = "image_key")
        private String imageKey;

        @SerializedName(value = "avatar_url")
        private String avatarUrl;

        /**
         * The nickname and avatar getters turn null into an empty string, while getImageKey can
         * still return null.
         */
        public String getNickname() {
            return nickname == null ? "":nickname;
        }

        public String getImageKey() {
            return imageKey;
        }

        public String getAvatarUrl() {
            return avatarUrl == null ? "":avatarUrl;
        }
    }



}
