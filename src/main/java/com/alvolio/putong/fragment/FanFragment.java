/*
 * Shows one fan club, chosen by setBaId(), as a paged list of posts under a header with club
 * details, top posts and a follow button. SocialManager reads the request parameters back through
 * this class's callbacks (page(), baId(), postId(), commitContent() and the rest) and reports
 * results through fanDetailSuccess(), hasFollowed() and fSuccess(). Replying is a three-step
 * cycle: replyClick() records the post and opens the emoji popup, send() stores the text and
 * submits it, and postResult() closes the popup.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.FanAdapter;
import com.alvolio.putong.adapter.IndexAdapter;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.app.PostActivity_;
import com.alvolio.putong.app.PostListActivity_;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.FanDetail;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.presenter.IFanDetail;
import com.alvolio.putong.presenter.IFollow;
import com.alvolio.putong.presenter.IHasFollowedById;
import com.alvolio.putong.presenter.IReplyPost;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.widget.EmojiPop;
import com.alvolio.putong.widget.FanHeader;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.activity_fan)
public class FanFragment extends ListViewFragment<RIndexSubscribe.Post> implements IFanDetail, IHasFollowedById,
        IFollow, IndexAdapter.OnChildClickListener, EmojiPop.SendListener, IReplyPost {

    private FanHeader barHeader;

    String baId;

    private EmojiPop emojiPop;

    /**
     * One-based; loadMore() increments it before requesting, and fanDetailSuccess() then
     * overwrites it with the page the response reports.
     */
    private int page = 1;

    private SocialManager socialManager = SocialManager.getInstance();

    /**
     * Mirrors what the header shows and decides whether a header tap follows or unfollows.
     */
    private boolean hasFollowed;

    public void setBaId(String baId) {
        this.baId = baId;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        emojiPop = new EmojiPop(getActivity());
        emojiPop.setSendListener(this);
        // Must be set before the first fanDetailSuccess(), which inflates top-post rows with it.
        inflater = LayoutInflater.from(getActivity());
        ((FanAdapter) getAdapater()).setChildClickListener(this);
    }

    @Override
    public void refresh() {
        // Page is reset and the list cleared before the two requests, so the response starts a
        // fresh list.
        page = 1;
        clear();
        setEnableProgress(true);
        socialManager.fanDetail(this);
        socialManager.hasFollowById(this);
    }

    @Override
    public void beforeSetAdapter(ListView listView) {
        barHeader = new FanHeader(getActivity());
        barHeader.setAddWatchClickListener(mOnClickListener);
        // Passing false for isSelectable keeps the header from reacting as a list item.
        listView.addHeaderView(barHeader, null, false);
    }

    @Click(R.id.fan_post)
    public void addPost() {
        Intent intent = new Intent(getContext(), PostActivity_.class);
        intent.putExtra(Constants.BAID, baId());
        startActivity(intent);
    }

    @Override
    @Click(R.id.titleBack)
    public void back() {
        getActivity().finish();
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public String baId() {
        return baId;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hasFollowed) {
                socialManager.unFollowFan(FanFragment.this);
            } else {
                socialManager.followFan(FanFragment.this);
            }
        }
    };

    @Override
    public void fSuccess(boolean success) {
        if (success) {
            hasFollowed(!hasFollowed);
        } else {
            hasFollowed(hasFollowed);
        }
    }

    @Override
    public void hasFollowed(boolean hasFollow) {
        this.hasFollowed = hasFollow;
        barHeader.hasFollowed(hasFollowed);
    }

    private LayoutInflater inflater;// 加载子view

    @Override
    public void fanDetailSuccess(FanDetail fanDetail) {
        // Header details and top posts are filled only from the first page; later pages only add
        // posts.
        if (fanDetail.getPage() == 1) {
            barHeader.fillData(fanDetail);

            List<FanDetail.TopPost> topPosts = fanDetail.getTopPosts();
            if (topPosts != null && topPosts.size() != 0) {
                for (FanDetail.TopPost topPost : topPosts) {
                    TextView top = (TextView) inflater.inflate(R.layout.layout_top_post, null);
                    top.setText(topPost.getTitle());
                    barHeader.addView(top);
                }
            }
        }
        // Load more stays on while a page brings any posts and stops at the first empty page.
        enableLoadMore(fanDetail.getPosts().size() > 0 ? true : false);
        addAll(fanDetail.getPosts());
        page = fanDetail.getPage();
        completeLoadMore();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void loadMore() {
        setEnableProgress(false);
        page++;
        socialManager.fanDetail(this);
    }

    @Override
    public PBaseAdapater adapater() {
        return new FanAdapter(getActivity());
    }

    @Override
    public void onItemClick(int position) {
        // Converts a list position to an adapter index; with one header, position 1 becomes item
        // 0.
        position = position - listView.getHeaderViewsCount();
        Intent intent = new Intent(getContext(), PostListActivity_.class);
        intent.putExtra(Constants.POSTID, getItem(position).getId());
        startActivity(intent);
    }

    private String postId;

    //////////////////////// adapter click ////////////////////////////////////
    @Override
    public void baClick(RIndexSubscribe.Subscribe subscribe) {
        // empty
    }

    @Override
    public void postClick(RIndexSubscribe.Post post) {
        // empty
    }

    @Override
    public void replyClick(RIndexSubscribe.Subscribe subscribe, RIndexSubscribe.Post post) {
        // Remembered for postId(), which the reply request reads once send() submits it.
        postId = post.getId();
        emojiPop.showEditText(getView());
    }

    ///////////////////////// reply post ////////////////////////////////////////
    private String content;

    @Override
    public void send(String text) {
        // Empty text is ignored, so no request is sent and the popup stays open.
        if (text.length() > 0) {
            setEnableProgress(true);
            this.content = text;
            socialManager.replyAPost(this);
        }
    }

    /**
     * The reply carries no location, is marked for publishing with "1", and path() attaches no
     * images.
     */
    @Override
    public String latlong() {
        return "";
    }

    @Override
    public String isPublish() {
        return "1";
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
        emojiPop.hideEditText();
    }
}
