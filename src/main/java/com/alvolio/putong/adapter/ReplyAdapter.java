/*
 * Binds each InnerReply into an item_replys row: nickname, creation time formatted by TimeUtils,
 * content text, and a thumbnail avatar loaded through ImageRequestUtil.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.InnerReply;
import com.alvolio.putong.utils.ImageRequestUtil;
import com.alvolio.putong.utils.TimeUtils;

/**
 * Inner replies of one reply, in the item_replys layout. Deleting is not offered here.
 */
public class ReplyAdapter extends PBaseAdapater<InnerReply> {

    /**
     * Starts with no data. Rows appear only after data is added later.
     */
    public ReplyAdapter(Context context) {
        super(context, R.layout.item_replys);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, InnerReply item) {
        super.convert(helper, item);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        SimpleDraweeView draweeView = helper.getView(R.id.sd_avatar);
        tvName.setText(item.getNickName());
        tvTime.setText(TimeUtils.getTime(item.getCreateAt()));
        tvContent.setText(item.getContent());
        ImageRequestUtil.thumbnailImageFromUrlAndImageView(item.getAvatarUrl(), draweeView);
        // The layout has a delete button. It is hidden on every bind, so a reused row never shows
        // it.
        helper.getView(R.id.ib_delete).setVisibility(View.GONE);
    }
}
