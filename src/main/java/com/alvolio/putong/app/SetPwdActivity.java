/*
 * Password screen used both to change a known password and to reset one with a verification code.
 * The VERIFYTYPE extra picks the path in confirm. The phone and email types reset with the
 * VERIFYCODE extra, which token() returns. Any other type changes the password from the three
 * fields. On success the screen returns RESULT_OK, and the verification screens that opened it
 * close on that result too.
 */
package com.alvolio.putong.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ICode;
import com.alvolio.putong.presenter.ISetPwd;
import com.alvolio.putong.widget.UIHelp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setpwd)
public class SetPwdActivity extends BaseActivity implements ISetPwd, ICode {


    @Extra("VERIFYTYPE")
    int verifyType;
    @Extra("VERIFYCODE")
    String code;
    @ViewById(R.id.et_oldpwd)
    EditText etPwd;
    @ViewById(R.id.et_newpwd)
    EditText etNewPwd;
    @ViewById(R.id.et_newpwdagain)
    EditText etNewPwdAgain;

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("修改密码");
        // With a code, or for a one-key account, there is no old password to ask for. Its row is
        // hidden and the field gets a placeholder, so the non-empty check in confirm still passes.
        if (!TextUtils.isEmpty(code) || UserManager.getInstance().isOneKey()) {
            View view = (View) etPwd.getParent();
            view.setVisibility(View.GONE);
            etPwd.setText("onekey");
        }
    }

    @Override
    public void success() {
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void failure(String message) {

    }

    @Override
    public String oldPwd() {
        return etPwd.getText().toString();
    }

    @Override
    public String newPwd() {
        return etNewPwd.getText().toString();
    }

    @Override
    public String newPwdAgain() {
        return etNewPwdAgain.getText().toString();
    }

    @Click(R.id.ib_confirm)
    public void confirm() {
        switch (verifyType) {
            case Constants.VERIFYTYPE_PHONE:
                UserManager.getInstance().resetPwdWithPhoneCode(this, this);
                break;
            case Constants.VERIFYTYPE_EMAIL:
                UserManager.getInstance().resetPwdWithEmailCode(this, this);
                break;
            default:
                // Only emptiness is checked here; any other rule is left to the UserManager call.
                if (TextUtils.isEmpty(etNewPwd.getText()) || TextUtils.isEmpty(etPwd.getText()) || TextUtils.isEmpty(etNewPwdAgain.getText())) {
                    UIHelp.toast(this, "请正确填写信息");
                } else {
                    // One-key accounts set the password through a separate UserManager call.
                    if (!UserManager.getInstance().isOneKey()) {
                        UserManager.getInstance().setPassword(this);
                    } else {
                        UserManager.getInstance().setPasswordByoneKey(this);
                    }
                }
                break;
        }

    }

    @Override
    public String token() {
        return code;
    }
}
