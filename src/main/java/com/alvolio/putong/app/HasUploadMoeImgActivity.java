/*
 * Shows the user's contest pictures in a grid, fetched page by page through GameManager, which
 * reads the page number and page size from this activity and reports back through the
 * IHasUploadMoeImge callbacks. Scrolling near the end asks for the next page only while
 * canLoadMore is true. That flag is cleared before each request and set again from the size of the
 * page that returns, so only one request runs at a time.
 */
package com.alvolio.putong.app;

import android.widget.GridView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.HasUploadmoeImgAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.listener.OnLoadMoreListener;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.HasUploadMoeImg;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.presenter.IHasUploadMoeImge;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The pictures the user has entered into the contest, paged from page 1.
 */
@EActivity(R.layout.activity_hasuploadmoeimg)
public class HasUploadMoeImgActivity extends BaseActivity implements IHasUploadMoeImge {

    @ViewById(R.id.grid)
    GridView gridView;

    private HasUploadmoeImgAdapter adapter;

    /**
     * 1-based page number, read through page() when a request is built.
     */
    private int page = 1;

    private boolean canLoadMore;

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public boolean canLoadMore() {
            return canLoadMore;
        }

        @Override
        public void shouldLoadMore() {
            // Cleared first so that further scroll events cannot start a second request before
            // this one answers.
            canLoadMore = false;
            page++;
            GameManager.getInstance().hasUploadMoeImage(HasUploadMoeImgActivity.this);
        }
    };

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("已参战的萌图");
        adapter = new HasUploadmoeImgAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(loadMoreListener);
        GameManager.getInstance().hasUploadMoeImage(this);
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public String perPage() {
        // Must match the 30 used in hasUploadMoeImgeSuccess to decide whether more pages exist.
        return "30";
    }

    @Override
    public void hasUploadMoeImgeSuccess(HasUploadMoeImg hasUploadMoeImg) {
        // A null list adds nothing and leaves canLoadMore false, which ends paging. For example,
        // 30 urls allow another page, while 12 stop paging.
        if (hasUploadMoeImg.getUrls() != null) {
            // A full page means more may follow.
            canLoadMore = hasUploadMoeImg.getUrls().size() >= 30;
            adapter.addAll(hasUploadMoeImg.getUrls());
        }
    }

    /**
     * On failure canLoadMore stays false, so scrolling no longer requests more.
     */
    @Override
    public void hasUploadMoeImgeFailed(ResponseError responseError) {
        // SimpleCallback has already shown the message.
    }
}
