/*
 * View that supplies an id; result reports which DELETETYPE it concerned and whether it succeeded.
 */
package com.alvolio.putong.presenter;

public interface IDeletePost extends IDataView {
    String id();

    void result(DELETETYPE type, boolean success);


    enum DELETETYPE {
        POST,
        REPLY,
        INNERREPLY;
    }
}
