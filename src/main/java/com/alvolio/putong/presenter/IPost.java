/*
 * Publishing view that supplies picture paths, content, the isPublish flag, baId, location and
 * title; publishSuccess signals completion.
 */
package com.alvolio.putong.presenter;

import java.util.List;

public interface IPost extends IDataView {
    List<String> picPath();

    String content();

    String isPublish();

    String baId();

    String location();

    String title();

    void publishSuccess();
}
