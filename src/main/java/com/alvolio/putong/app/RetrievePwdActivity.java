/*
 * First step of password recovery: the user picks phone or email. Both open the same verification
 * screen, with the chosen type as the VERIFYTYPE extra. If that screen returns RESULT_OK, this
 * screen closes as well, so the flow leaves nothing behind.
 */
package com.alvolio.putong.app;

import android.content.Intent;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_retrieve_pwd_method)

public class RetrievePwdActivity extends BaseActivity {

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("密码找回");
    }

    @Click(R.id.bt_bymobile)
    public void phoneRetrieve() {
        // Both verification types use request code 0.
        Intent intent = new Intent(this, VerifyInfoActivity_.class);
        // The extra key is the literal "VERIFYTYPE", so the verification screen must read it under
        // that exact name.
        intent.putExtra("VERIFYTYPE", Constants.VERIFYTYPE_PHONE);
        startActivityForResult(intent, 0);
    }

    @Click(R.id.bt_byemail)
    public void emailRetrieve() {
        Intent intent = new Intent(this, VerifyInfoActivity_.class);
        intent.putExtra("VERIFYTYPE", Constants.VERIFYTYPE_EMAIL);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, keeps this screen open to
        // pick again.
        if (resultCode == RESULT_OK) {
            finishActivity();
        }
    }
}
