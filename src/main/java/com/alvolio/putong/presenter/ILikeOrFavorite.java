/*
 * View that supplies a postId, with separate completion hooks likeSuccess and favoriteSuccess.
 */
package com.alvolio.putong.presenter;

public interface ILikeOrFavorite extends IDataView {

    String postId();

    void likeSuccess();

    void favoriteSuccess();
}
