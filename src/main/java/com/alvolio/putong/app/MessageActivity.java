/*
 * Shows the system-message list by hosting a NoticeFragment in fl_container under its own title.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.fragment.NoticeFragment;
import com.alvolio.putong.presenter.INotice;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity{
    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("我的消息");
        // Skips adding when a fragment is already there, so a recreated activity does not stack a
        // second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, NoticeFragment.newInstance(INotice.NoticeType.SYSTEM_MESSAGE)).commit();


    }
}
