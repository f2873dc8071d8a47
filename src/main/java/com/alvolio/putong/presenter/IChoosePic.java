/*
 * View that supplies winner and loser strings and has no result callback.
 */
package com.alvolio.putong.presenter;

public interface IChoosePic extends IDataView {

    String winner();

    String loser();
}
