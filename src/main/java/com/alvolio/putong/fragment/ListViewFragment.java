/*
 * Base for list screens with pull-to-refresh and scroll-triggered paging; subclasses supply the
 * adapter, refresh and loadMore. afterViews adds a text footer, wires up the pull handler and
 * scroll listener, sets the adapter and starts the first refresh. A loading flag acts as a lock:
 * the scroll listener sets it before calling loadMore, and only completeLoadMore clears it, so
 * subclasses must call that when each page finishes.
 */
package com.alvolio.putong.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.base.ui.BaseFragment;
import com.alvolio.putong.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class ListViewFragment<T> extends BaseFragment implements PtrHandler {

    @ViewById(R.id.list)
    ListView listView;

    protected @ViewById(R.id.ptr)
    PtrFrameLayout ptrFrameLayout;

    public abstract PBaseAdapater adapater();

    private PBaseAdapater<T> adapater;
    private boolean loadMoreEnable = true;
    /**
     * While true, neither scrolling nor pulling starts another request.
     */
    private boolean loading = false;
    private TextView progressBar;
    private FrameLayout loadMoreContainer;

    public abstract void loadMore();
    public abstract void refresh();
    public void beforeSetAdapter(ListView listView) {}
    public void afterSetAdapter(ListView listView){}

    /**
     * progressBar exists only after afterViews, so calling this earlier throws; the footer text
     * switches between the load-more prompt and the finished label.
     */
    public void enableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        progressBar.setText(enable ? "上拉加载更多" : "加载完毕");
    }

    public void completeLoadMore(){
        loading = false;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        loadMoreContainer = new FrameLayout(getActivity());
        setEnableProgress(true);
        adapater = adapater();
        progressBar = new TextView(getActivity());
        loadMoreContainer.addView(progressBar);
        progressBar.setGravity(Gravity.CENTER);
        ptrFrameLayout.setPtrHandler(this);
        listView.setOnScrollListener(loadMoreListener);
        // The footer is added before setAdapter, as older ListView versions require, and it is not
        // selectable.
        listView.addFooterView(loadMoreContainer, null, false);
        beforeSetAdapter(listView);
        listView.setAdapter(adapater);
        afterSetAdapter(listView);
        // refresh runs last, so subclasses that call clear and enableLoadMore find the adapter and
        // footer ready.
        refresh();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Pulling is allowed only when the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    public T getItem(int pos) {
        return adapater.getItem(pos);
    }

    public void add(T t) {
        adapater.add(t);
    }

    public void addAll(List<T> tList) {
        adapater.addAll(tList);
    }

    public void clear() {
        adapater.clear();
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        public boolean canLoadMore() {
            return loadMoreEnable;
        }
        public void shouldLoadMore() {
            // Skips while a page is loading or a pull refresh is running.
            if (!loading && !ptrFrameLayout.isRefreshing()) {
                loading = true;
                loadMore();
            }
        }
    };

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // A pull turns paging back on; if a page load is in flight, the refresh is dropped and the
        // indicator is closed at once.
        enableLoadMore(true);
        if (!loading)
            refresh();
        else
            ptrFrameLayout.refreshComplete();
    }

    public PBaseAdapater<T> getAdapater(){
        return adapater;
    }

    /**
     * Empty hook bound to list item clicks; the position counts any header views.
     */
    @ItemClick(R.id.list)
    public void onItemClick(int position){}

}
