/*
 * Binds hot-forum entries to a list row, showing one background image and the forum's intro text
 * on the shadow label.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.BBS;

import java.util.List;

public class BBSAdapter extends PBaseAdapater<BBS.HotForums> {
    public BBSAdapter(Context context) {
        super(context, R.layout.item_bbs_portal);
    }

    public BBSAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public BBSAdapter(Context context, int layoutResId, List<BBS.HotForums> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, BBS.HotForums item) {
        super.convert(helper, item);
        SimpleDraweeView draweeView = helper.getView(R.id.sd_bg);
        TextView tv_shadow = helper.getView(R.id.tv_shadow);

        // The url stays empty when picUrl is empty, and that empty string is still parsed and set
        // on the view.
        String url ="";

        // picUrl can hold several comma-separated addresses, and only the first is shown:
        // "a.jpg,b.jpg" gives "a.jpg".
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            if(item.getPicUrl().contains(",")){
                url= item.getPicUrl().split(",")[0];
            }else{
                url = item.getPicUrl();
            }
        }
        draweeView.setImageURI(Uri.parse(url));
        tv_shadow.setText(item.getIntro());
    }
}
