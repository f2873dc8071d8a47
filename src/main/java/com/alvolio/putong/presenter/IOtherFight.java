/*
 * Paged view that supplies page and perPage strings and receives either an OtherFight result or a
 * ResponseError.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.OtherFight;
import com.alvolio.putong.model.response.ResponseError;

public interface IOtherFight extends IDataView {
    String page();

    String perPage();

    void otherSuccess(OtherFight otherFight);

    void otherFailed(ResponseError responseError);
}
