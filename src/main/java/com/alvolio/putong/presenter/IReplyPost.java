/*
 * Reply view that supplies paths, content, isPublish, postId, selflocation and latlong strings;
 * postResult reports success as a boolean.
 */
package com.alvolio.putong.presenter;

import java.util.List;

public interface IReplyPost extends IDataView {
    List<String> path();

    String commitContent();

    String isPublish();

    void postResult(boolean isSuccess);

    String postId();

    String selflocation();

    String latlong();
}
