/*
 * Builds the subscription feed: each row is a board header (background, avatar, counts, title,
 * intro, theme color) above a container holding one PostView for each of the board's latest posts.
 * The container's PostViews are reused across binds: convert trims or grows them to match the post
 * count, then refills each one. Every tap on a post, a reply button or the board background goes
 * to one shared OnChildClickListener, which must be set before any tap. The
 * StickyListHeadersAdapter methods return one empty header for all rows.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.widget.PostView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class IndexAdapter extends PBaseAdapater<RIndexSubscribe.Subscribe> implements StickyListHeadersAdapter {

    private LayoutInflater inflater;

    /**
     * Receives every tap from every row. Nothing is called if a tap happens before
     * setOnChildClickListener.
     */
    private OnChildClickListener mOnChildClickListener;

    public IndexAdapter(Context context) {
        super(context, R.layout.index_subscribe_item);
        inflater = LayoutInflater.from(context);
    }

    public IndexAdapter(Context context, List<RIndexSubscribe.Subscribe> subscribes) {
        super(context, R.layout.index_subscribe_item, subscribes);
        inflater = LayoutInflater.from(context);
    }

    /**
     * replyClick gets both the board and the post, postClick gets only the post, and baClick gets
     * the board whose background was tapped.
     */
    public interface OnChildClickListener {

        void replyClick(RIndexSubscribe.Subscribe subscribe, RIndexSubscribe.Post post);

        void postClick(RIndexSubscribe.Post post);

        void baClick(RIndexSubscribe.Subscribe subscribe);
    }


    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    /**
     * Returns a blank View for every position, so no visible sticky header is shown.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        return new View(context);

    }

    @Override
    public long getHeaderId(int i) {
        return 0;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final RIndexSubscribe.Subscribe subscribe) {



        LinearLayout ll_post_container = helper.getView(R.id.ll_posts_container);
        SimpleDraweeView sdAvatar = helper.getView(R.id.sd_avatar);
        SimpleDraweeView sdBg = helper.getView(R.id.sd_bg);
        TextView tvSubsCount = helper.getView(R.id.tv_reportcount);
        TextView tvPostCount = helper.getView(R.id.tv_postscount);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvProfile = helper.getView(R.id.tv_profile);
        View theme = helper.getView(R.id.rl_theme);

        sdBg.setImageURI(Uri.parse(subscribe.getBaBackgroundUrl()));
        sdAvatar.setImageURI(Uri.parse(subscribe.getBaAvatarUrl()));
        tvSubsCount.setText(subscribe.getSubsCount());
        tvPostCount.setText(subscribe.getPostsCount());
        tvName.setText(subscribe.getBaTitle());
        tvProfile.setText(subscribe.getBaIntro());

        // The theme arrives as a hex string without '#': "FF6699" becomes "#FF6699".
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        int themeColor = Color.parseColor("#" + subscribe.getBaTheme());
        theme.setBackgroundColor(themeColor);

        // Recolors the avatar's existing border in the theme color and keeps its current width.
        // The params are written back so that the hierarchy applies the change.
        RoundingParams roundingParams = sdAvatar.getHierarchy().getRoundingParams();
        roundingParams.setBorder(themeColor, roundingParams.getBorderWidth());
        sdAvatar.getHierarchy().setRoundingParams(roundingParams);

        final List<RIndexSubscribe.Post> posts = subscribe.getLatestPosts();

        // An empty or null post list clears the container at once. The count logic below then sees
        // zero children and zero posts.
        if (posts == null || posts.size() == 0) {
            ll_post_container.removeAllViews();
        }

        // a missing post list is handled as an empty one
        int postCount = posts == null ? 0 : posts.size();
        // Compares existing children with the needed count so that recycled PostViews are reused.
        // Five children and three posts give i = 2, so two are removed. One child and three posts
        // give i = -2, so two are added.
        int i = ll_post_container.getChildCount() - postCount;
        if (i > 0) {
            removePostsByCount(ll_post_container, i);
        } else if (i < 0) {
            addPostsByCount(ll_post_container, -i);
        }

        // After the resize, the container holds exactly postCount children, so getChildAt(a) is
        // valid for every a. The cast assumes each child is a PostView.
        for (int a = 0; a < postCount; a++) {
            PostView postView = (PostView) ll_post_container.getChildAt(a);
            final RIndexSubscribe.Post post = posts.get(a);
            postView.fillData(post);
            // Handlers are replaced on each bind because the captured post and subscribe change
            // when the row is recycled.
            postView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChildClickListener.postClick(post);
                }
            });
            postView.btn_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChildClickListener.replyClick(subscribe, post);
                }
            });
        }

        sdBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChildClickListener.baClick(subscribe);
            }
        });


    }

    /**
     * Removes from the front. Since every remaining child is refilled afterwards, which ones go
     * does not matter.
     */
    private void removePostsByCount(LinearLayout linearLayout, int count) {
        linearLayout.removeViews(0, count);
    }

    /**
     * Appends fresh PostViews that are filled by the loop in convert.
     */
    private void addPostsByCount(LinearLayout linearLayout, int count) {
        for (int i = 0; i < count; i++) {
            PostView postView = new PostView(context);
            linearLayout.addView(postView);
        }
    }

}
