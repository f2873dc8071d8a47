/*
 * Binds subscribed posts to PostView rows and sends each row's reply-button tap to a listener. The
 * listener uses IndexAdapter's callback interface. convert fills the recycled PostView with the
 * current post and gives its reply button a new click handler.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.widget.PostView;

import java.util.List;

public class FanAdapter extends PBaseAdapater<RIndexSubscribe.Post> {

    /**
     * Shares IndexAdapter's callback type, but only replyClick is ever called from this adapter.
     */
    private IndexAdapter.OnChildClickListener mChildClickListener;

    public FanAdapter(Context context) {
        super(context, R.layout.layout_postvew);
    }

    public FanAdapter(Context context, int layoutResId, List<RIndexSubscribe.Post> data) {
        super(context, layoutResId, data);
    }

    public FanAdapter(Context context, List<RIndexSubscribe.Post> post) {
        super(context, R.layout.layout_postvew, post);

    }

    public void setChildClickListener(IndexAdapter.OnChildClickListener childClickListener) {
        mChildClickListener = childClickListener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final RIndexSubscribe.Post item) {

        // The cast needs the row layout's root to be a PostView, which also holds for any layout
        // passed to the three-argument constructor.
        PostView postView = (PostView) helper.getView();
        // A new handler is attached on every bind so that a recycled row replies to its current
        // post, not the one it showed before.
        postView.btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These posts come without a board, so the subscribe argument is always null here.
                // setChildClickListener must have been called before the first tap.
                mChildClickListener.replyClick(null, item);
            }
        });
        postView.fillData(item);
    }
}
