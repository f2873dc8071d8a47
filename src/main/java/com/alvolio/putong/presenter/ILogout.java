/*
 * View that is told either logoutSuccess, or logoutFaild with a message string.
 */
package com.alvolio.putong.presenter;

public interface ILogout extends IDataView {
    void logoutSuccess();

    void logoutFaild(String meg);
}
