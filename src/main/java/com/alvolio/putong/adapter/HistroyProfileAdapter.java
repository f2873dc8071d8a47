package com.alvolio.putong.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.HistoryProfile;
import com.alvolio.putong.utils.ImageRequestUtil;

public class HistroyProfileAdapter extends PBaseAdapater<HistoryProfile.Board> {

    public HistroyProfileAdapter(Context context) {
        super(context, R.layout.item_historyprofile);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HistoryProfile.Board item) {
        super.convert(helper, item);
        SimpleDraweeView image = helper.getView(R.id.sd_image);
        TextView tvDate = helper.getView(R.id.tv_date);
        tvDate.setText(item.getDay());
        // The thumbnail comes from the first entry of tops. tops must hold at least one element,
        // or the row cannot bind.
        ImageRequestUtil.thumbnailImageFromUrlAndImageView(item.getTops().get(0).getImageKey(), image);
    }
}
