/*
 * Retrofit callback that turns every outcome into success(data) or failure(ResponseError), always
 * followed by finish. Result code "-2202" becomes an authentication failure and "1" a success. Any
 * other code becomes an unknown error carrying the server message, and transport errors become
 * NETWORKERROR with code "-1".
 */
package com.alvolio.putong.listener;

import com.alvolio.putong.model.BaseResponse;
import com.alvolio.putong.model.response.ResponseError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ResponseCallback<T> implements Callback<T>{


    @Override
    public void success(T data, Response response) {
        // T must extend BaseResponse, or this cast throws.
        BaseResponse baseResponse = (BaseResponse) data;
        String resultCode = baseResponse.getResultCode();
        System.out.println("url>>" + response.getUrl() + ">body>>");

        switch (baseResponse.getResultCode()) {
            case "-2202":
                failure(new ResponseError(ResponseError.ErrorType.AUTHENTICATIONFAILED, "请重新登录", resultCode));
                break;
            case "1":
                success(data);
                break;
            default:
                failure(new ResponseError(ResponseError.ErrorType.UNKONOWN, baseResponse.getResultMessage(), resultCode));
                break;
        }
        finish();
    }



    @Override
    public void failure(RetrofitError error) {
        error.printStackTrace();
        failure(new ResponseError(ResponseError.ErrorType.NETWORKERROR, "网络连接失败", "-1"));
        finish();
    }


    public abstract void success(T data);
    public abstract void failure(ResponseError errorType);
    public abstract void finish();

}
