/*
 * Hosts a single daily-alive fragment in the container layout, handing it the Top entry passed
 * under the "TOP" extra. setTop is called before the fragment is added, so the data is already set
 * when the transaction commits.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.DailyAliveFragment;
import com.alvolio.putong.fragment.DailyAliveFragment_;
import com.alvolio.putong.model.response.DailyTop3;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.layout_container)
public class DailyAliveActivity extends BaseActivity {

    @Extra("TOP")
    DailyTop3.Top top;

    @Override
    public void afterViews() {
        super.afterViews();
        DailyAliveFragment dailyAliveFragment = new DailyAliveFragment_();
        dailyAliveFragment.setTop(top);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, dailyAliveFragment).commit();
    }
}
