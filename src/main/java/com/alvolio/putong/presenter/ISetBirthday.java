/*
 * View that supplies a birthDay string and is notified by a success callback that carries no data.
 */
package com.alvolio.putong.presenter;

public interface ISetBirthday extends IDataView {

    String birthDay();

    void success();

}
