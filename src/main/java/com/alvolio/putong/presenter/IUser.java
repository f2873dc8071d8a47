/*
 * View that supplies a userName and is notified by a success callback that carries no data.
 */
package com.alvolio.putong.presenter;

public interface IUser extends IDataView {
    String userName();

    void success();
}
