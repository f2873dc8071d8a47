/*
 * Base hooks that most views here extend: show or hide a progress dialog, and finish the activity.
 */
package com.alvolio.putong.presenter;

public interface IDataView {
    void showProgressDialog();

    void hideProgressDialog();

    void finishActivity();

}
