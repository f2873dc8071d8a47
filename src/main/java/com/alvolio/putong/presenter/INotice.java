/*
 * Paged notice view: noticeType picks QUAN, REPLY or SYSTEM_MESSAGE, and the result arrives as an
 * InBox or as a ResponseError.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.InBox;
import com.alvolio.putong.model.response.ResponseError;

public interface INotice extends IDataView {
    String noticePage();

    NoticeType noticeType();

    void noticeSuccess(InBox inBox);

    void noticeFailed(ResponseError responseError);

    enum NoticeType {
        QUAN, REPLY, SYSTEM_MESSAGE
    }

}
