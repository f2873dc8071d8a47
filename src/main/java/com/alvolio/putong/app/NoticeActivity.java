/*
 * Shows two notice lists, one per notice type, in a swipeable pager with a radio group above it
 * that stays in step with the pager. The pager adapter does not use a fragment pager adapter. It
 * adds each fragment to the fragment manager itself and hands the pager the fragment's root view
 * as the page object. A swipe checks the matching radio button through onPageSelected. Checking a
 * button moves the pager through noticeTypeChecked. The list index, the pager position and the
 * radio child index must all follow the same order: 0 for replies, 1 for the other type.
 */
package com.alvolio.putong.app;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.NoticeFragment;
import com.alvolio.putong.presenter.INotice;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_notice)
public class NoticeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewById(R.id.rg_notice)
    RadioGroup radioGroup;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Filled once in afterViews before the adapter is set, so getCount is 2 from the first layout
     * pass; the index of each fragment is its page position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PagerAdapter mPageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object compared here is the fragment's view returned by instantiateItem, not the
            // fragment, so identity on the view is the right match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the fragment stays added to the manager, so a later
            // instantiateItem for the same position reuses it instead of adding it twice.
            container.removeView(fragments.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);
            // Each fragment is added at most once, tagged by its position as a string (position 0
            // gives tag "0"); executePendingTransactions runs the add at once so getView() below
            // is read after the fragment has been set up.
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(fragment, "" + position).commit();
                getSupportFragmentManager().executePendingTransactions();
            }

            // A page can be instantiated again after destroyItem; adding only when the view has no
            // parent keeps addView from being called on a view that is already attached.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }

            return fragment.getView();
        }
    };

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("我的通知");
        viewPager.addOnPageChangeListener(this);
        fragments.add(NoticeFragment.newInstance(INotice.NoticeType.REPLY));
        fragments.add(NoticeFragment.newInstance(INotice.NoticeType.QUAN));
        viewPager.setAdapter(mPageAdapter);
        // Selecting page 0 matches the first radio button and the REPLY fragment added first.
        viewPager.setCurrentItem(0);
    }

    /**
     * Assumes child pos of the radio group is a CompoundButton in pager order; checking it fires
     * noticeTypeChecked, which sets the pager to the same page it already shows.
     */
    public void pageChanged(int pos) {
        ((CompoundButton) radioGroup.getChildAt(pos)).setChecked(true);

    }


    @CheckedChange({R.id.rb_reply_like, R.id.rb_quan})
    public void noticeTypeChecked(CompoundButton view, boolean checked) {
        // Only the newly checked button acts; the unchecked event from the button losing its check
        // is ignored.
        if (checked) {
            switch (view.getId()) {
                case R.id.rb_reply_like:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_quan:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
