/*
 * Screen with a new-password field and a confirmation field under a change-password title, with
 * its confirm button bound to confirmPwd.
 */
package com.alvolio.putong.app;

import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_modifypwd)
public class ModifyPwdActivity extends BaseActivity {


    @ViewById(R.id.et_pwd)
    EditText etPwd;
    @ViewById(R.id.et_confirmpwd)
    EditText etConfirm;
    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("修改密码");
    }
    @Click(R.id.btn_confirm)
    public void confirmPwd(){

    }
}
