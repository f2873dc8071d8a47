/*
 * Shows one post as a paged list of replies under a header that holds the post itself, and handles
 * every action on it. refresh and loadMore pass this fragment to socialManager, which gets the
 * page number, the post id and the only-the-original-poster setting through the IPostDetail
 * methods here. postDetail then fills the header on page 1 and appends the replies. Like and
 * favorite flags arrive through isLike and isFavorite and choose the menu icons. Delete requests
 * store a Runnable that confirm runs, and successful deletes or replies returning RESULT_OK reload
 * from page 1.
 */
package com.alvolio.putong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.adapter.PostAdapter;
import com.alvolio.putong.app.ReplyActivity_;
import com.alvolio.putong.app.ReplyListActivity_;
import com.alvolio.putong.app.ReplyPostActivity_;
import com.alvolio.putong.listener.ReplyCallback;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.response.InnerReply;
import com.alvolio.putong.model.response.Link;
import com.alvolio.putong.model.response.Post;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.presenter.IDeletePost;
import com.alvolio.putong.presenter.ILikeOrFavorite;
import com.alvolio.putong.presenter.IPostDetail;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.PreferenceUtils;
import com.alvolio.putong.utils.SizeUtils;
import com.alvolio.putong.utils.TimeUtils;
import com.alvolio.putong.widget.GridPicView;
import com.alvolio.putong.widget.UIHelp;
import com.alvolio.putong.widget.dialog.ConfirmDialog;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_postlist)
public class PostListFragment extends ListViewFragment<Reply> implements IPostDetail, ReplyCallback, IDeletePost, OnMenuItemClickListener, ILikeOrFavorite, ConfirmDialog.DialogClickListener {
    /**
     * Page most recently received; loadMore increments it before asking, and postDetail overwrites
     * it with the page the response reports.
     */
    private int page;
    private String postId;

    private SocialManager socialManager = SocialManager.getInstance();

    /**
     * Returned to the detail request by isOnlyShowLouZhu; toggled by menu item 4, which then
     * reloads from page 1.
     */
    private boolean isOnlyShowLZ; // 是否只看楼主
    private boolean isFavorite; // 是否收藏
    private boolean isLike;  // 是否喜欢

    private String postTitle; //帖子标题
    private LayoutInflater inflater; //loyoutInflater
    /**
     * Set only when page 1 arrives; isMine compares it with the current user's token to choose
     * between delete and report.
     */
    private String userToken; //楼主的token
    /**
     * First picture of the post, or empty when it has none; an empty value makes sharing fall back
     * to a cached icon file.
     */
    private String shareUrl; //分享的url

    /**
     * Action deferred until the confirm button is pressed; each delete request replaces it, so
     * only the latest one runs.
     */
    private Runnable runnable; //判断是执行删除
    /**
     * Returned by id() for delete calls; assigned just before the delete call so it names the item
     * being removed.
     */
    private String id; //删除的id

    @Override
    public void afterViews() {
        super.afterViews();
    }

    @Override
    public void refresh() {
        // Reset the list, page counter and load-more before asking for page 1, and also refetch
        // the like and favorite state so the menu icons match.
        clear();
        page = 1;
        enableLoadMore(true);
        socialManager.postDetail(this);
        socialManager.isLikeOrFavorite(this);
    }

    @Override
    public void loadMore() {
        // Full-screen progress is turned off for appended pages, and page is stepped first so
        // pages() already reports the next page when it is read.
        setEnableProgress(false);
        page++;
        socialManager.postDetail(this);
    }

