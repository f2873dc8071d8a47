/*
 * View that supplies page, startAt and userToken strings and receives a GameLog through
 * logSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.GameLog;

public interface IGameLog extends IDataView {
    String page();

    String startAt();

    String userToken();

    void logSuccess(GameLog gameLog);

}
