/*
 * View that supplies a gender string and is notified by a success callback that carries no data.
 */
package com.alvolio.putong.presenter;

public interface ISetGender extends IDataView {

    String gender();

    void success();

}
