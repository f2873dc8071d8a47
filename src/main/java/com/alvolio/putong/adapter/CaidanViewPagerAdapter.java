/*
 * Feeds a ViewPager one SimpleDraweeView per uri string. Each view is built on demand in
 * instantiateItem, fills the page and is scaled with FIT_CENTER so the whole picture shows. The
 * page view is itself the key object handed back to the pager, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.alvolio.putong.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * One full-page picture per uri, e.g. "res://&lt;package&gt;/&lt;drawable id&gt;".
 */
public class CaidanViewPagerAdapter extends PagerAdapter {

    private Context context;

    private List<String> uris;

    public CaidanViewPagerAdapter(Context context, List<String> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return uris != null ? uris.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page shown, because destroyItem only detaches views and
        // never keeps them for reuse.
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.setImageURI(Uri.parse(uris.get(position)));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
