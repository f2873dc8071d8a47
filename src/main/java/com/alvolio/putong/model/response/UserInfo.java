/*
 * Profile data on top of BaseResponse. With no SerializedName annotations, Gson matches JSON keys
 * to the field names exactly as written. The snake_case names are therefore the wire format, and
 * renaming a field changes which key it reads.
 */
package com.alvolio.putong.model.response;

import com.alvolio.putong.model.BaseResponse;

public class UserInfo extends BaseResponse {
    private String user_token;
    private String nickname;
    private String avatar_url;
    private String signature;
    private String location;
    private String gender;
    private String birthday;
    private String email;
    private String mobile;

    public String getUser_token() {
        return user_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getSignature() {
        return signature;
    }

    public String getLocation() {
        return location;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Only gender and birthday can be changed after parsing.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
