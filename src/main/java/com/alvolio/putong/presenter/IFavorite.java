/*
 * View that supplies a page string and receives a Favorite result through MyFavoriteSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.Favorite;

public interface IFavorite extends IDataView {
    String page();

    void MyFavoriteSuccess(Favorite favorite);
}
