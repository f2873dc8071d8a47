/*
 * Actions a reply list forwards to its host: reply to or delete inner replies, replies and posts,
 * and report replies.
 */
package com.alvolio.putong.listener;

import com.alvolio.putong.model.response.InnerReply;
import com.alvolio.putong.model.response.Post;
import com.alvolio.putong.model.response.Reply;

public interface ReplyCallback {
    void replyInnerReply(InnerReply innerReply);
    void deleteInnerReply(InnerReply innerReply);

    void replyReply(Reply reply);
    void deleteReply(Reply reply);
    void reportReply(Reply reply);

    void deletePost(Post post);
    void replyPost(Post post);
}
