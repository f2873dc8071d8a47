/*
 * Screen for writing a new post in a board identified by the BAID intent extra. The base post
 * screen collects the text, the picked image URLs and the location. This class exposes them to the
 * social manager through the IPost getters and closes with RESULT_OK once the manager reports
 * success.
 */
package com.alvolio.putong.app;

import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.presenter.IPost;
import com.alvolio.putong.utils.Constants;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_post)
public class PostActivity extends AbstractPost implements IPost {

    @ViewById(R.id.et_posttitle)
    EditText etTitle;
    private String baId;

    @Override
    public void afterViews() {
        super.afterViews();
        // Read after super.afterViews so the base screen's views are ready; it stays null if the
        // extra is missing.
        baId = getIntent().getStringExtra(Constants.BAID);
    }

    @Override
    public void post() {
        List<String> list = getUrls();
        // A post needs at least one image or some body text; with neither, nothing is sent. The
        // title is not checked, so it may be empty.
        if (list.size() == 0 && getText().length() <= 0) return;
        SocialManager.getInstance().post(this);
    }

    @Override
    public String baId() {
        return baId;
    }

    @Override
    public String title() {
        return etTitle.getText().toString();
    }

    @Override
    public String content() {
        return etContent.getText().toString();
    }

    @Override
    public List<String> picPath() {
        return getUrls();
    }

    @Override
    public String location() {
        return getLocation();
    }

    @Override
    public String isPublish() {
        // Always sends "1", so every post from this screen is sent with publish flag "1".
        return "1";
    }

    @Override
    public void publishSuccess() {
        setResult(RESULT_OK);
        finishActivity();
    }
}
