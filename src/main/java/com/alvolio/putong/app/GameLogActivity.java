/*
 * Shows a paged log of game events in an expandable list, grouped under a date key, and fetches
 * each page through GameManager with this activity as the IGameLog callback. afterViews sets up an
 * empty adapter and asks for the first page. logSuccess wraps each page under the time extra and
 * merges it into the adapter. The scroll listener pair tracks the last visible row and asks for
 * the next page when scrolling stops at the end. The page counter, the load-more flag and the
 * adapter are state shared by these callbacks, and page(), userToken() and startAt() supply the
 * request parameters.
 */
package com.alvolio.putong.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.GameLog;
import com.alvolio.putong.presenter.IGameLog;
import com.alvolio.putong.utils.TimeUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gamelog)
public class GameLogActivity extends BaseActivity implements IGameLog, AbsListView.OnScrollListener {

    @ViewById(R.id.list)
    ExpandableListView listView;

    @Extra("USERTOKEN")
    String userToken;

    @Extra("TIME")
    String time;
    
    private LayoutInflater inflater;

    private boolean enableLoadmore;

    /**
     * Starts at 1 and is raised only in loadMore; page() reports it as the request parameter.
     */
    private int page = 1;
    /**
     * Index of the last visible row that is not a footer, set in onScroll; -1 until the first
     * scroll callback.
     */
    private int lastItemIndex = -1;
    private LogAdapter adapter;

    @Override
    public void afterViews() {
        super.afterViews();
        // Loading more stays off until logSuccess receives a page with entries.
        enableLoadmore = false;
        inflater = LayoutInflater.from(this);
        // No expand arrow is drawn, because getGroupView keeps every group expanded.
        listView.setGroupIndicator(null);
        listView.setOnScrollListener(this);
        // The adapter owns the one map that later pages are merged into. LinkedHashMap keeps
        // groups in insertion order, which the position lookups depend on.
        adapter = new LogAdapter(this, new LinkedHashMap<String, List<GameLog.Log>>());
        listView.setAdapter(adapter);
        setTitle("勇者事迹");
        // The first request goes out with page 1.
        GameManager.getInstance().playLogs(this);
    }

    /**
     * Maps each key of the map to a group and each Log in its list to a child. A position is
     * resolved by turning the key set into an array, so group n is the n-th key in insertion
     * order.
     */
    public class LogAdapter extends BaseExpandableListAdapter {
        private LinkedHashMap<String, List<GameLog.Log>> logs;
        private Context context;

        public LogAdapter(Context context, LinkedHashMap<String, List<GameLog.Log>> logs) {
            this.context = context;
            this.logs = logs;
        }

        @Override
        public int getGroupCount() {
            return logs.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Example: with keys [a, b], groupPosition 1 resolves to b and returns the size of b's
            // list.
            return logs.get(logs.keySet().toArray(new String[0])[groupPosition]).size();
        }

        /**
         * Only the first key of the incoming map is checked against existing groups. The incoming
         * map is changed, because a matched key is removed from it before putAll.
         */
        public void addAll(LinkedHashMap<String, List<GameLog.Log>> mapLogs) {
            
            if(mapLogs.size() == 0)
                return;
            
            // Merge entries for a date already shown into its existing group
            String key = mapLogs.keySet().toArray(new String[0])[0];
            List<GameLog.Log> passLogs = logs.get(key);
            if (passLogs != null) {
                passLogs.addAll(mapLogs.get(key));
                mapLogs.remove(key);
            }

            // Keys still in the incoming map are added after the existing groups in insertion
            // order.
            logs.putAll(mapLogs);
            notifyDataSetChanged();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A group drawn collapsed is expanded at once, so every group shows its children.
            if(!isExpanded)
                listView.expandGroup(groupPosition);
            
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_loggroup, null);
            }

            TextView contentTxt = (TextView) convertView.findViewById(R.id.tv_content);

            // The header is the key converted by TimeUtils.getRealTime, followed by two newlines
            // of padding.
            contentTxt.setText(TimeUtils.getRealTime(logs.keySet().toArray(new String[0])[groupPosition])+"\n\n");
            convertView.findViewById(R.id.fl_background).setBackgroundResource(R.drawable.timeline_1);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_loggroup, null);
            }

            TextView contentTxt = (TextView) convertView.findViewById(R.id.tv_content);
            contentTxt.setText(logs.get(logs.keySet().toArray(new String[0])[groupPosition]).get(childPosition).getContent());
            // The last child of a group gets timeline_2 and no trailing newlines, and the others
            // get timeline_3 plus two newlines. Example: in a group of 3, positions 0 and 1 use
            // timeline_3 and position 2 uses timeline_2.
            if(childPosition == getChildrenCount(groupPosition) -1)
                convertView.findViewById(R.id.fl_background).setBackgroundResource(R.drawable.timeline_2);
            else {
                contentTxt.append("\n\n");
                convertView.findViewById(R.id.fl_background).setBackgroundResource(R.drawable.timeline_3);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    @Override
    public void logSuccess(GameLog gameLog) {
        LinkedHashMap<String, List<GameLog.Log>> map = new LinkedHashMap<String, List<GameLog.Log>>();
        // Every page is stored under the same key, the time extra, so addAll appends it to the
        // existing group instead of adding a new one.
        map.put(time, gameLog.getLogs());
        // An empty page ends loading; until then scrolling to the end asks for the next page.
        enableLoadmore = gameLog.getLogs().size() > 0;
        adapter.addAll(map);
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public String userToken() {
        return userToken;
    }

    @Override
    public String startAt() {
        // Divides the value from TimeUtils.formatTime by 1000 with integer division and sends it
        // as a decimal string.
        return (TimeUtils.formatTime(time)/1000) + "";
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three must hold: scrolling has stopped, the last visible row is the last adapter row
        // before any footer, and the previous page had entries. Example: with 10 rows and no
        // footer, lastItemIndex must be 9.
        if (scrollState == SCROLL_STATE_IDLE
                && lastItemIndex == view.getAdapter().getCount() - listView.getFooterViewsCount() - 1
                && enableLoadmore) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with first visible row 4, 6 rows visible and no footer, this gives 4 + 6 - 0 -
        // 1 = 9.
        lastItemIndex = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - 1;
    }

    public void loadMore() {
        // Raised before the request so that page() returns the new number.
        page++;
        GameManager.getInstance().playLogs(this);
    }
}
