/*
 * Maps a response whose "play_logs" object is keyed by strings, each key holding a list of Log
 * entries. A Log exposes the "player_name", "title" and "content" values through read-only
 * getters.
 */
package com.alvolio.putong.model.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.putong.model.BaseResponse;

import java.util.LinkedHashMap;
import java.util.List;

public class MyGameLog extends BaseResponse {
    /**
     * Typed as LinkedHashMap so Gson builds that map type and iteration follows the key order of
     * the JSON.
     */
    @SerializedName("play_logs")
    private LinkedHashMap<String, List<Log>> logs;

    public LinkedHashMap<String, List<Log>> getLogs() {
        return logs;
    }

    public class Log {
        @SerializedName("player_name")
        private String playerName;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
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
