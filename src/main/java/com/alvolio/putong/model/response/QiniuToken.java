/*
 * Carries one upload token string with a getter and a setter.
 */
package com.alvolio.putong.model.response;

import com.alvolio.putong.model.BaseResponse;

public class QiniuToken extends BaseResponse {
    private String upload_token;

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }
}
