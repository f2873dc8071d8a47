/*
 * Binds other players' fight records to rows with an image and an ordinal rank label.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.MyRecord;

public class OtherFightAdapter extends PBaseAdapater<MyRecord.Record> {
    public OtherFightAdapter(Context context) {
        super(context, R.layout.item_other_fight);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MyRecord.Record item) {
        super.convert(helper, item);
        SimpleDraweeView sdImage = helper.getView(R.id.sd_image);
        TextView tvRank = helper.getView(R.id.tv_rank);
        // Unlike the other adapters, the image key is parsed directly as a URI instead of going
        // through ImageRequestUtil.
        sdImage.setImageURI(Uri.parse(item.getImageKey()));
        // Ranks 1, 2 and 3 get "st", "nd" and "rd". Every other rank gets "th", so 4 becomes
        // "4th".
        if (item.getRank()==1) {
            tvRank.setText(String.valueOf(item.getRank()) + "st");
        }else if (item.getRank()==2) {
            tvRank.setText(String.valueOf(item.getRank()) + "nd");
        }else if (item.getRank()==3) {
            tvRank.setText(String.valueOf(item.getRank()) + "rd");
        }else{
            tvRank.setText(String.valueOf(item.getRank()) + "th");
        }

    }
}
