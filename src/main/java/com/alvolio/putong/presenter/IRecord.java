/*
 * View that supplies an imageKey and receives either a MyRecord result or a ResponseError.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.MyRecord;
import com.alvolio.putong.model.response.ResponseError;

public interface IRecord extends IDataView {
    String imageKey();

    void recordSuccess(MyRecord myRecord);

    void recordFailed(ResponseError responseError);
}
