/*
 * Forum portal screen, with a header block of hot-post links above a list of hot forums. refresh
 * clears both and asks SocialManager for portalBBS, which calls back success. success rebuilds the
 * header, adds the forums and ends the pull-to-refresh and load-more states. Hot posts and list
 * rows both open their URL in BaseWebViewActivity_.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.BBSAdapter;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.BBS;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.presenter.IBBS;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.SizeUtils;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.listview)
public class BBSFragment extends ListViewFragment<BBS.HotForums> implements IBBS {
    /**
     * Created lazily and reused across refreshes, so refresh must empty it before new posts are
     * added, or the old ones would repeat.
     */
    private LinearLayout headerContainer;

    @Override
    public void afterViews() {
        super.afterViews();
        listView.setDivider(getResources().getDrawable(R.drawable.divider_5dp));
        // 20dp is converted to pixels for the current screen density before being used as side
        // padding.
        int padding = SizeUtils.dip2px(getActivity(),20);
        listView.setPadding(padding,0,padding,0);
        // Added as a single non-selectable header view. Its children change later without the
        // header being re-added.
        listView.addHeaderView(getHeaderContainer(), null, false);
        // An empty BitmapDrawable used as the selector removes the pressed highlight on rows.
        listView.setSelector(new BitmapDrawable());
        listView.setVerticalScrollBarEnabled(false);
        // All forums arrive in one response, so paging is switched off.
        enableLoadMore(false);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public PBaseAdapater adapater() {
        return new BBSAdapter(getActivity());
    }

    public LinearLayout getHeaderContainer(){
        if (headerContainer==null){
            headerContainer = new LinearLayout(getActivity());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            headerContainer.setDividerDrawable(getResources().getDrawable(R.drawable.divider_5dp));
            headerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        return headerContainer;
    }


    @Override
    public void refresh() {
        clear();
        getHeaderContainer().removeAllViews();
        SocialManager.getInstance().portalBBS(this);
    }

    @Override
    public void success(BBS bbs) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The section title is added only when there is at least one hot post. A null or empty
        // list leaves the header empty.
        if (bbs.getHotPosts()!=null&&bbs.getHotPosts().size()!=0) {
            TextView tvHotPost = (TextView)inflater.inflate(R.layout.item_bbs_header, null);
            getHeaderContainer().addView(tvHotPost);
        }
        if (bbs.getHotPosts()!=null) {
            for (BBS.HotPost h : bbs.getHotPosts()) {
                TextView tvHotPost = (TextView)inflater.inflate(R.layout.item_hotpost, null);
                tvHotPost.setText(h.getTitle());
                // The URL is stored in the view's tag so the click handler can read it back from
                // v.
                tvHotPost.setTag(h.getUrl());
                getHeaderContainer().addView(tvHotPost);
                tvHotPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = (String)v.getTag();
                        Intent intent = new Intent(getActivity(), BaseWebViewActivity_.class);
                        intent.putExtra(Constants.URL, url);
                        startActivity(intent);
                    }
                });
            }
        }
        addAll(bbs.getHotForums());
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }

    @Override
    public void failure(ResponseError errorType) {

    }

    @Override
    public void onItemClick(int position) {
        // List positions count header rows, so the header count is subtracted. With one header,
        // position 1 maps to item 0.
        String url = getItem(position-listView.getHeaderViewsCount()).getUrl();
        Intent intent = new Intent(getActivity(), BaseWebViewActivity_.class);
        intent.putExtra(Constants.URL,url);
        startActivity(intent);
    }
}
