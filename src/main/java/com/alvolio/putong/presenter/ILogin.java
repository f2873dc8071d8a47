/*
 * View that supplies a user name and password and reports through ILoadResult success or failure.
 */
package com.alvolio.putong.presenter;

public interface ILogin extends ILoadResult, IDataView {
    String userName();

    String userPwd();
}
