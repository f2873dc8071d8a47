/*
 * View that supplies replyId, innerReplyId and content, and is notified through replySuccess.
 */
package com.alvolio.putong.presenter;

public interface IReplyareply extends IDataView {
    void replySuccess();

    String replyId();

    String content();

    String innerReplyId();
}
