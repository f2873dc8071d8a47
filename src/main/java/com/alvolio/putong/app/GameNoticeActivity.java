/*
 * Hosts GameNoticeFragment_ in the fl_container of a generic container layout, adding it only when
 * the container is empty so that a fragment restored after recreation is not added a second time.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.GameNoticeFragment_;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_container)
public class GameNoticeActivity extends BaseActivity {
    @Override
    public void afterViews() {
        super.afterViews();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new GameNoticeFragment_()).commit();
    }
}
