/*
 * Joins the IDataView dialog and finish hooks with ILoadResult's success and failure callbacks,
 * and adds nothing.
 */
package com.alvolio.putong.presenter;

public interface IAutoRegister extends IDataView, ILoadResult {
}
