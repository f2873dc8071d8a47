/*
 * Lists daily top results for the "default" tower in pages from GameManager, which reads tower()
 * and page() back through this class. Each row shows a date, the number of players who cleared it,
 * and up to three avatars. A tap opens the daily detail for that entry, passing the entry in the
 * intent.
 */
package com.alvolio.putong.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.app.DailyAliveActivity_;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.DailyTop3;
import com.alvolio.putong.presenter.IDailyTop;
import com.alvolio.putong.utils.SizeUtils;
import com.alvolio.putong.utils.TimeUtils;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.activity_gamenotice)
public class GameNoticeFragment extends ListViewFragment<DailyTop3.Top> implements IDailyTop {

    /**
     * Created in afterViews() before super.afterViews() runs, because adapater() returns this
     * field and it is null until then.
     */
    private DailyTopAdapter adapter;

    private int page;

    @Override
    public void afterViews() {
        setTitle("勇者通告板");
        // Transparent for the background, divider and selector alike.
        ptrFrameLayout.setBackgroundColor(Color.TRANSPARENT);
        adapter = new DailyTopAdapter(getActivity());
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(SizeUtils.dip2px(getActivity(), 10));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        super.afterViews();
    }

    @Override
    public void refresh() {
        page = 1;
        // Old rows are kept until the response arrives; dailyTopSuccess() clears them when page is
        // 1. Load more is turned back on because an empty page may have disabled it.
        GameManager.getInstance().dailyTops(this);
        enableLoadMore(true);
    }

    @Override
    public void loadMore() {
        page++;
        GameManager.getInstance().dailyTops(this);
    }

    @Override
    public PBaseAdapater adapater() {
        return adapter;
    }

    @Override
    public String tower() {
        return "default";
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public void dailyTopSuccess(DailyTop3 dailyTop3) {
        // An empty page stops load more, although page was already incremented for it.
        if (dailyTop3.getTops().size() == 0) {
            enableLoadMore(false);
        }
        if (page == 1) {
            clear();
        }
        addAll(dailyTop3.getTops());
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        DailyTop3.Top top = getItem(position);
        Intent intent = new Intent(getActivity(), DailyAliveActivity_.class);
        // The Top entry travels as an intent extra under the key "TOP".
        intent.putExtra("TOP", top);
        startActivity(intent);
    }

    public class DailyTopAdapter extends PBaseAdapater<DailyTop3.Top> {

        public DailyTopAdapter(Context context) {
            super(context, R.layout.item_dailytop);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, DailyTop3.Top item) {
            super.convert(helper, item);
            TextView tvDate = helper.getView(R.id.tv_date);
            tvDate.setText(TimeUtils.getRealTime(item.getStartAt()));
            TextView tvNum = helper.getView(R.id.tv_num);
            tvNum.setText(item.getAlives() + "位勇者通关");

            // Avatar URLs arrive as one comma-separated string; a null string is treated as zero
            // avatars.
            String[] urls;
            if (item.getAvatarUrls() == null) {
                urls = new String[0];
            } else {
                urls = item.getAvatarUrls().split(",");
            }

            SimpleDraweeView sd1 = helper.getView(R.id.sd1);
            SimpleDraweeView sd2 = helper.getView(R.id.sd2);
            SimpleDraweeView sd3 = helper.getView(R.id.sd3);

            // The placeholder is set on each bind and shows a solid colour while an avatar loads.
            sd1.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor("#23223d")));
            sd2.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor("#23223d")));
            sd3.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor("#23223d")));

            // Only as many avatar views are shown as there are URLs; for example, "a,b" shows two
            // and hides the third.
            if (urls.length == 0) {
                sd1.setVisibility(View.GONE);
                sd2.setVisibility(View.GONE);
                sd3.setVisibility(View.GONE);
            } else if (urls.length == 1) {
                sd1.setVisibility(View.VISIBLE);
                sd2.setVisibility(View.GONE);
                sd3.setVisibility(View.GONE);
                sd1.setImageURI(Uri.parse(urls[0]));
            } else if (urls.length == 2) {
                sd1.setVisibility(View.VISIBLE);
                sd2.setVisibility(View.VISIBLE);
                sd3.setVisibility(View.GONE);
                sd1.setImageURI(Uri.parse(urls[0]));
                sd2.setImageURI(Uri.parse(urls[1]));
            } else if (urls.length == 3) {
                sd1.setVisibility(View.VISIBLE);
                sd2.setVisibility(View.VISIBLE);
                sd3.setVisibility(View.VISIBLE);
                sd1.setImageURI(Uri.parse(urls[0]));
                sd2.setImageURI(Uri.parse(urls[1]));
                sd3.setImageURI(Uri.parse(urls[2]));
            }
        }
    }

}
