/*
 * Shared base joining IDataView hooks with ILoadResult callbacks; ICheckPwd, ICode, IEmail and
 * IPhone extend it.
 */
package com.alvolio.putong.presenter;

public interface IBaseResult extends IDataView, ILoadResult {

}
