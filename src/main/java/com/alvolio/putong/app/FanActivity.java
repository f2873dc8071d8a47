/*
 * Hosts a fan-list fragment in the container layout, passing it the id read from the launching
 * intent under Constants.BAID. If that extra is absent, getStringExtra yields null and the
 * fragment receives null.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.FanFragment;
import com.alvolio.putong.fragment.FanFragment_;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_container)
public class FanActivity extends BaseActivity {
    @Override
    public void afterViews() {
        super.afterViews();
        FanFragment fanFragment = new FanFragment_();
        fanFragment.setBaId(getIntent().getStringExtra(Constants.BAID));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fanFragment).commit();
    }
}
