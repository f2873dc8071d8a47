/*
 * Hosts a post-list fragment for the post id passed in the intent and forwards context-menu
 * clicks, which reach the activity, to that fragment.
 */
package com.alvolio.putong.app;

import android.view.View;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.PostListFragment;
import com.alvolio.putong.fragment.PostListFragment_;
import com.alvolio.putong.utils.Constants;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_container)
public class PostListActivity extends BaseActivity implements OnMenuItemClickListener {

    PostListFragment postListFragment;

    @Override
    public void afterViews() {
        super.afterViews();
        postListFragment = new PostListFragment_();
        // The post id is set before the fragment is committed, so it is already in place when the
        // fragment is attached.
        postListFragment.setPostId(getIntent().getStringExtra(Constants.POSTID));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, postListFragment).commit();
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // The fragment is created in afterViews, so a menu click before that would find the field
        // null.
        postListFragment.onMenuItemClick(clickedView, position);
    }
}
