/*
 * Screen for replying to a post, identified by the POSTID intent extra. It gives the social
 * manager the content, image URLs and location through the IReplyPost getters. When the manager
 * reports success, it returns RESULT_OK and closes. ReplyActivity extends it and replaces post()
 * and the getters it needs.
 */
package com.alvolio.putong.app;

import com.alvolio.putong.R;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.presenter.IReplyPost;
import com.alvolio.putong.utils.Constants;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_reply)
public class ReplyPostActivity extends AbstractPost implements IReplyPost {

    private String postId;

    @Override
    public void afterViews() {
        super.afterViews();
        postId = getIntent().getStringExtra(Constants.POSTID);
    }

    @Override
    public void post() {
        List<String> list = getUrls();
        // Same rule as a new post: with no images and no text, no request is made.
        if (list.size() == 0 && getText().length() <= 0) return;
        SocialManager.getInstance().replyAPost(this);
    }

    @Override
    public String latlong() {
        // Always empty, while selflocation() carries the base screen's location string.
        return "";
    }

    @Override
    public String commitContent() {
        return etContent.getText().toString();
    }

    @Override
    public List<String> path() {
        return getUrls();
    }

    @Override
    public String postId() {
        return postId;
    }

    @Override
    public String selflocation() {
        return getLocation();
    }

    @Override
    public void postResult(boolean isSuccess) {
        // Only success closes the screen; on failure the user stays with the text and images still
        // entered.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String isPublish() {
        return "1";
    }
}
