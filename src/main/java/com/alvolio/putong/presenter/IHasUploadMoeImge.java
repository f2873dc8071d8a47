/*
 * Paged view that supplies page and perPage strings, then gets either a HasUploadMoeImg result or
 * a ResponseError through separate callbacks.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.HasUploadMoeImg;
import com.alvolio.putong.model.response.ResponseError;

public interface IHasUploadMoeImge extends IDataView {

    String page();

    String perPage();

    void hasUploadMoeImgeSuccess(HasUploadMoeImg hasUploadMoeImg);

    void hasUploadMoeImgeFailed(ResponseError responseError);
}
