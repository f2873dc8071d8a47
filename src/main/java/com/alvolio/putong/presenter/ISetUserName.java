/*
 * View that supplies a new user name and password, with separate success and failure hooks.
 */
package com.alvolio.putong.presenter;

public interface ISetUserName extends IDataView {

    String newUserName();

    String newUserPwd();


    void setUserNameSuccess();

    void setUserNameFaild();
}
