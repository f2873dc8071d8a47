/*
 * Shows the header of a fan page: avatar, theme color, name, intro, post and follower counts, a
 * follow checkbox, and a container for extra rows. initView inflates the layout and binds the
 * fields. fillData fills them from a FanDetail and hooks up the checkbox listener that was stored
 * earlier. addView is overridden so that later children land in ll_container instead of the
 * FrameLayout itself.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.FanDetail;

public class FanHeader extends FrameLayout {

    @Bind(R.id.sd_avatar)
    SimpleDraweeView sdAvatar;
    @Bind(R.id.ll_theme)
    View theme;
    @Bind(R.id.tv_name)
    TextView fanName;
    @Bind(R.id.tv_profile)
    TextView tv_profile;
    @Bind(R.id.tv_postnum)
    TextView postNum;
    @Bind(R.id.tv_follownum)
    TextView followNum;
    @Bind(R.id.cb_addwatch)
    CheckBox cb_addWatch;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Only stored here; it takes effect when fillData attaches it to the checkbox.
     */
    private OnClickListener onClickListener;

    public FanHeader(Context context) {
        super(context);
        initView();
    }

    public FanHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView(){

        View view=LayoutInflater.from(getContext()).inflate(R.layout.fan_header,null);
        // super.addView is required because the overridden addView puts children into
        // ll_container, which is still unbound at this point.
        super.addView(view);
        // The header itself is both the target and the view source, since the layout was added as
        // its child.
        ButterKnife.bind(this, this);
        // The checkbox stays disabled until hasFollowed reports the follow state.
        cb_addWatch.setEnabled(false);
    }

    public void fillData(FanDetail fanDetail){

        fanName.setText(fanDetail.getTitle());
        // The theme value is used as hex digits after "#", so a value of "ff5722" yields the color
        // #ff5722.
        theme.setBackgroundColor(Color.parseColor("#"+fanDetail.getTheme()));
        Uri uri=Uri.parse(fanDetail.getBarAvatarUrl());
        sdAvatar.setImageURI(uri);
        tv_profile.setText(fanDetail.getBaIntro());
        postNum.setText(fanDetail.getPostsCount());
        followNum.setText(fanDetail.getSubsCount());
        // The listener in use when fillData runs is applied, so setAddWatchClickListener has to be
        // called first.
        cb_addWatch.setOnClickListener(onClickListener);
        // The top posts of this first page replace those shown before.
        ll_container.removeAllViews();
    }

    /**
     * Sets the follow state and only then enables the checkbox, so the user cannot toggle it
     * before the state is known.
     */
    public void hasFollowed(boolean hasFollowed){

        cb_addWatch.setChecked(hasFollowed);
        cb_addWatch.setEnabled(true);

    }

    public void setAddWatchClickListener(OnClickListener onClickListener){

        this.onClickListener=onClickListener;
    }

    /**
     * Any view added through this single-argument form goes into ll_container, below the header's
     * fixed views.
     */
    @Override
    public void addView(View child) {
        ll_container.addView(child);
    }
}
