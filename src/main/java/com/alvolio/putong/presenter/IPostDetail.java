/*
 * View that supplies postId, a pages string and the isOnlyShowLouZhu flag, and receives the Post
 * plus separate like and favorite booleans.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.Post;

public interface IPostDetail extends IDataView {

    String postId();

    boolean isOnlyShowLouZhu();

    String pages();


    void postDetail(Post post);

    void isLike(boolean isLike);

    void isFavorite(boolean isFavorite);
}
