/*
 * View that shows progress and receives either a BBS result or a ResponseError.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.BBS;
import com.alvolio.putong.model.response.ResponseError;

public interface IBBS extends IDataView {
    void success(BBS bbs);

    void failure(ResponseError error);
}
