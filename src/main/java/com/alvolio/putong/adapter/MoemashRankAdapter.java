/*
 * Binds the ranked score list: each row shows a thumbnail, the score, the 1-based rank, an up,
 * down or unchanged icon, and a background chosen by position. The top three positions each get
 * their own background and all later ones share one.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.SocreResult;
import com.alvolio.putong.utils.ImageRequestUtil;

import java.util.List;

public class MoemashRankAdapter extends PBaseAdapater<SocreResult.Score> {
    public MoemashRankAdapter(Context context) {
        super(context, R.layout.item_moemash);
    }

    public MoemashRankAdapter(Context context, int layoutResId, List<SocreResult.Score> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SocreResult.Score item) {
        super.convert(helper, item);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sd_image);
        TextView tv_rank = helper.getView(R.id.tv_range);
        TextView tv_score = helper.getView(R.id.tv_score);
        ImageView iv_rank = helper.getView(R.id.iv_rank);

        // The sign of getChange picks the icon: negative is down, zero is unchanged, and positive
        // is up.
        if (item.getChange() < 0) {
            iv_rank.setImageResource(R.drawable.moemash_rank_down_icon);
        } else if (item.getChange() == 0) {
            iv_rank.setImageResource(R.drawable.moemash_rank_no_icon);
        } else {
            iv_rank.setImageResource(R.drawable.moemash_rank_up_icon);
        }

        ImageRequestUtil.thumbnailImageFromUrlAndImageView(item.getImageKey(), simpleDraweeView);
        tv_score.setText(item.getScore() + "分");
        // The rank comes from list position, not from the item, so position 2 shows 3 together
        // with rank_3rd_bg.
        tv_rank.setText((helper.getPosition() + 1) + "名");
        switch (helper.getPosition()) {
            case 0:
                helper.getView().setBackgroundResource(R.drawable.rank_1st_bg);
                break;
            case 1:
                helper.getView().setBackgroundResource(R.drawable.rank_2nd_bg);
                break;
            case 2:
                helper.getView().setBackgroundResource(R.drawable.rank_3rd_bg);
                break;
            // The default branch must reset the background, or a recycled row from the top three
            // would keep its medal background.
            default:
                helper.getView().setBackgroundResource(R.drawable.rank_others_bg);
                break;
        }
    }
}
