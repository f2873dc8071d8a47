/*
 * Shows a favorites fragment inside the shared container layout, adding it once after the views
 * are bound and passing it no data.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.FavoriteFragment_;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_container)
public class FavoriteActivity extends BaseActivity {
    @Override
    public void afterViews() {
        super.afterViews();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,new FavoriteFragment_()).commit();
    }
}
