/*
 * Shows a one-post summary for a list: title, author avatar and name, time, body text, reply and
 * like counts, and one thumbnail with the total picture count. initView inflates the post layout
 * into this frame, then binds fields using this view as the search root. fillData copies a Post's
 * values into those fields and can be called again for another post.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.RIndexSubscribe;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.ImageRequestUtil;
import com.alvolio.putong.utils.TimeUtils;

public class PostView extends FrameLayout {
    @Bind(R.id.imageView)
    SimpleDraweeView imageView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.sd_avatar)
    SimpleDraweeView sd_avatar;
    @Bind(R.id.tv_profile)
    TextView tv_profile;
    @Bind(R.id.tv_likes)
    TextView tv_likeCounts;
    @Bind(R.id.tv_commits)
    TextView tv_commitCount;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.btn_reply)
    public ImageButton btn_reply;
    @Bind(R.id.tv_pic_num)
    TextView tv_picNum;
    private LayoutInflater inflater;
    public PostView(Context context) {
        super(context);
        initView();
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView(){
        inflater = LayoutInflater.from(getContext());
        // The layout must be added before binding, because binding searches this view's children.
        addView(inflater.inflate(R.layout.item_posts,null));
        ButterKnife.bind(this,this);
    }

    public void fillData(RIndexSubscribe.Post post){
        tv_title.setText(post.getTitle());
        // The hint shows a default title whenever the title text is empty.
        tv_title.setHint(Constants.DEFAULT_POST_TITLE);
        ImageRequestUtil.thumbnailImageFromUrlAndImageView(post.getAvatarUrl(),sd_avatar);
        tv_commitCount.setText(post.getRepliesCount());
        tv_likeCounts.setText(post.getLikesCount());
        tv_name.setText(post.getNickName());
        tv_time.setText(TimeUtils.getTime(post.getCreateAt()));

        tv_profile.setText(post.getContent());
        btn_reply.setFocusable(false);

        String[] url = null;
        // Only the first URL is loaded, but the count covers all entries; for example, "a,b,c"
        // shows image a with the number 3.
        if (!TextUtils.isEmpty(post.getPicUrl())) {
            url = post.getPicUrl().split(",");
            imageView.setVisibility(VISIBLE);
            tv_picNum.setVisibility(VISIBLE);
            tv_picNum.setText(url.length+"");
            ImageRequestUtil.thumbnailImageFromUrlAndImageView(url[0], imageView);
        }else {
            // Both are hidden so a reused view does not keep showing the previous post's
            // thumbnail.
            tv_picNum.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }
    }
}
