/*
 * View that supplies a baId and receives a boolean through hasFollowed.
 */
package com.alvolio.putong.presenter;

public interface IHasFollowedById extends IDataView {
    String baId();

    void hasFollowed(boolean hasFollowed);
}
