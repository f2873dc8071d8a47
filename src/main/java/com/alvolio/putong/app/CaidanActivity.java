/*
 * Pages through ten bundled images, either by swiping or with the up and down buttons. afterViews
 * builds the image list, registers the page listener and then attaches the adapter. onPageSelected
 * hides up on the first page and down on the last.
 */
package com.alvolio.putong.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.CaidanViewPagerAdapter;
import com.alvolio.putong.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_caidan)
public class CaidanActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    List<String> res = new ArrayList<>();

    @ViewById(R.id.up)
    ImageView up;

    @ViewById(R.id.down)
    ImageView down;



    public void resetRes() {
        res.clear();
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_1);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_2);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_3);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_4);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_5);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_6);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_7);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_8);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_9);
        res.add("res://" + getPackageName() + "/" + R.drawable.caidan_10);
    }

    @ViewById(R.id.viewpager)
    ViewPager mViewPager;

    @Click(R.id.up)
    public void up(){
        // ViewPager clamps the target index, so pressing up on page 0 stays on page 0.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);

    }

    @Click(R.id.down)
    public void down(){
        // Likewise, pressing down on the last page keeps the pager there.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }


    @Override
    public void afterViews() {
        super.afterViews();
        resetRes();
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new CaidanViewPagerAdapter(this, res));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position==0){
            up.setVisibility(View.GONE);
        }else{
            up.setVisibility(View.VISIBLE);
        }
      // With ten images the last index is 9, so selecting page 9 hides down and any earlier page
      // shows it.
      if(position == mViewPager.getAdapter().getCount()-1){
          down.setVisibility(View.GONE);
      }else{
          down.setVisibility(View.VISIBLE);
      }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
