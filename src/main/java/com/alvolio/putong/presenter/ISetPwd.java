/*
 * View that supplies the old password, the new password and its repeat, and is notified by
 * success.
 */
package com.alvolio.putong.presenter;

public interface ISetPwd extends IDataView {

    String oldPwd();

    String newPwd();

    String newPwdAgain();

    void success();
}
