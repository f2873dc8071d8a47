/*
 * Supplies banner pages to a ViewPager, creating one image page per picture and removing it when
 * the pager destroys it. Every page gets the same click listener, which must be set before pages
 * are created.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.model.response.IndexBanner;

import java.util.List;

public class IndexBannerAdapter extends PagerAdapter {

    private View.OnClickListener clickListener;

    private List<IndexBanner.Picture>pictures;

    private Context context;

    public IndexBannerAdapter(Context context,List<IndexBanner.Picture>pictures){
        this.context =context;
        this.pictures =pictures;

    }

    public void setOnClickListener(View.OnClickListener clickListener){
        this.clickListener =clickListener;
    }

    @Override
    public int getCount() {
        // A null picture list is treated as no pages.
        return pictures!=null?pictures.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return o==view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which keeps the container from growing
        // as pages scroll.
        container.removeView((View)object);
    }

    public IndexBanner.Picture getItem(int pos){
        return pictures.get(pos);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IndexBanner.Picture picture =pictures.get(position);
        // Inflated without a parent and then added by hand to the container, as PagerAdapter
        // requires.
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
        // Fresco takes this ratio as width over height, so a 300-pixel-wide banner is 400 pixels
        // tall.
        view.setAspectRatio(0.75f);
        view.setImageURI(Uri.parse(picture.getPictureUrl()));
        // Pages already created keep whichever listener was set when they were built.
        view.setOnClickListener(this.clickListener);
        container.addView(view);
        return view;
    }
}
