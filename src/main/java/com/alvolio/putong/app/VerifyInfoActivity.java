/*
 * Verification step that collects a phone number or email address and a code, either to reset a
 * password or to bind a contact. VERIFYTYPE sets the title and icon, which UserManager request
 * getCode sends, and what confirm does. Code requests go through GETCODE, which reads the same
 * username field for every kind of address. Confirm either verifies a binding directly or passes
 * the code on to SetPwdActivity. When RESULT_OK comes back from there, this screen also finishes
 * with RESULT_OK, so the screen that opened it can close as well.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ICode;
import com.alvolio.putong.presenter.IEmail;
import com.alvolio.putong.presenter.IPhone;
import com.alvolio.putong.presenter.IUser;
import com.alvolio.putong.widget.UIHelp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_verify_user)
public class VerifyInfoActivity extends BaseActivity implements ICode {
    @ViewById(R.id.et_username)
    EditText etUserName;
    @ViewById(R.id.ib_confirm)
    View confirm;
    @ViewById(R.id.ib_getcode)
    View getCode;
    @ViewById(R.id.et_vrifyCode)
    EditText etCode;
    @Extra("VERIFYTYPE")
    int verifyType;
    private UserManager userManager = UserManager.getInstance();

    @Override
    public void afterViews() {
        super.afterViews();
        switch (verifyType) {
            case Constants.VERIFYTYPE_PHONE:
                // The bounds come from the layout's existing left icon, so the phone or email icon
                // replaces it at the same size. The bind types keep the layout's icon.
                Rect rect = etUserName.getCompoundDrawables()[0].getBounds();
                Drawable phone = getResources().getDrawable(R.drawable.bind_phone_icon);
                phone.setBounds(rect);
                etUserName.setCompoundDrawables(phone,null,null,null);
                setTitle("身份验证");
                break;
            case Constants.VERIFYTYPE_EMAIL:
                Rect rect2 = etUserName.getCompoundDrawables()[0].getBounds();
                Drawable email = getResources().getDrawable(R.drawable.bind_email_icon);
                email.setBounds(rect2);
                etUserName.setCompoundDrawables(email,null,null,null);
                setTitle("身份验证");
                break;
            case Constants.VERIFYTYPE_BINDEMAIL:
                setTitle("绑定邮箱");
                break;
            case Constants.VERIFYTYPE_BINDEPHONE:
                setTitle("绑定手机");
                break;
            default:
                setTitle("身份验证");
                break;
        }
    }

    @Click(R.id.ib_getcode)
    public void getCode() {
        // Other types send no code request.
        switch (verifyType) {
            case Constants.VERIFYTYPE_PHONE:
                // Each request gets a new GETCODE. Its success only shows a toast and leaves this
                // screen open.
                userManager.getRestPwdPhoneCode(new GETCODE());
                break;
            case Constants.VERIFYTYPE_EMAIL:
                userManager.getRestPwdEmailCode(new GETCODE());
                break;
            case Constants.VERIFYTYPE_BINDEMAIL:
                userManager.getEmailCode(new GETCODE());
                break;
            case Constants.VERIFYTYPE_BINDEPHONE:
                userManager.getPhoneCode(new GETCODE());
                break;
        }
    }

    @Click(R.id.ib_confirm)
    public void confirm() {
        // The binding types verify the entered code here. All others pass the code and type on to
        // SetPwdActivity, which uses the type to pick the reset path.
        switch (verifyType) {
            case Constants.VERIFYTYPE_BINDEMAIL:
                userManager.verifyEmail(this);
                break;
            case Constants.VERIFYTYPE_BINDEPHONE:
                userManager.verifyPhone(this);
                break;
            default:
                Intent intent = new Intent(this, SetPwdActivity_.class);
                // token() returns the code typed on this screen. SetPwdActivity hands it back as
                // its own token() for the reset call.
                intent.putExtra("VERIFYCODE", token());
                intent.putExtra("VERIFYTYPE", verifyType);
                // Request code 0 is never checked; onActivityResult reacts to any RESULT_OK.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void success() {
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void failure(String message) {
        // Failures from GETCODE also end up here.
        UIHelp.toast(getApplicationContext(), message);
    }

    @Override
    public String token() {
        return etCode.getText().toString();
    }

    /**
     * Adapter that lets the code-request calls use this screen. Every address getter returns the
     * username field, whichever of IEmail, IPhone or IUser the call needs. Progress and failure
     * are passed on to the activity.
     */
    public class GETCODE implements IEmail, IPhone, IUser {

        @Override
        public String email() {
            return etUserName.getText().toString();
        }

        @Override
        public String mobile() {
            return etUserName.getText().toString();
        }

        @Override
        public void showProgressDialog() {
            VerifyInfoActivity.this.showProgressDialog();
        }

        @Override
        public void hideProgressDialog() {
            VerifyInfoActivity.this.hideProgressDialog();
        }

        /**
         * Does nothing, so a finished code request leaves the screen open for the code to be
         * typed.
         */
        @Override
        public void finishActivity() {

        }

        @Override
        public String userName() {
            return etUserName.getText().toString();
        }

        @Override
        public void success() {
            UIHelp.toast(getApplicationContext(), "验证码发送成功》》》" + etUserName.getText());
        }

        @Override
        public void failure(String message) {
            VerifyInfoActivity.this.failure(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            success();
        }
    }
}
