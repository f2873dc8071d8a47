/*
 * Hosts a reply-list fragment for the reply id passed in the intent; the id is set on the fragment
 * before it is committed into the container.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.ReplyListFragment;
import com.alvolio.putong.fragment.ReplyListFragment_;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_container)
public class ReplyListActivity extends BaseActivity {

    @Override
    public void afterViews() {
        super.afterViews();
        ReplyListFragment replyListFragment = new ReplyListFragment_();
        replyListFragment.setReplyId(getIntent().getStringExtra(Constants.REPLYID));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,replyListFragment).commit();
    }
}
