/*
 * Scroll listener that asks for more data when scrolling stops with the last real row visible.
 * onScroll records the last visible index minus footers, and onScrollStateChanged compares it with
 * the adapter's last non-footer index before calling shouldLoadMore.
 */
package com.alvolio.putong.listener;

import android.widget.AbsListView;
import android.widget.ListView;

import com.alvolio.putong.widget.GridViewWithHeaderAndFooter;

public abstract class OnLoadMoreListener implements AbsListView.OnScrollListener {

    /**
     * Stays -1 until the first onScroll, so no idle event can match before then.
     */
    private int lastItemIndex = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int footerViewCount = 0;
        if (view instanceof ListView)
        {
            footerViewCount = ((ListView) view).getFooterViewsCount();
        }
        else if (view instanceof GridViewWithHeaderAndFooter)
        {
            footerViewCount = 0;
        }
        // For example, 21 adapter items with 1 footer give 19. With first visible 10, 11 visible
        // and 1 footer, lastItemIndex is 10+11-1-1 = 19, so loading fires if canLoadMore allows
        // it.
        if (scrollState == SCROLL_STATE_IDLE && lastItemIndex == view.getAdapter().getCount() - footerViewCount - 1 && canLoadMore())
        {

            shouldLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int footerViewCount = 0;
        if (view instanceof ListView)
        {
            footerViewCount = ((ListView) view).getFooterViewsCount();
        }

        lastItemIndex = firstVisibleItem + visibleItemCount - footerViewCount - 1;

    }

    public abstract boolean canLoadMore();

    public abstract void shouldLoadMore();
}
