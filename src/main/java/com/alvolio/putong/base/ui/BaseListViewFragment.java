/*
 * Base for list screens with pull-to-refresh and load-more at the end of the list. afterViews asks
 * the subclass for its adapter, adds a ProgressBar footer and wires up the refresh handler and
 * scroll listener. Scrolling tracks the last visible data row, and when the list comes to rest on
 * the final one, the subclass's loadMore is called.
 */
package com.alvolio.putong.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract  class BaseListViewFragment<T> extends BaseFragment implements PtrHandler, AbsListView.OnScrollListener{

    private PBaseAdapater adapater;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.ptr)
    PtrFrameLayout ptrFrameLayout;
    private int page;
    private ProgressBar progressBar;
    private int lastItemIndex = -1;
    View baseView;
    private boolean loadMoreEnable = true;

    public BaseListViewFragment() {

    }

    public void beforeSetAdapter(ListView listView){}
    public void afterSetAdapter(ListView listView){}

    /**
     * Only valid after afterViews, because progressBar is created there. Disabling also hides the
     * spinner at the end of the list.
     */
    public void enableLoadMore(boolean enable){
        this.loadMoreEnable = enable;
        progressBar.setVisibility(enable?View.VISIBLE:View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void afterViews() {
        super.afterViews();
        setEnableProgress(true);
        adapater = adapater();
        progressBar = new ProgressBar(getActivity());
        ptrFrameLayout.setPtrHandler(this);
        listView.setOnScrollListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(progressBar);
        beforeSetAdapter(listView);
        listView.setAdapter(adapater);
        afterSetAdapter(listView);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter count includes header and footer rows, so count minus footers minus one is
        // the last data row. Example: with 20 items, no header and one footer, the count is 21 and
        // the target row is 19.
        if (scrollState==SCROLL_STATE_IDLE&&lastItemIndex==view.getAdapter().getCount()-listView.getFooterViewsCount()-1&&loadMoreEnable){
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 12 with 9 visible rows and one footer gives 12+9-1-1 = 19, the
        // data row just before the footer.
        lastItemIndex = firstVisibleItem+visibleItemCount-listView.getFooterViewsCount()-1;
    }



    public abstract void loadMore();
    public PBaseAdapater getAdapater(){
        return adapater;
    }

    public abstract PBaseAdapater adapater();

}
