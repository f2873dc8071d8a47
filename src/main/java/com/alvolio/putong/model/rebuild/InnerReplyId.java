/*
 * Contract for types that expose an inner reply id as a String through innerReplyId().
 */
package com.alvolio.putong.model.rebuild;

public interface InnerReplyId {
    String innerReplyId();
}
