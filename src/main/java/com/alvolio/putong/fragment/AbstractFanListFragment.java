/*
 * Base for two-level explore lists in which each group holds Bar rows, shown with floating group
 * headers through WrapperExpandableListAdapter. afterViews wires the click and scroll listeners
 * and lets a subclass add headers. It then builds an ExploreAdapter over empty lists with the
 * subclass's group icons and titles, and calls refresh so the subclass can fill it through the add
 * methods. Tapping a child opens FanActivity_ for that child's baid. The follow button sends a
 * request through SocialManager, which reads baId and reports back in fSuccess.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.ExploreAdapter;
import com.alvolio.putong.app.FanActivity_;
import com.alvolio.putong.base.ui.BaseFragment;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.AtFan;
import com.alvolio.putong.model.response.Bar;
import com.alvolio.putong.presenter.IFollow;
import com.alvolio.putong.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_explore)
public abstract class AbstractFanListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener, ExploreAdapter.AddWatchClickListener, IFollow {

    @ViewById(R.id.list)
    FloatingGroupExpandableListView listView;
    ExploreAdapter exploreAdapter;
    private int lastItemIndex = -1;
    private boolean enableLoadmore = true;
    /**
     * atFan and bar hold the row from the latest addWatch until fSuccess arrives. A second tap
     * before the reply replaces them, so the reply then marks the newer fan.
     */
    private AtFan atFan;
    private Bar bar;

    @Override
    public void afterViews() {
        super.afterViews();
        listView.setOnGroupClickListener(AbstractFanListFragment.this);
        listView.setOnItemClickListener(AbstractFanListFragment.this);
        listView.setOnChildClickListener(AbstractFanListFragment.this);
        listView.setOnScrollListener(AbstractFanListFragment.this);
        setEnableProgress(true);
        // A null indicator hides the default expand arrow.
        listView.setGroupIndicator(null);
        listView.setChildDivider(getResources().getDrawable(R.drawable.divider_5dp));
        listView.setHeaderDividersEnabled(false);
        // Headers are added before setAdapter, which older ListView versions require.
        addHeader(listView);
        exploreAdapter = new ExploreAdapter(getActivity(), new ArrayList<AtFan>(), new ArrayList<Bar>(), groupIcons(), groupTitles(), showAdapterMore(),listView);
        exploreAdapter.setAddWatchClickListener(this);
        listView.setAdapter(new WrapperExpandableListAdapter(exploreAdapter));
        // refresh runs once the adapter is in place, so anything a subclass adds lands in it.
        refresh();
    }

    public void addItems(int groupPos, List<Bar> list) {
        exploreAdapter.getGroup(groupPos).addAll(list);
        exploreAdapter.notifyDataSetChanged();
    }

    public boolean showAdapterMore() {
        return true;
    }

    public void addAtFans(List<AtFan> list) {
        exploreAdapter.addFans(list);
    }

    public void addAtFans(int groupPosition, List<AtFan> list) {
        exploreAdapter.addFans(groupPosition, list);
        exploreAdapter.notifyDataSetChanged();
    }

    public void addGroupAndAtFans(List<Bar> list, List<AtFan> fans) {
        exploreAdapter.addGroup(list);
        exploreAdapter.addFans(fans);
        exploreAdapter.notifyDataSetChanged();
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void addHeader(FloatingGroupExpandableListView listView) {

    }

    public abstract void refresh();

    public abstract String[] groupTitles();

    public abstract int[] groupIcons();

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getContext(), FanActivity_.class);
        // groupPosition and childPosition come from the expandable list, so they index the adapter
        // directly with no header offset.
        intent.putExtra(Constants.BAID, exploreAdapter.getChild(groupPosition, childPosition).getBaid());
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning false leaves the default expand and collapse behaviour in place.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Uses the same end-of-list test as the base list fragment: the list must come to rest
        // showing the row just before the footers.
        if (scrollState == SCROLL_STATE_IDLE && lastItemIndex == view.getAdapter().getCount() - listView.getFooterViewsCount() - 1 && enableLoadmore) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemIndex = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - 1;
    }

    /**
     * Does nothing by default. Subclasses that page override it, and setEnableLoadmore(false)
     * stops the calls.
     */
    public void loadMore() {

    }

    @Override
    public void addWatch(Bar ba, int groupPosition, int childPosition) {
        this.bar = ba;
        this.atFan = exploreAdapter.getAtFan(groupPosition, childPosition);
        SocialManager.getInstance().followFan(this);
    }

    @Override
    public String baId() {
        // Supplies the id for the follow request. bar is null until addWatch runs.
        return bar.getBaid();
    }

    @Override
    public void fSuccess(boolean success) {
        // A failed follow leaves the row unchanged. On success, the stored fan is flagged as
        // followed and the list is redrawn.
        if (success) {
            atFan.setIsFollowed(true);
            exploreAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
