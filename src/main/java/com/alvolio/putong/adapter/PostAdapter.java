/*
 * Binds each reply to a PostReply row view and passes the adapter's callback into it before
 * filling the data.
 */
package com.alvolio.putong.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.listener.ReplyCallback;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.widget.PostReply;

import java.util.List;

public class PostAdapter extends PBaseAdapater<Reply> {

    /**
     * Passed to every PostReply on bind, so it must be set before rows bind for them to receive
     * it.
     */
    private ReplyCallback callback;

    public PostAdapter(Context context) {
        super(context, R.layout.item_postreply);
    }

    public PostAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public PostAdapter(Context context, int layoutResId, List<Reply> data) {
        super(context, layoutResId, data);
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Reply item) {
        super.convert(helper, item);
        // The row layout's root must be a PostReply. The callback is set before fillData on every
        // bind, so a recycled row never keeps an old one.
        PostReply postReply = (PostReply) helper.getView();
        postReply.setCallback(callback);
        postReply.fillData(item);
    }
}
