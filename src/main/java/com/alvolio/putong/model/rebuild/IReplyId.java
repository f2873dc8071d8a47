/*
 * Contract for types that expose a reply id as a String through replyId().
 */
package com.alvolio.putong.model.rebuild;

public interface IReplyId {
    String replyId();
}