    @Override
    public void beforeSetAdapter(ListView listView) {
        // Header is added before super sets the adapter, because older ListView versions reject
        // headers added after setAdapter; the false flag makes it unselectable.
        listView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.fandetail_header, null), null, false);// 添加头部
        ((PostAdapter) getAdapater()).setCallback(this); //回调函数
        super.beforeSetAdapter(listView);
    }


    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public PBaseAdapater adapater() {
        return new PostAdapter(getActivity());
    }

    @Override
    public String pages() {
        return String.valueOf(page);
    }

    @Override
    public boolean isOnlyShowLouZhu() {
        return isOnlyShowLZ;
    }

    @Override
    @Click(R.id.back)
    public void back() {
        finishActivity();
    }

    @Override
    public String postId() {
        return postId;
    }

    @Override
    public void postDetail(Post post) {
        // An empty reply list on any positive page turns load-more off; e.g. page 3 with zero
        // replies stops further loadMore calls, while a full page keeps it on.
        if (post.getPage() > 0) {
            enableLoadMore(post.getReplies().size() != 0);
        }
        // Server's page replaces the local counter, so the counter matches whatever page was
        // actually returned.
        page = post.getPage();
        // Only the first page fills the header and owner token; later pages just append replies.
        if (page == 1) { //设置header为第一页
            postTitle = post.getTitle();
            setHeader(post);
            userToken = post.getUserToken();
        }
        addAll(post.getReplies());
        // Both the pull-to-refresh spinner and the load-more footer are released, since either
        // kind of request ends here.
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }

    /**
     * 设置是否喜欢，favorite
     *
     * @param like
     */
    @Override
    public void isLike(boolean like) {
        this.isLike = like;
    }

    @Override
    public void isFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    // 设置header数据
    public void setHeader(Post post) {
        // picUrls is comma-separated; "a.jpg,b.jpg" gives two entries and shareUrl "a.jpg", while
        // null leaves pics null and shareUrl empty.
        String[] pics = post.getPicUrls() == null ? null : post.getPicUrls().split(",");
        ExpandableTextView expTv1 = (ExpandableTextView) listView.findViewById(R.id.expand_text_view);
        expTv1.setText(post.getContent());
        TextView tv = (TextView) expTv1.findViewById(R.id.expandable_text);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        GridPicView gridPicView = ((GridPicView) listView.findViewById(R.id.grid_pic));
        gridPicView.putPictures(pics);
        shareUrl = pics != null && pics.length != 0 ? pics[0] : "";

        SimpleDraweeView avatar = ((SimpleDraweeView) listView.findViewById(R.id.sd_avatar));
        avatar.setImageURI(Uri.parse(post.getAvatarUrls()));

        TextView name = (TextView) listView.findViewById(R.id.name);
        name.setText(post.getNickname());

        TextView time = (TextView) listView.findViewById(R.id.time);
        time.setText(TimeUtils.getTimeMin(post.getCreateAt()));

        TextView likesCount = (TextView) listView.findViewById(R.id.tv_likesCount);
        likesCount.setText("" + post.getLikesCount());

        TextView replyCount = (TextView) listView.findViewById(R.id.tv_relpycount);
        replyCount.setText("" + post.getReplyCount());

        TextView tvTitle = (TextView) listView.findViewById(R.id.tv_title); //帖子的标题
        // Hint shows the default title when the post's title is empty.
        tvTitle.setHint(Constants.DEFAULT_POST_TITLE);
        tvTitle.setText(post.getTitle());

        TextView tvLocation = (TextView) listView.findViewById(R.id.tv_location);
        //XXX 若是没有位置信息，则不显示
        if (!TextUtils.isEmpty(post.getLocations())) {
            tvLocation.setText(post.getLocations());
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }

        LinearLayout links = (LinearLayout) listView.findViewById(R.id.links);
        // Old link views are removed first so reloading page 1 does not stack duplicates.
        links.removeAllViews();
        if (post.getLinks() != null && post.getLinks().size() > 0) {
            links.setVisibility(View.VISIBLE);
            for (Link link : post.getLinks()) {
                TextView tvLink = (TextView) getInflater().inflate(R.layout.link, null);
                tvLink.setText(link.getTitle());
                links.addView(tvLink);
            }
        } else {
            links.setVisibility(View.GONE);
        }

    }

    public LayoutInflater getInflater() {
        // Created lazily on first use and reused for each link view.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }

        return inflater;
    }


    /**
     * reply的回复
     *
     * @param reply reply
     */
    @Override
    public void replyReply(Reply reply) {
        Intent intent = new Intent(getContext(), ReplyActivity_.class);
        intent.putExtra(Constants.REPLYID, reply.getId());
        // Request code 1 is shared with reply(); onActivityResult reloads the list when either
        // screen returns RESULT_OK.
        startActivityForResult(intent, 1);
    }

    @Override
    public void reportReply(Reply reply) {
        socialManager.report(getActivity(), reply.getId(), Constants.REPORTTYPE_REPLY, postTitle);
    }

    @Override
    public void deletePost(final Post post) {
        // Dialog is shown before runnable is assigned; this still works because confirm can only
        // be pressed after this method returns.
        new ConfirmDialog(getActivity()).show("确定删除？", "确定", "取消", this);
        runnable = new Runnable() {
            @Override
            public void run() {
                // Id is captured only on confirm, so id() returns this post while
                // socialManager.deletePost runs.
                id = post.getPostId();
                socialManager.deletePost(PostListFragment.this);
            }
        };
    }

    @Override
    public void deleteReply(final Reply reply) {
        new ConfirmDialog(getActivity()).show("确定删除？", "确定", "取消", this);
        runnable = new Runnable() {
            @Override
            public void run() {
                id = reply.getId();
                socialManager.deleteReply(PostListFragment.this);
            }
        };
    }

    @Override
    public void replyPost(Post post) {
        // Only records the post id; no request is sent from here.
        id = post.getPostId();
    }


    @Override
    public void deleteInnerReply(final InnerReply innerReply) {
        new ConfirmDialog(getActivity()).show("确定删除？", "确定", "取消", this);
        runnable = new Runnable() {
            @Override
            public void run() {
                id = innerReply.getId();
                socialManager.deleteInnerReply(PostListFragment.this);
            }
        };
    }

    @Override
    public void replyInnerReply(InnerReply innerReply) {
        UIHelp.toast(getContext(), "InnerReply");
    }

    /**
     * 喜欢帖子
     */
    @Override
    public void likeSuccess() {
        // Flips the stored flag once the toggle succeeds, so the next menu built by createMenus
        // shows the new icon.
        isLike(!isLike);
    }

    /**
     * 收藏帖子
     */
    @Override
    public void favoriteSuccess() {
        isFavorite(!isFavorite);
    }

    /**
     * 只有删除需要传id
     *
     * @return id
     */
    @Override
    public String id() {
        return id;
    }

    @Override
    public void result(DELETETYPE type, boolean success) {
        // A successful delete of a post, reply or inner reply reloads from page 1; a failure
        // leaves the list unchanged.
        if (success) {
            refresh();
        }
    }

    /**
     * 底部bottom,点击回复帖子
     */
    @Click(R.id.rl_reply)
    public void reply() {
        Intent intent = new Intent(getContext(), ReplyPostActivity_.class);
        intent.putExtra(Constants.POSTID, postId());
        startActivityForResult(intent, 1);
    }

    /**
     * menu
     */
    @Click(R.id.menu)
    public void menuClick() {
        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize(SizeUtils.dip2px(getActivity(), 70));
        menuParams.setMenuObjects(createMenus());
        menuParams.setClosableOutside(false);
        ContextMenuDialogFragment mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.show(getFragmentManager(), null);
    }


    /**
     * menu選項
     *
     * @return
     */
    public List<MenuObject> createMenus() {
        // Order matters: onMenuItemClick switches on position, so 0 is close, 1 share, 2 favorite,
        // 3 like, 4 only the original poster and 5 delete or report; inserting an item shifts
        // every case.
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject("关闭");
        close.setResource(R.drawable.quit_plldown_btn);
        close.setBgColor(Color.WHITE);
        menuObjects.add(close);

        MenuObject share = new MenuObject("分享");
        share.setResource(R.drawable.post_share_btn);
        share.setBgColor(Color.WHITE);
        menuObjects.add(share);

        MenuObject favorite = new MenuObject("收藏");
        // Icon follows the current flag: a favorited post gets the off drawable, any other the on
        // drawable.
        favorite.setResource(isFavorite ? R.drawable.post_collection_off_bt : R.drawable.post_collection_on_btn);
        favorite.setBgColor(Color.WHITE);
        menuObjects.add(favorite);


        MenuObject like = new MenuObject("喜欢");
        like.setResource(isLike ? R.drawable.post_like_off_btn : R.drawable.post_like_on_btn);
        like.setBgColor(Color.WHITE);
        menuObjects.add(like);


        MenuObject showOnlyLZ = new MenuObject("只看楼主");
        showOnlyLZ.setResource(isOnlyShowLZ ? R.drawable.writer_only_off_btn : R.drawable.writer_only_on_btn);
        showOnlyLZ.setBgColor(Color.WHITE);
        menuObjects.add(showOnlyLZ);

        // Last item depends on ownership: the owner sees delete, everyone else sees report.
        final MenuObject finalMenu = new MenuObject(isMine() ? "删除帖子" : "举报帖子");
        finalMenu.setResource(isMine() ? R.drawable.post_delete_btn : R.drawable.post_report_btn);
        finalMenu.setBgColor(Color.WHITE);
        menuObjects.add(finalMenu);
        return menuObjects;
    }

    public boolean isMine() {
        return UserManager.getInstance().getUserToken().equals(userToken);
    }


    @Override
    public void onMenuItemClick(View view, int position) {
        switch (position) {
            case 1:
                final OnekeyShare oks = new OnekeyShare();
                // Share text and title are read back from the header views, so they match what
                // setHeader displayed.
                String content = ((ExpandableTextView) listView.findViewById(R.id.expand_text_view)).getText().toString();
                oks.setText(content);
                String title = ((TextView) listView.findViewById(R.id.tv_title)).getText().toString();
                oks.setTitle(title);
                oks.setUrl(Constants.SHAREURL + postId);
                // With no picture the share uses a file named icon in the cache directory.
                if (TextUtils.isEmpty(shareUrl)) {
                    oks.setImagePath(new File(getContext().getCacheDir(), "icon").getPath());
                } else {
                    oks.setImageUrl(shareUrl);
                }
                oks.setTitleUrl(Constants.SHAREURL + postId);
                // Stored location is a two-element array, index 0 latitude and index 1 longitude,
                // each parsed as a float.
                oks.setLatitude(Float.parseFloat(PreferenceUtils.getInstance().getLatitudeAndLongitude()[0]));
                oks.setLongitude(Float.parseFloat(PreferenceUtils.getInstance().getLatitudeAndLongitude()[1]));
                oks.show(getActivity());
                break;
            case 2:
                // Sends the opposite of the current flag; the flag itself changes only in
                // favoriteSuccess.
                socialManager.favoritePost(this, !isFavorite);
                break;
            case 3:
                socialManager.likePost(this, !isLike);
                break;
            case 4:
                // Toggle the filter and reload, so page 1 is requested with the new setting.
                isOnlyShowLZ = !isOnlyShowLZ;
                refresh();
                break;
            case 5:
                if (isMine()) {
                    // Owner deletes straight from the menu; id is set so id() returns this post.
                    id = postId;
                    socialManager.deletePost(this);
                } else {
                    socialManager.report(getActivity(), postId(), Constants.REPORTTYPE_POST, postTitle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 covers both reply screens started from this fragment.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void confirm(ConfirmDialog dialog) {
        dialog.dismiss();
        // Null when confirm is pressed before any delete request has stored an action.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void cancel(ConfirmDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // List positions include the header added in beforeSetAdapter, so with one header a tap at
        // position 1 opens the reply at index 0.
        String replyId = getItem(position - listView.getHeaderViewsCount()).getId();
        Intent intent = new Intent(getActivity(), ReplyListActivity_.class);
        intent.putExtra(Constants.REPLYID, replyId);
        startActivity(intent);
    }
}
