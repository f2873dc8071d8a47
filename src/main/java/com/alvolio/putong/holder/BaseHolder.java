/*
 * Holds a context and a layout inflater; the one-argument constructor gets the inflater from the
 * context, while the other takes it as given.
 */
package com.alvolio.putong.holder;

import android.content.Context;
import android.view.LayoutInflater;

public class BaseHolder {
    private LayoutInflater inflater;
    private Context mContext;

    public BaseHolder(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public BaseHolder(Context context, LayoutInflater inflater)
    {
        this.mContext = context;
        this.inflater = inflater;
    }
}
