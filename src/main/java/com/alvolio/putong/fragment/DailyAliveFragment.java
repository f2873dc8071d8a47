/*
 * Shows the paged list of players who completed one day's challenge, for the day given by setTop.
 * setTop must be called before the views are bound, because afterViews and the request parameters
 * read top. refresh resets to page 1 and loadMore advances one page. GameManager.dailyAlive reads
 * page, tower and completeDay from this fragment and reports back in dailyAliveSuccess, which
 * replaces the list on page 1 and appends on later pages. An empty page turns load-more off until
 * the next refresh. Tapping a row opens GameLogActivity_ for that player and day.
 */
package com.alvolio.putong.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.app.GameLogActivity_;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.DailyAlives;
import com.alvolio.putong.model.response.DailyTop3;
import com.alvolio.putong.presenter.IDailyAlive;
import com.alvolio.putong.utils.SizeUtils;
import com.alvolio.putong.utils.TimeUtils;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_alive)
public class DailyAliveFragment extends ListViewFragment<DailyAlives.Alive> implements IDailyAlive {

    /**
     * Set to 1 by refresh and raised by each loadMore. dailyAliveSuccess reads it to decide
     * between replacing and appending.
     */
    private int page;
    DailyTop3.Top top;

    @Override
    public void afterViews() {
        super.afterViews();
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(SizeUtils.dip2px(getActivity(), 10));
        ptrFrameLayout.setBackgroundColor(Color.TRANSPARENT);
        setTitle(TimeUtils.getTimeYYYYMMDD(top.getStartAt()));
    }

    @Override
    public void refresh() {
        // Re-enabled here because an earlier empty page may have turned it off.
        enableLoadMore(true);
        page = 1;
        GameManager.getInstance().dailyAlive(this);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(getContext(), GameLogActivity_.class);
        intent.putExtra("TIME", top.getStartAt());
        intent.putExtra("USERTOKEN", getItem(position).getUserToken());
        startActivity(intent);
    }


    public void setTop(DailyTop3.Top top) {
        this.top = top;
    }

    @Override
    public void loadMore() {
        // Example: after refresh, page is 1. The first load-more asks for page 2 and the next asks
        // for page 3.
        page++;
        GameManager.getInstance().dailyAlive(this);
    }

    @Override
    public PBaseAdapater adapater() {
        return new DailyAliveAdapter(getActivity());
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public String tower() {
        // Always requests the default tower.
        return "default";
    }

    @Override
    public String completeDay() {
        // Integer division of the long from TimeUtils.formatTime drops any remainder, so 1234567
        // becomes "1234".
        return String.valueOf(TimeUtils.formatTime(top.getStartAt()) / 1000l);
    }


    @Override
    public void dailyAliveSuccess(DailyAlives dailyAlives) {
        // An empty page ends paging but still passes through the clear and add below, so an empty
        // first page empties the list.
        if (dailyAlives.getAlives().size() == 0) {
            enableLoadMore(false);
        }

        // Page 1 comes from refresh, so the old rows are dropped before the new ones are added.
        if (page == 1) {
            clear();
        }
        addAll(dailyAlives.getAlives());
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }


    /**
     * Row adapter for item_alive. It fills in the avatar, reward title, name and title, plus a
     * three-line start, end and duration text, then styles the reward badge by rank.
     */
    public class DailyAliveAdapter extends PBaseAdapater<DailyAlives.Alive> {

        public DailyAliveAdapter(Context context) {
            super(context, R.layout.item_alive);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, DailyAlives.Alive item) {
            super.convert(helper, item);

            TextView tvWard = helper.getView(R.id.tv_rewardtitle);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvProfile = helper.getView(R.id.tv_profile);
            SimpleDraweeView sdAvatar = helper.getView(R.id.sd_avatar);
            sdAvatar.setImageURI(Uri.parse(item.getAvatarUrl()));
            // Each line pairs a fixed label with a TimeUtils value. costSec is passed to
            // getDuration unchanged.
            tvProfile.setText(String.format("挑战开始 %s\n挑战结束 %s\n挑战耗时 %s", TimeUtils.getTimeYYYYMMDDHHMMSS(item.getStartedAt()), TimeUtils.getTimeYYYYMMDDHHMMSS(item.getCompleteAt()), TimeUtils.getDuration(item.getCostSec())));
            tvWard.setText(item.getRewardTitle());
            tvName.setText(item.getPlayerName());
            tvTitle.setText(item.getTitle());
            // The first three positions each get their own badge background and icon. Other
            // positions get the plain badge back, since a reused row may hold a top-three one.
            if (helper.getPosition() == 0) {
                tvWard.setBackgroundResource(R.drawable.braver_board_early_bg);
                tvWard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.daily_list_cyclone_icon), null);
            } else if (helper.getPosition() == 1) {
                tvWard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.daily_list_lightning_icon), null);
                tvWard.setBackgroundResource(R.drawable.braver_board_fast_bg);
            } else if (helper.getPosition() == 2) {
                tvWard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.daily_list_lastest_icon), null);
                tvWard.setBackgroundResource(R.drawable.braver_board_late_bg);
            } else {
                tvWard.setBackgroundColor(0xffc8c6f0);
                tvWard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
    }
}
