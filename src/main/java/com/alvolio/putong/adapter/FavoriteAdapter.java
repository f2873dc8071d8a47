/*
 * Fills the item_posts row layout with a favorite post: first picture and picture count, title,
 * time, author avatar and name, content, and like and reply counts. The reply button is always
 * hidden because favorites are not replied to from this list.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.Favorite;
import com.alvolio.putong.utils.TimeUtils;

public class FavoriteAdapter extends PBaseAdapater<Favorite.Favors> {
    public FavoriteAdapter(Context context) {
        super(context, R.layout.item_posts);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Favorite.Favors item) {
        super.convert(helper, item);
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        TextView tv_picNum = helper.getView(R.id.tv_pic_num);
        // getPostPicUrls is a comma-separated list. The first entry is shown, and the count is the
        // number of pieces: "a,b,c" shows "a" and "3".
        if (!TextUtils.isEmpty(item.getPostPicUrls())){
            imageView.setImageURI(Uri.parse(item.getPostPicUrls().split(",")[0]));
            imageView.setVisibility(View.VISIBLE);
            tv_picNum.setVisibility(View.VISIBLE);
            tv_picNum.setText((item.getPostPicUrls().split(",").length)+"");
        }else{
            // Both views are set to GONE explicitly because a recycled row may still be VISIBLE
            // from an earlier item that had pictures.
            imageView.setVisibility(View.GONE);
            tv_picNum.setVisibility(View.GONE);

        }

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getPostTitle());

        TextView tv_time = helper.getView(R.id.tv_time);
        // The raw creation timestamp is turned into display text by TimeUtils.getTime.
        tv_time.setText(TimeUtils.getTime(item.getCreateAt()));

        SimpleDraweeView sd_avatar = helper.getView(R.id.sd_avatar);
        sd_avatar.setImageURI(Uri.parse(item.getAvatar()));

        TextView tv_profile = helper.getView(R.id.tv_profile);
        tv_profile.setText(item.getPostContent());

        TextView tv_likeCounts = helper.getView(R.id.tv_likes);
        tv_likeCounts.setText(item.getLikesCount());

        TextView tv_commitCount = helper.getView(R.id.tv_commits);
        tv_commitCount.setText(item.getReplyCount());

        TextView tv_name=helper.getView(R.id.tv_name);
        tv_name.setText(item.getNickName());

        ImageButton button = helper.getView(R.id.btn_reply);
        // item_posts is shared with lists that do show a reply button, so it is hidden on every
        // bind here.
        button.setVisibility(View.GONE);
    }
}
