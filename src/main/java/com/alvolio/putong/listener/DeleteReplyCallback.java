/*
 * Callback that receives a Reply to be deleted.
 */
package com.alvolio.putong.listener;

import com.alvolio.putong.model.response.Reply;

public interface DeleteReplyCallback {
    void deleteReply(Reply reply);
}
