/*
 * Shows a fixed grid of nine upload slots over a list of local image paths. Filled slots show the
 * image with a delete overlay. The slot at the position equal to the real path count shows the add
 * button. Empty slots at other positions hide both the image and the overlay.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;

public class UploadImageAdapter extends
		PBaseAdapater<String> {

	public UploadImageAdapter(Context context) {
		super(context, R.layout.item_add_image);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		// The grid always has nine cells, however many paths the list holds; the real size is read
		// through super.getCount() in convert.
		return 9;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void convert(BaseAdapterHelper helper, String item) {
		super.convert(helper, item);
		SimpleDraweeView imageView = helper.getView(R.id.sd_image);
		ImageView overlay = helper.getView(R.id.image_overlay);
		// If we want to create new image
		if (TextUtils.isEmpty(getItem(helper.getPosition()))) {
			// super.getCount() is the real path count, not the fixed 9. With 3 paths, position 3
			// matches and shows the add button; positions 4 to 8 take the else branch and hide
			// both views.
			if (UploadImageAdapter.super.getCount() == helper.getPosition()) {
				imageView.setVisibility(View.GONE);
				overlay.setVisibility(View.VISIBLE);
				overlay.setImageResource(R.drawable.add_img_btn);
			} else {
				imageView.setVisibility(View.GONE);
				overlay.setVisibility(View.GONE);
			}
		} else {
			imageView.setVisibility(View.VISIBLE);
			// The stored item is a bare file path, so the file scheme is prefixed to turn it into
			// a local URI.
			imageView.setImageURI(Uri.parse("file://" + item));
			overlay.setVisibility(View.VISIBLE);
			overlay.setImageResource(R.drawable.delete_img_btn);
		}
	}
}
