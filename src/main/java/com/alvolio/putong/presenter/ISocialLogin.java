/*
 * View that supplies avatar, nickName, loginFrom and openId, and is notified by a success callback
 * that carries no data.
 */
package com.alvolio.putong.presenter;

public interface ISocialLogin extends IDataView {

    String avatar();

    String nickName();

    String loginFrom();

    String openId();

    void success();
}
