/*
 * Paged query view that supplies top, startDate, page and perPage strings; the outcome arrives
 * either as a HistoryProfile or as a ResponseError.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.HistoryProfile;
import com.alvolio.putong.model.response.ResponseError;

public interface IHistoryProfile extends IDataView {

    String top();

    String startDate();

    String page();

    String perPage();

    void historyProfileSuccess(HistoryProfile historyProfile);

    void historyProfileFailed(ResponseError responseError);
}
