/*
 * Shows the home feed: a banner carousel as a list header above a paged list of subscribed bars
 * and their posts, plus an inline reply box. A refresh clears the list, resets page to 1 and
 * fetches the banner. The first subscription page is requested only when the banner arrives, so
 * the header is in place before any rows are added. Scrolling to the end raises page and fetches
 * the next subscription page, and each response overwrites page with the one the server reports.
 * Taps on banners and rows open bar, post or web screens, and a reply collects text in a popup and
 * sends it with the stored post id.
 */
package com.alvolio.putong.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.IndexAdapter;
import com.alvolio.putong.adapter.IndexBannerAdapter;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.app.FanActivity_;
import com.alvolio.putong.app.MainActivity;
import com.alvolio.putong.app.PostListActivity_;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.presenter.IReplyPost;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.ScreenUtils;
import com.alvolio.putong.widget.CustomViewPager;
import com.alvolio.putong.widget.EmojiPop;
import com.alvolio.putong.widget.UIHelp;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_index)
public class IndexFragment extends ListViewFragment<RIndexSubscribe.Subscribe> implements com.alvolio.putong.presenter.IndexBanner, com.alvolio.putong.presenter.IndexSubscribe, IndexAdapter.OnChildClickListener, EmojiPop.SendListener, IReplyPost {

    private ViewPager header;
    private IndexBannerAdapter viewpagerAdapter;
    private int page;

    SocialManager socialManager = SocialManager.getInstance();

    private EmojiPop emojiPop;
    private String content;
    private String postId;
    View bottomBar;
    @Override
    public void afterViews() {
        // super.afterViews builds the adapter through adapater() and calls refresh(), so this
        // listener is attached after the first request has already started.
        super.afterViews();
        IndexAdapter adapter = (IndexAdapter) getAdapater();
        adapter.setOnChildClickListener(this);
    }

    @Override
    public void refresh() {
        clear();
        setEnableProgress(true);
        // pages() reports this value, so resetting it before the banner request makes the chained
        // subscription fetch ask for page 1.
        page = 1;
        socialManager.findIndexBanner(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getActivity() instanceof MainActivity) {
            bottomBar = ((MainActivity)getActivity()).bottomBar;
        }
    }

    @Override
    public void success(com.alvolio.putong.model.response.IndexBanner banner) {
        // Each refresh builds a new pager, so the previous one is removed first; otherwise banners
        // would stack up as extra headers.
        if(header != null)
            listView.removeHeaderView(header);
        viewpagerAdapter = new IndexBannerAdapter(getContext(),banner.getPictures());
        header = new CustomViewPager(getContext());
        header.setAdapter(viewpagerAdapter);
        viewpagerAdapter.setOnClickListener(viewPagerClick);
        // The height is 40 percent of the screen width, e.g. a screen 1080 px wide gives
        // (int)(1080 * 0.4f) = 432 px.
        header.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.4f)));
        listView.addHeaderView(header,null,true);
        socialManager.findIndexSubscribe(this);
        ptrFrameLayout.refreshComplete();
        // Keeps horizontal swipes on the banner from being taken as a pull-to-refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
    }

    @Override
    public void loadMore() {
        setEnableProgress(false);
        page++;
        socialManager.findIndexSubscribe(this);
    }

    @Override
    public PBaseAdapater adapater() {
        return new IndexAdapter(getActivity());
    }

    @Override
    public String pages() {
        return String.valueOf(page);
    }

    @Override
    public void indexSubscribeSuccess(RIndexSubscribe subscribe) {
        // An empty page turns load-more off; any non-empty page keeps it on.
        enableLoadMore(subscribe.getSubscribes().size() != 0);
        page = subscribe.getPage();
        addAll(subscribe.getSubscribes());
        // Releases the lock taken by the scroll listener so the next page can load.
        completeLoadMore();
    }

    private View.OnClickListener viewPagerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picture under the pager's current position is the one acted on, not the clicked
            // view itself.
            int pos = header.getCurrentItem();
            com.alvolio.putong.model.response.IndexBanner.Picture picture = viewpagerAdapter.getItem(pos);
            // The content type must be a numeric string, or parseInt throws. Type 1 opens the
            // in-app web view and 2 the external viewer. Type 3 opens a bar by id and 4 a post
            // by id. Values outside 1 to 5 show a toast.
            int type = Integer.parseInt(picture.getContentType());
            switch (type) {
                case Constants.BANNERTYPE_NOTICE: {
                    Intent intent = new Intent(getContext(), BaseWebViewActivity_.class);
                    intent.putExtra(Constants.URL,picture.getUrl());
                    startActivity(intent);
                    break;
                }
                // ACTION_VIEW on the parsed URL lets the system pick an app outside this one.
                case Constants.BANNERTYPE_OUT_BROWSER: {
                    Uri uri = Uri.parse(picture.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    break;
                }
                case Constants.BANNERTYPE_FAN: {
                    String baId = picture.getToBarId();
                    Intent intent = new Intent(getContext(),FanActivity_.class);
                    intent.putExtra(Constants.BAID,baId);
                    startActivity(intent);
                    break;
                }
                case Constants.BANNERTYPE_POST: {
                    Intent intent = new Intent(getContext(),PostListActivity_.class);
                    intent.putExtra(Constants.POSTID,picture.getToPostId());
                    startActivity(intent);
                    break;
                }
                case Constants.BANNERTYPE_USER: {

                    break;
                }
                default: {
                    UIHelp.toast(getContext(),"无效的类型");
                }
            }
        }
    };

    @Override
    public void baClick(RIndexSubscribe.Subscribe subscribe) {
        Intent intent = new Intent(getContext(),FanActivity_.class);
        intent.putExtra(Constants.BAID,subscribe.getBaId());
        startActivity(intent);
    }

    @Override
    public void postClick(RIndexSubscribe.Post post) {
        Intent intent = new Intent(getContext(),PostListActivity_.class);
        intent.putExtra(Constants.POSTID, post.getId());
        startActivity(intent);
    }

    @Override
    public void replyClick(RIndexSubscribe.Subscribe bar,RIndexSubscribe.Post post) {
        // The post id is kept for postId(), and a fresh popup with this fragment as its send
        // listener is shown for each reply.
        postId = post.getId();
        emojiPop = new EmojiPop(getActivity());
        emojiPop.setSendListener(this);
        emojiPop.showEditText(getView());
    }

    @Override
    public void send(String text) {
        setEnableProgress(true);
        // The text is stored before replyAPost so that commitContent() returns what was just
        // typed.
        content = text;
        socialManager.replyAPost(this);
    }

    @Override
    public String latlong() {
        return "1,1";
    }

    @Override
    public String commitContent() {
        return content;
    }

    @Override
    public List<String> path() {
        return null;
    }

    @Override
    public String postId() {
        return postId;
    }

    @Override
    public String selflocation() {
        return "";
    }

    @Override
    public void postResult(boolean isSuccess) {
        // The input is hidden whatever the result.
        emojiPop.hideEditText();
    }

    @Override
    public String isPublish() {
        return "1";
    }
}
