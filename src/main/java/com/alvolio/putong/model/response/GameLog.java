/*
 * Gson reads the play_logs array into Log entries, each holding player_name, title and content
 * strings.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.List;

public class GameLog extends BaseResponse {

    /**
     * No list is preset, so getLogs returns null when play_logs is missing.
     */
    @SerializedName(value = "play_logs")
    private List<Log> logs;

    public List<Log> getLogs() {
        return logs;
    }

    /**
     * One play_logs element; its getters return null for any key the JSON leaves out.
     */
    public class Log {

        @SerializedName(value = "player_name")
        private String playerName;

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "content")
        private String content;


        public String getPlayerName() {
            return playerName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }


}
