/*
 * Takes the same request inputs as IGameLog, but logSuccess receives a MyGameLog result.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.MyGameLog;

public interface IMyGameLog extends IDataView {
    String page();

    String startAt();

    String userToken();

    void logSuccess(MyGameLog gameLog);

}
