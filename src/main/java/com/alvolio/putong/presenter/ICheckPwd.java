/*
 * IBaseResult view that supplies the password and gets success or a failure message.
 */
package com.alvolio.putong.presenter;

public interface ICheckPwd extends IBaseResult {
    String password();
}
