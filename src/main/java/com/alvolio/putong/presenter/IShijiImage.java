/*
 * View that supplies a time string and receives a ShiJiImage through shijiImageSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.ShiJiImage;

public interface IShijiImage extends IDataView {
    String time();

    void shijiImageSuccess(ShiJiImage shiJiImage);
}
