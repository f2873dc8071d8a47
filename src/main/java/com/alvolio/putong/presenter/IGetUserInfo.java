/*
 * Joins IDataView hooks with ILoadResult success and failure callbacks and declares nothing
 * further.
 */
package com.alvolio.putong.presenter;

public interface IGetUserInfo extends IDataView, ILoadResult {
}
