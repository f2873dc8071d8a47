/*
 * View that supplies a user name; enable receives a boolean outcome.
 */
package com.alvolio.putong.presenter;

public interface ICheckUserName extends IDataView {
    String userName();

    void enable(boolean enable);
}
