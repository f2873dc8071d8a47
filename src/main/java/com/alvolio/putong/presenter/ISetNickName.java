/*
 * View that supplies a nickName and reports through ILoadResult success or a failure message.
 */
package com.alvolio.putong.presenter;

public interface ISetNickName extends IDataView,ILoadResult {
    String nickName();
}
