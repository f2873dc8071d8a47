/*
 * Callback that receives an InnerReply to be deleted.
 */
package com.alvolio.putong.listener;

import com.alvolio.putong.model.response.InnerReply;

public interface DeleteInnerReplyCallback {
    void deleteInnerReply(InnerReply innerReply);
}
