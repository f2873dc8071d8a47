/*
 * Shows a paged grid of other players' fight images and loads more as the user scrolls. The page
 * counter is the shared state: the scroll listener increments it before each request, the
 * presenter reads it back through page(), and a failure rolls it back. A progress bar in the grid
 * footer is hidden once a page returns fewer items than the page size.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.OtherFightAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.listener.OnLoadMoreListener;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.OtherFight;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.presenter.IOtherFight;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.widget.GridViewWithHeaderAndFooter;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_other_fight)
public class OtherFightActivity extends BaseActivity implements IOtherFight, AdapterView.OnItemClickListener {
    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.grid)
    GridViewWithHeaderAndFooter mGridView;
    private ProgressBar progress;

    /**
     * Starts at 0, so the first request from afterViews asks for page "0" and the first
     * scroll-triggered request asks for page "1".
     */
    private int page;
    OtherFightAdapter adapter;
    /**
     * False until the first response arrives, so scrolling cannot start a second request before
     * the first page is in.
     */
    private boolean canLoadMore;
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public boolean canLoadMore() {
            return canLoadMore;
        }

        @Override
        public void shouldLoadMore() {
            // Incremented before the request because the presenter reads the current page through
            // page().
            page++;
            GameManager.getInstance().otherFighter(OtherFightActivity.this);
        }
    };

    @Override
    public void afterViews() {
        super.afterViews();
        tvTitle.setText("其他参战图");
        progress = new ProgressBar(this);
        mGridView.addFooterView(progress);
        adapter = new OtherFightAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnScrollListener(loadMoreListener);
        mGridView.setOnItemClickListener(this);
        GameManager.getInstance().otherFighter(this);
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public String perPage() {
        return "10";
    }

    @Override
    public void otherSuccess(OtherFight otherFight) {
        // Compared against the same 10 that perPage() reports; a page of 10 keeps loading enabled,
        // while a page of 7 turns it off and hides the footer progress bar.
        canLoadMore = otherFight.getData().size() >= 10;
        progress.setVisibility(!canLoadMore ? View.GONE : View.VISIBLE);
        // Appends to the items already shown, so pages build up in request order.
        adapter.addAll(otherFight.getData());
    }

    @Override
    public void otherFailed(ResponseError error) {
        // The failed page is asked for again by the next scroll.
        page--;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, MyRecordActivity_.class);
        // The image key of the tapped item is the only data passed to the record screen.
        i.putExtra(Constants.IMAGEKEY,adapter.getItem(position).getImageKey());
        startActivity(i);

    }
}
