/*
 * A RecyclerView holder that adds a typed view lookup.
 */
package com.alvolio.putong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewHolder extends RecyclerView.ViewHolder {
    public RecycleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the call site.
     */
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }
}
