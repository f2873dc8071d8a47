/*
 * Screen for replying to a reply, built on the post-reply screen and reusing its layout. It hides
 * the info row and reads the reply id and optional inner reply id from the intent. Sending goes to
 * the social manager's reply-to-reply call, and success closes the screen with RESULT_OK.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.view.View;

import com.alvolio.putong.R;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.presenter.IReplyareply;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reply)
public class ReplyActivity extends ReplyPostActivity implements IReplyareply {

    private String replyId, innerReplyId;
    @ViewById(R.id.rl_info)
    View rlInfo;

    @Override
    public void afterViews() {
        super.afterViews();
        // The info row belongs to the shared reply layout and is hidden here.
        rlInfo.setVisibility(View.GONE);
        Intent i = getIntent();
        if (i != null) {
            replyId = i.getStringExtra(Constants.REPLYID);
            innerReplyId = i.getStringExtra(Constants.INNERREPLYID);
        }
    }

    @Override
    public void post() {
        // Unlike the parent's post(), there is no check for empty text or images, so an empty
        // reply is still sent.
        SocialManager.getInstance().replyareply(this);
    }

    @Override
    public String innerReplyId() {
        // A missing inner reply id is sent as an empty string, while replyId() can return null.
        return innerReplyId == null ? "" : innerReplyId;
    }

    @Override
    public String replyId() {
        return replyId;
    }

    @Override
    public String content() {
        return getText();
    }

    @Override
    public void replySuccess() {
        setResult(RESULT_OK);
        finishActivity();
    }
}
