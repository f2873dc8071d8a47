/*
 * View that supplies page and tower and receives a DailyTop3 result through dailyTopSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.DailyTop3;

public interface IDailyTop extends IDataView {
    String page();

    String tower();

    void dailyTopSuccess(DailyTop3 dailyTop3);
}
