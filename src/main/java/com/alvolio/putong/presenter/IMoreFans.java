/*
 * View that supplies a pages string and receives a MoreFans result through success.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.MoreFans;

public interface IMoreFans extends IDataView {
    String pages();

    void success(MoreFans moreFans);
}
