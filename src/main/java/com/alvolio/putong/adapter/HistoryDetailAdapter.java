/*
 * Binds the score entries of a history detail to rows showing a thumbnail, a rank label and a
 * score.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.SocreResult;
import com.alvolio.putong.utils.ImageRequestUtil;

public class HistoryDetailAdapter extends PBaseAdapater<SocreResult.Score> {
    public HistoryDetailAdapter(Context context) {
        super(context, R.layout.item_history_detail);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SocreResult.Score item) {
        super.convert(helper, item);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sd_image);
        TextView tvRank = helper.getView(R.id.tv_rank);
        TextView tvScore = helper.getView(R.id.tv_score);

        ImageRequestUtil.thumbnailImageFromUrlAndImageView(item.getImageKey(), simpleDraweeView);

        // Labels start at second place: position 0 gives "2nd", 1 gives "3rd", and every later
        // position p gives (p + 2) followed by "th", so position 2 gives "4th".
        tvRank.setText(helper.getPosition() == 0 ? "2nd" : helper.getPosition() == 1 ? "3rd" : (helper.getPosition() + 2) + "th");
        tvScore.setText(String.valueOf(item.getScore()));
    }
}
