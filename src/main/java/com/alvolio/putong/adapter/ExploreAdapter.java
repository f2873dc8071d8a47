/*
 * Backs an ExpandableListView whose groups are lists of Bar, each group drawn with the icon and
 * title at its position, and whose rows show one bar with a follow button. A parallel list of
 * AtFan lists must line up with the groups index for index, because getChildView reads the follow
 * state at the same group and child position. addGroup and addFans are therefore called in pairs.
 * Button taps go to an optional AddWatchClickListener. Every notifyDataSetChanged re-expands all
 * groups through the list view given at construction.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.AtFan;
import com.alvolio.putong.model.response.Bar;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of bars, each group with an icon and a title. fans holds, per group, the follow state of
 * the bar at the same position. Every group is kept expanded.
 */
public class ExploreAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * One AtFan list per group. getAtFan(g, c) must exist for every child c of group g, or binding
     * that row fails.
     */
    private List<List<AtFan>> fans = new ArrayList<List<AtFan>>();
    private List<List<Bar>> groups = new ArrayList<List<Bar>>();
    private int[] icons;
    private String[] titles;
    private boolean showMore;
    private ExpandableListView listView;
    private AddWatchClickListener addWatchClickListener;

    public interface AddWatchClickListener {
        void addWatch(Bar ba, int groupPosition, int childPosition);
    }

    /**
     * bars must not be null. An empty bars list leaves both groups and fans empty, so atFans is
     * then ignored. listView is kept only to expand groups.
     */
    public ExploreAdapter(Context context, List<AtFan> atFans, List<Bar> bars, int[] icons, String[] titles, boolean showMore, ExpandableListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.titles = titles;
        this.showMore = showMore;
        this.listView = listView;
        // Empty lists add no group.
        if (bars.size() > 0) {
            addGroup(bars);
            addFans(atFans);
        }
    }

    public void setAddWatchClickListener(AddWatchClickListener addWatchClickListener) {
        this.addWatchClickListener = addWatchClickListener;
    }

    public void addGroup(List<Bar> bars) {
        groups.add(bars);
    }

    /**
     * Follow states of the group added last.
     */
    public void addFans(List<AtFan> list) {
        // Copies the list so that a later addFans(groupPosition, list) appends to this adapter's
        // own list and not the caller's.
        fans.add(new ArrayList<AtFan>(list));
    }

    /**
     * Appends to the states of a group that already exists, for when that group's bars list has
     * grown. The group must first have been added through addFans(List).
     */
    public void addFans(int groupPosition, List<AtFan> list) {
        fans.get(groupPosition).addAll(list);
    }

    public AtFan getAtFan(int groupPosition, int childPosition) {
        return fans.get(groupPosition).get(childPosition);
    }

    /**
     * Expanding after each change also opens groups that were just added. Any group the user
     * collapsed opens again on the next change.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public List<Bar> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Bar getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions, which fits hasStableIds returning false.
     */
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_explore_group, parent, false);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        View more = convertView.findViewById(R.id.tv_more);
        // icons and titles may be shorter than the group count. A group past the end of icons
        // keeps whatever image the view already had, and one past the end of titles gets empty
        // text.
        if (groupPosition < icons.length) {
            ivIcon.setImageResource(icons[groupPosition]);
        }
        tvTitle.setText(groupPosition < titles.length ? titles[groupPosition] : "");
        // The more label shows on every group or on none, as showMore decides.
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_explore_child, parent, false);
        }
        final Bar bar = getChild(groupPosition, childPosition);
        SimpleDraweeView sdAvatar = (SimpleDraweeView) convertView.findViewById(R.id.sd_avatar);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvProfile = (TextView) convertView.findViewById(R.id.tv_profile);
        TextView tvPostNum = (TextView) convertView.findViewById(R.id.tv_postnum);
        TextView tvFollowNum = (TextView) convertView.findViewById(R.id.tv_follownum);
        Button btnAddWatch = (Button) convertView.findViewById(R.id.btn_addwatch);

        // A null avatar url is passed on as an empty uri instead of null.
        sdAvatar.setImageURI(Uri.parse(bar.getBaAvatarUrl() == null ? "" : bar.getBaAvatarUrl()));
        if (!TextUtils.isEmpty(bar.getTheme())) {
            // theme is a hex color without the '#', as on the home feed.
            RoundingParams roundingParams = sdAvatar.getHierarchy().getRoundingParams();
            // Only the border colour is replaced. The border width already in the rounding params
            // is kept.
            roundingParams.setBorder(Color.parseColor("#" + bar.getTheme()), roundingParams.getBorderWidth());
            sdAvatar.getHierarchy().setRoundingParams(roundingParams);
        }
        tvName.setText(bar.getTitle());
        tvProfile.setText(bar.getIntro());
        tvPostNum.setText("帖子 " + bar.getPostCount());
        tvFollowNum.setText("关注 " + bar.getSubsCount());

        // Only following is offered: a followed bar shows a disabled button.
        boolean followed = getAtFan(groupPosition, childPosition).isFollowed();
        btnAddWatch.setEnabled(!followed);
        btnAddWatch.setText(followed ? "已关注" : "+ 关注");
        // A new listener is set on every bind and captures this row's bar and positions, so a
        // reused view never reports the row it showed before.
        btnAddWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (addWatchClickListener != null) {
                    addWatchClickListener.addWatch(bar, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
