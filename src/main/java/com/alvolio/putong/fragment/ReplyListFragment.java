/*
 * Shows one reply with its inner replies as a paged list, with the reply itself in a list header,
 * and lets the user answer it. refresh and loadMore pass this fragment to socialManager, which
 * gets page() and id(); success fills the header on page 1 and appends inner replies. Tapping the
 * header or an inner reply opens an EmojiPop, whose send stores the text and calls replyareply
 * with innerReplyId(), replyId() and content() read from here. replySuccess hides the input and
 * reloads from page 1.
 */
package com.alvolio.putong.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.adapter.ReplyAdapter;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.InnerReply;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.presenter.IReplyareply;
import com.alvolio.putong.presenter.IReplytList;
import com.alvolio.putong.utils.SizeUtils;
import com.alvolio.putong.utils.TimeUtils;
import com.alvolio.putong.widget.EmojiPop;
import com.alvolio.putong.widget.GridPicView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_replylist)
public class ReplyListFragment extends ListViewFragment<InnerReply>implements IReplytList, EmojiPop.SendListener, IReplyareply {
    private int page;
    private String replyId;
    /**
     * Kept so setHeader can find header views directly.
     */
    private View headerView;
    private SocialManager socialManager = SocialManager.getInstance();
    private EmojiPop emojiPop;
    /**
     * Reply author's name, used in the input hint when the header is tapped.
     */
    private String nickName;
    /**
     * Empty when answering the reply itself, otherwise the id of the inner reply being answered.
     */
    private String innerReplyId;
    private String content;
    @Override
    public void afterViews() {
        super.afterViews();
        // Popup is created once and reused for every tap; typed text comes back through send.
        emojiPop = new EmojiPop(getActivity());
        emojiPop.setSendListener(this);
    }

    @Click(R.id.back)
    @Override
    public void back() {
        finishActivity();
    }

    @Override
    public void refresh() {
        clear();
        enableLoadMore(true);
        page = 1;
        socialManager.replyList(this);
    }

    @Override
    public void beforeSetAdapter(ListView listView) {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.replylistheader, null);
        // One-argument form leaves the header selectable, so a tap on it reaches onItemClick.
        listView.addHeaderView(headerView);
    }

    @Override
    public void loadMore() {
        page++;
        socialManager.replyList(this);
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public PBaseAdapater adapater() {
        return new ReplyAdapter(getActivity());
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public String id() {
        return replyId;
    }

    @Override
    public void success(Reply reply) {
        // As with posts, an empty inner-reply list on a positive page stops load-more.
        if(reply.getPage()>0){
            enableLoadMore(reply.getInnerReplies().size()!=0);
        }
        page = reply.getPage();
        if (page == 1) {
            setHeader(reply);
        }
        addAll(reply.getInnerReplies());
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }

    public void setHeader(Reply reply) {
        nickName = reply.getNickName();
        SimpleDraweeView sdAvatar = (SimpleDraweeView) headerView.findViewById(R.id.sd_avatar);
        sdAvatar.setImageURI(Uri.parse(reply.getAvatarUrl()));

        TextView tvFloor = (TextView) headerView.findViewById(R.id.tv_floor);
        tvFloor.setText(reply.getFloor());

        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvName.setText(reply.getNickName());

        TextView tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvTime.setText(TimeUtils.getTime(reply.getCreateAt()));

        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        if(TextUtils.isEmpty(reply.getContent())){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
        }
        tvContent.setText(reply.getContent());

        GridPicView gridPicView = (GridPicView) headerView.findViewById(R.id.grid_pic);
        // Thumbnails are set to 50 dp and the grid redrawn before pictures are added, so they are
        // laid out at that size.
        gridPicView.setHeight(SizeUtils.dip2px(getContext(), 50));
        gridPicView.setWidth(SizeUtils.dip2px(getContext(), 50));
        gridPicView.reDraw();
        // picUrl is comma-separated; null hands the grid null.
        gridPicView.putPictures(reply.getPicUrl() == null ? null : reply.getPicUrl().split(","));
    }

    @Override
    public void onItemClick(int position) {
        String nickName;
        // With one header, position 0 is the header, so innerReplyId becomes empty and the hint
        // uses the reply author; position 2 maps to inner reply index 1.
        if (position == listView.getHeaderViewsCount() -1) {
            innerReplyId = "";
            nickName = this.nickName;
        } else {
            nickName = getItem(position -listView.getHeaderViewsCount()).getNickName();
            innerReplyId = getItem(position - listView.getHeaderViewsCount()).getId();
        }
        // Hint names the target as "@name " so the user sees whom the reply goes to.
        emojiPop.getEditText().setHint("@"+nickName+" ");
        emojiPop.showEditText(getView());
    }

    /**
     * 发送回复
     *
     * @param content
     */
    @Override
    public void send(String content) {
        this.content = content;
        socialManager.replyareply(this);
    }

    @Override
    public String innerReplyId() {
        return innerReplyId;
    }

    @Override
    public String replyId() {
        // Same value as id(), the reply this screen was opened for.
        return id();
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public void replySuccess() {
        emojiPop.hideEditText();
        refresh();
    }
}
