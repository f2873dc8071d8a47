/*
 * View that receives either a SocreResult through success or a ResponseError through failure.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.model.response.SocreResult;

public interface ITop10 extends IDataView {
    void success(SocreResult socreResult);

    void failure(ResponseError responseError);
}
