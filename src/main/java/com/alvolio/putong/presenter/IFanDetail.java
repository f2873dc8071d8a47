/*
 * View that supplies page and baId and receives FanDetail through fanDetailSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.FanDetail;

public interface IFanDetail extends IDataView {
    String page();

    String baId();

    void fanDetailSuccess(FanDetail fanDetail);
}
