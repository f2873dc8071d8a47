/*
 * Displays one reply in a thread: the author's avatar, name, floor and time, the text, up to nine
 * pictures, and a preview of at most two nested replies. initView inflates the layout, binds
 * fields to it and adds two nested-reply rows. fillData then loads a Reply and must run before any
 * click handler or isMine, because they read the stored reply. Report, delete and reply actions go
 * to the ReplyCallback given through setCallback, and a menu button slides an action panel in and
 * out.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.alvolio.putong.R;
import com.alvolio.putong.app.PhotoViewActivity_;
import com.alvolio.putong.listener.ReplyCallback;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.response.InnerReply;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.utils.ImageRequestUtil;
import com.alvolio.putong.utils.SizeUtils;
import com.alvolio.putong.utils.TimeUtils;

public class PostReply extends FrameLayout {
    @Bind(R.id.sd_avatar)
    SimpleDraweeView sdAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_floor)
    TextView tvFloor;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.ib_menu)
    ImageButton ibMenu;
    /**
     * Created on the first call to getInflater and reused after that.
     */
    private LayoutInflater inflater;
    @Bind(R.id.grid_pic)
    GridPicView gridPicView;
    @Bind(R.id.rl_menu)
    RelativeLayout rlMenu;
    @Bind(R.id.ib_1)
    ImageButton ib1;
    @Bind(R.id.iv_showmore)
    ImageView showMore;
    @Bind(R.id.tv_relpycount)
    TextView replyCount;
    @Bind(R.id.tv_time)
    TextView tvTime;
    /**
     * Set by fillData. isMine and every click handler read it.
     */
    private Reply reply;
    /**
     * Handlers call this without a null check, so setCallback must run before any action button is
     * tapped.
     */
    private ReplyCallback replyCallback;

    public PostReply(Context context) {
        super(context);
        initView();
    }

    public PostReply(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PostReply(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PostReply(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @OnClick(R.id.ib_1)
    public void ib1Click() {
        if (!isMine()) {
            //举报
            replyCallback.reportReply(reply);
        } else {
            replyCallback.deleteReply(reply);
        }
    }

    @OnClick(R.id.ib_reply)
    public void replyClick() {
        replyCallback.replyReply(reply);
    }

    @OnClick(R.id.ib_menu)
    public void menuClick() {
        if (rlMenu.getVisibility() != VISIBLE) {
            rlMenu.setVisibility(VISIBLE);
            YoYo.with(Techniques.SlideInUp).duration(300).playOn(rlMenu);
        } else {
            // The panel is set to GONE only when the slide-out ends; hiding it first would make
            // the animation invisible.
            YoYo.with(Techniques.SlideOutUp).duration(300).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rlMenu.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(rlMenu);
        }
    }

    public void initView() {
        // Inflated with no parent, then added to this frame afterwards.
        View baseView = getInflater().inflate(R.layout.item_reply, null);
        // Binding must come before the next lines, which use llContainer.
        ButterKnife.bind(this, baseView);
        // Only two rows are ever created, so at most two nested replies are shown.
        View innerReply = getInflater().inflate(R.layout.item_replys, null);
        llContainer.addView(innerReply);
        innerReply = getInflater().inflate(R.layout.item_replys, null);
        llContainer.addView(innerReply);

        addView(baseView);
    }

    /**
     * Resets every part on each call, so a view that shows one reply can be refilled with another.
     */
    public void fillData(Reply reply) {
        // The reply-count row shows only when the count text parses above 2 and at least one
        // nested reply is present. A null count is read as 0. For example, a count of "5" with two
        // nested replies shows "5条回复" ("5 replies").
        if (Integer.parseInt(reply.getInnerReplyCount() == null ? "0" : reply.getInnerReplyCount()) > 2 && reply != null && reply.getInnerReplies() != null && reply.getInnerReplies().size() > 0) {
            showMore.setVisibility(VISIBLE);
            replyCount.setVisibility(VISIBLE);
            replyCount.setText(reply.getInnerReplyCount() + "条回复");
        } else {
            showMore.setVisibility(GONE);
            replyCount.setVisibility(GONE);
        }
        // A freshly filled reply always starts with the menu closed.
        rlMenu.setVisibility(GONE);
        this.reply = reply;
        sdAvatar.setImageURI(Uri.parse(reply.getAvatarUrl()));
        if (TextUtils.isEmpty(reply.getContent())) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(reply.getContent());
        }
        if (!isMine()) {
            ib1.setBackgroundDrawable(getResources().getDrawable(R.drawable.replypop_report_btn));
        } else {
            ib1.setBackgroundDrawable(getResources().getDrawable(R.drawable.floor_delete_btn));
        }
        tvTime.setText(TimeUtils.getTime(reply.getCreateAt()));
        tvFloor.setText(reply.getFloor());
        tvName.setText(reply.getNickName());
        // Reply pictures use 50dp cells instead of the grid's 105dp default.
        gridPicView.setHeight(SizeUtils.dip2px(getContext(), 50));
        gridPicView.setWidth(SizeUtils.dip2px(getContext(), 50));
        gridPicView.reDraw();
        // The comma-separated URL string becomes grid entries; a null string hides the grid.
        gridPicView.putPictures(reply.getPicUrl() ==null?null:reply.getPicUrl().split(","));
        if (reply.getInnerReplies()==null || reply.getInnerReplies().size()==0) {
            llContainer.setVisibility(GONE);
            return;
        }
        llContainer.setVisibility(VISIBLE);
        // Each row is matched to the nested reply at the same index. With one nested reply, row 0
        // is filled and row 1 hidden; with three, only the first two are shown.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            if (i >= reply.getInnerReplies().size()) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
                fillReply(reply.getInnerReplies().get(i), view);
            }
        }
    }

    public LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater;
    }

    /**
     * The rows are not bound to fields, so their views are looked up inside the given row. The
     * parameter hides the reply field within this method.
     */
    private void fillReply(final InnerReply reply, View view) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        View delete = view.findViewById(R.id.ib_delete);
        SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.sd_avatar);
        tvName.setText(reply.getNickName());
        tvTime.setText(TimeUtils.getTime(reply.getCreateAt()));
        tvContent.setText(reply.getContent());
        ImageRequestUtil.thumbnailImageFromUrlAndImageView(reply.getAvatarUrl(), draweeView);
        draweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhotoViewActivity_.class);
                intent.setData(Uri.parse(reply.getAvatarUrl()));
                getContext().startActivity(intent);
            }
        });
        // Visibility follows isMine, which checks the stored outer reply.
        delete.setVisibility(isMine() ? VISIBLE : GONE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replyCallback.deleteInnerReply(reply );
            }
        });
    }

    /**
     * Compares the logged-in user's token with the stored reply's token, so it needs fillData to
     * have run.
     */
    public boolean isMine() {
        return UserManager.getInstance().getUserToken().equals(reply.getUserToken());
    }

    public void setCallback(ReplyCallback callback) {
        this.replyCallback = callback;
    }
}
