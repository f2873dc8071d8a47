/*
 * View that supplies a pages string and receives an RIndexSubscribe through indexSubscribeSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.RIndexSubscribe;

public interface IndexSubscribe extends IDataView {
    String pages();

    void indexSubscribeSuccess(RIndexSubscribe rIndexSubscribe);
}
