/*
 * Shows each uploaded image key as a thumbnail in a simple list row.
 */
package com.alvolio.putong.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.utils.ImageRequestUtil;

public class HasUploadmoeImgAdapter extends PBaseAdapater<String> {


    public HasUploadmoeImgAdapter(Context context) {
        super(context, R.layout.item_hasuploadmoeimg);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        super.convert(helper, item);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sd_image);
        // The key is handed to ImageRequestUtil, which builds the thumbnail request, not parsed as
        // a URI here.
        ImageRequestUtil.thumbnailImageFromUrlAndImageView(item, simpleDraweeView);
    }
}
