/*
 * View that supplies a nickName and is notified by a success callback that carries no data.
 */
package com.alvolio.putong.presenter;

public interface IRestNickname extends IDataView {

    void success();

    String nickName();
}
