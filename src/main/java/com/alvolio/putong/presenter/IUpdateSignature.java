/*
 * View that supplies location and signature and reports through ILoadResult success or failure.
 */
package com.alvolio.putong.presenter;

public interface IUpdateSignature extends IDataView, ILoadResult {

    String location();

    String signature();
}
