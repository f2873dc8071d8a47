/*
 * Paged view that supplies page and id and receives a Reply result through success.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.Reply;

public interface IReplytList extends IDataView {
    void success(Reply reply);

    String page();

    String id();

}
