/*
 * Lets the user pick one of three gender values on a screen widened to the full screen width. Each
 * button stores its value in the gender field, then calls UserManager.setGender with this
 * activity, whose gender() returns that field, so the field is set before the call. success()
 * copies the value to the cached current user and closes. Tapping outside or cancel closes without
 * change.
 */
package com.alvolio.putong.app;

import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ISetGender;
import com.alvolio.putong.utils.ScreenUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gender) 
public class GenderActivity extends BaseActivity implements ISetGender {

    @ViewById(R.id.rl_group)
    RelativeLayout rl_group;

    @Click(R.id.framelayout)
    public void outsideClick() {
        cancel();
    }

    @Click(R.id.btn_cancel)
    public void cancel() {
        finish();
    }

    @Click(R.id.btn_women)
    public void women() {
        gender = "女";
        UserManager.getInstance().setGender(this);
    }

    @Click(R.id.btn_man)
    public void man() {
        gender = "男";
        UserManager.getInstance().setGender(this);
    }

    @Click(R.id.btn_unknown)
    public void unknown() {
        gender = "谜之生物";
        UserManager.getInstance().setGender(this);
    }

    @Override
    public void afterViews() {
        super.afterViews();


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is changed; the other window attributes keep their current values.
        lp.width = ScreenUtils.getScreenWidth(this);

        getWindow().setAttributes(lp);
    }

    /**
     * The last value chosen; null until a choice button is pressed.
     */
    private String gender;

    @Override
    public String gender() {
        return gender;
    }

    @Override
    public void success() {
        UserManager.getInstance().getCurrentUserInfo().setGender(gender);
        finish();
    }
}
