/*
 * Shows the player's game log as a date-grouped timeline in an ExpandableListView, loading page
 * after page as the user scrolls. GameManager.myPlayLogs(this) pulls the request inputs from this
 * activity through page(), userToken() and startAt(), and logSuccess merges each returned page
 * into the adapter. Scroll callbacks follow the last visible row. When scrolling stops on the last
 * row while enableLoadmore is set, the page number goes up and another request is sent. An empty
 * page clears enableLoadmore. The adapter keys a LinkedHashMap by date, keeps every group
 * expanded, and draws groups and children with one layout and different timeline backgrounds.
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
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.response.MyGameLog;
import com.alvolio.putong.presenter.IMyGameLog;
import com.alvolio.putong.utils.TimeUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gamelog)
public class MyGameLogActivity extends BaseActivity implements IMyGameLog, AbsListView.OnScrollListener{
    @ViewById(R.id.list)
    ExpandableListView listView;
    private LayoutInflater inflater;
    /**
     * One-based page number sent with each request. It is raised before each further load.
     */
    private int page = 1;
    /**
     * Index of the last visible data row. It stays -1 until the first onScroll callback.
     */
    private int lastItemIndex = -1;


    @Override
    public void afterViews() {
        super.afterViews();
        this.setTitle("勇者事迹");
        inflater = LayoutInflater.from(this);
        GameManager.getInstance().myPlayLogs(this);
        listView.setGroupIndicator(null);
        listView.setOnScrollListener(this);
        this.enableLoadmore = true;
        adapter = new LogAdapter(this, new LinkedHashMap<String, List<MyGameLog.Log>>());
        listView.setAdapter(adapter);
    }

    @Override
    public String page() {
        // The page is sent as text, for example "3".
        return String.valueOf(this.page);
    }

    @Override
    public void logSuccess(MyGameLog gameLog) {
        // An empty page means no more data, so further scroll loads stop.
        if(gameLog.getLogs().size() == 0){
            this.enableLoadmore = false;
        }
        adapter.addAll(gameLog.getLogs());
    }

    @Override
    public String userToken() {
        return UserManager.getInstance().getUserToken();
    }

    @Override
    public String startAt() {
        return null;
    }

    public class LogAdapter extends BaseExpandableListAdapter {
        /**
         * The insertion order of this map is the group order. A group position is turned into its
         * date key by copying keySet into an array on each lookup.
         */
        private LinkedHashMap<String, List<MyGameLog.Log>> logs;
        private Context context;
        public LogAdapter(Context context, LinkedHashMap<String, List<MyGameLog.Log>> logs) {
            this.context = context;
            this.logs = logs;
        }

        @Override
        public int getGroupCount() {
            return this.logs.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.logs.get(this.logs.keySet().toArray(new String[0])[groupPosition]).size();
        }

        /**
         * 合并新一页的日志，首个日期已存在时追加到该日期下
         */
        public void addAll(LinkedHashMap<String, List<MyGameLog.Log>> logs) {
            // Only the first incoming date is checked, since a page boundary can split one date.
            // With held {d1,d2} and incoming {d2,d3}, the d2 logs are added to the held d2 list
            // and d2 is removed from the incoming map, so putAll does not replace the merged list.
            // The order becomes d1,d2,d3. The caller's map is changed.
            if (logs.size() == 0) return;
            String firstDate = logs.keySet().toArray(new String[0])[0];
            List<MyGameLog.Log> gameLogs = this.logs.get(firstDate);
            if (gameLogs != null) {
                gameLogs.addAll(logs.get(firstDate));
                logs.remove(firstDate);
            }
            this.logs.putAll(logs);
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
            // Ids are plain positions, which move when pages are merged, so they are not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Expanding each group as it is drawn keeps every date open.
            if (!isExpanded) {
                listView.expandGroup(groupPosition);
            }
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_loggroup, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
            // The date key is passed through TimeUtils.getRealTime. The two newlines pad the row.
            textView.setText(TimeUtils.getRealTime(this.logs.keySet().toArray(new String[0])[groupPosition]) + "\n\n");
            convertView.findViewById(R.id.fl_background).setBackgroundResource(R.drawable.timeline_1);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_loggroup, null);
            }
            TextView textView =  (TextView) convertView.findViewById(R.id.tv_content);
            textView.setText(this.logs.get(this.logs.keySet().toArray(new String[0])[groupPosition]).get(childPosition).getContent());
            // The last child of a date gets the closing timeline_2 background and no padding. The
            // others get timeline_3 and two newlines. setText runs before append, so a reused view
            // does not pile up padding.
            if (childPosition == getChildrenCount(groupPosition)-1) {
                convertView.findViewById(R.id.fl_background).setBackgroundResource(R.drawable.timeline_2);
            } else {
                textView.append("\n\n");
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter count here is the flattened row count, groups plus expanded children. With
        // 20 rows and no footers, the last index is 19. A scroll showing first 12 and 8 visible
        // gives 12+8-0-1=19, so a load starts.
        if ((scrollState == SCROLL_STATE_IDLE
                && lastItemIndex == view.getAdapter().getCount() - listView.getFooterViewsCount() - 1)
                && enableLoadmore) {
            loadMore();
        }
    }

    public void loadMore() {
        // The page goes up before the request, so page() already returns the next number.
        this.page ++;
        GameManager.getInstance().myPlayLogs(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastItemIndex = (firstVisibleItem + visibleItemCount) - listView.getFooterViewsCount() - 1;
    }

    private boolean enableLoadmore;
    private LogAdapter adapter;
}
