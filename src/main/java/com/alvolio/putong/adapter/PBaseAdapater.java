/*
 * Thin QuickAdapter base that passes the layout and optional initial data through. convert is an
 * empty default, so subclasses override it and may call super without effect.
 */
package com.alvolio.putong.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Base of the app's list adapters. Subclasses fill each row in convert.
 */
public abstract class PBaseAdapater<T> extends QuickAdapter<T> {

    public PBaseAdapater(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public PBaseAdapater(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, T item) {
    }
}
