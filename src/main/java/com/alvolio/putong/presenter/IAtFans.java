/*
 * View that supplies baIds for the request and receives an AtFans result through success.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.AtFans;

public interface IAtFans extends IDataView {
    void success(AtFans atFans);

    String baIds();
}
