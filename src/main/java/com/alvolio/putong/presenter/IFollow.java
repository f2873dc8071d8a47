/*
 * View that supplies a baId; fSuccess receives a boolean outcome.
 */
package com.alvolio.putong.presenter;

public interface IFollow extends IDataView {
    String baId();

    void fSuccess(boolean success);
}
