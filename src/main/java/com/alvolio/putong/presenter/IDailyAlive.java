/*
 * View that supplies page, tower and completeDay strings and receives DailyAlives through
 * dailyAliveSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.DailyAlives;

public interface IDailyAlive extends IDataView {
    String page();

    String tower();

    String completeDay();

    void dailyAliveSuccess(DailyAlives dailyAlives);
}
