/*
 * View that receives the response model's IndexBanner, written fully qualified because it has the
 * same name as this interface.
 */
package com.alvolio.putong.presenter;

public interface IndexBanner extends IDataView {
    void success(com.alvolio.putong.model.response.IndexBanner rBanner);
}
