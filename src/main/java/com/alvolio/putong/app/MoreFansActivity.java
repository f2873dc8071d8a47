package com.alvolio.putong.app;

import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.MoreFansFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 更多同好会
 */
@EActivity(R.layout.activity_morefans)
public class MoreFansActivity extends BaseActivity{
    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @Override
    public void afterViews() {
        super.afterViews();
        tvTitle.setText("更多同好会");

        // The fan club list lives in the fragment; this activity only supplies the title and the
        // fl_container host.
        // A recreated screen already holds its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,new MoreFansFragment_()).commit();
    }
}
