/*
 * Wraps any adapter given to the grid so that views added through addFooterView fill the positions
 * after the wrapped adapter's items. The inner adapter reads the outer footer list directly, so a
 * footer added after setAdapter appears once the wrapper is notified. Positions below the wrapped
 * count go to the wrapped adapter, and the rest map onto the footer list in the order the footers
 * were added. Changes reported by the wrapped adapter reach the grid through an observer that the
 * wrapper registers.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView whose footer views take the cells after the last item. Footer cells are not
 * clickable, and getAdapter() counts them.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Shared with every FooterAdapter this view creates, since the inner class reads it directly;
     * its order is the order of the footer cells.
     */
    private List<View> footerViews = new ArrayList<View>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Works before or after setAdapter; when a wrapper already exists, the notify makes the grid
     * ask for the count again, so the new footer cell appears.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
        if (getAdapter() instanceof FooterAdapter) {
            ((FooterAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter stays null rather than being wrapped, so clearing the grid also drops the
        // wrapper.
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    private static final int FOOTER_VIEW_TYPE = -2;

    private class FooterAdapter extends BaseAdapter {

        private ListAdapter adapter;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's change and invalidate signals as the wrapper's own,
            // because the grid observes only the wrapper.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Example: 7 items and 2 footers give 9 cells, and positions 7 and 8 are the footers.
            return adapter.getCount() + footerViews.size();
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Footer cells report -1 as their id.
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled for each position, which is how footer
            // cells are kept from being clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < adapter.getCount() && adapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Footer views are never recycled; -2 is the type ListView gives its own footers, which
            // keeps the recycler from detaching them.
            return position < adapter.getCount() ? adapter.getItemViewType(position) : FOOTER_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            // Example: with 7 items, position 8 gives footer index 1, the second footer added.
            return footerViews.get(position - adapter.getCount());
        }
    }
}
