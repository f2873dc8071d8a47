/*
 * Lists past ranking boards in a grid with a progress footer, loading them page by page through
 * GameManager with this activity as the IHistoryProfile callback. The getters supply the request:
 * today's date, the page counter, 10 per page and top 10. The load-more listener raises the page
 * and asks again while the last response had boards, and a failure steps the page back. Tapping a
 * board opens HistoryDetailActivity_ for that board.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.HistroyProfileAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.listener.OnLoadMoreListener;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.HistoryProfile;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.presenter.IHistoryProfile;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.widget.GridViewWithHeaderAndFooter;
import com.alvolio.putong.widget.UIHelp;

import java.util.Calendar;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_historyprofile)
public class HistoryProfileActivity extends BaseActivity implements IHistoryProfile, AdapterView.OnItemClickListener {

    @ViewById(R.id.grid)
    GridViewWithHeaderAndFooter mGridView;

    HistroyProfileAdapter histroyProfileAdapter;

    /**
     * Progress bar footer, hidden once a page comes back with no boards.
     */
    private View progress;

    /**
     * False until the first successful page with boards, so scrolling cannot ask for more before
     * that.
     */
    private boolean canloadMore;

    private int page = 1;

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public boolean canLoadMore() {
            return canloadMore;
        }

        @Override
        public void shouldLoadMore() {
            // Raised before the request so that page() reports the new number.
            page++;
            GameManager.getInstance().historyProfile(HistoryProfileActivity.this);
        }
    };

    @Override
    public void afterViews() {
        super.afterViews();
        progress = new ProgressBar(this);
        mGridView.addFooterView(progress);
        histroyProfileAdapter = new HistroyProfileAdapter(this);
        mGridView.setAdapter(histroyProfileAdapter);
        mGridView.setOnScrollListener(loadMoreListener);
        mGridView.setOnItemClickListener(this);

        GameManager.getInstance().historyProfile(this);

        setTitle("历届萌图榜");
    }

    @Override
    public String startDate() {


        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, hence the +1, and no part is zero-padded; for the third month and
        // fifth day those parts read 3 and 5.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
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
    public String top() {
        return "10";
    }

    @Override
    public void historyProfileSuccess(HistoryProfile historyProfile) {
        // An empty page stops further loading and hides the footer; a page with boards shows the
        // footer again.
        canloadMore = historyProfile.getBoards().size() > 0;
        progress.setVisibility(!canloadMore ? View.GONE : View.VISIBLE);

        histroyProfileAdapter.addAll(historyProfile.getBoards());
    }

    @Override
    public void historyProfileFailed(ResponseError responseError) {
        // The failed page is asked for again by the next scroll.
        page--;
        UIHelp.toast(this, "" + responseError.getErrorMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HistoryDetailActivity_.class);
        // The clicked board is sent under Constants.BOARD, the key HistoryDetailActivity reads it
        // from.
        intent.putExtra(Constants.BOARD, histroyProfileAdapter.getItem(position));
        startActivity(intent);
    }
}
