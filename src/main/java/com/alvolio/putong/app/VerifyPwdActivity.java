/*
 * First step of a protected change: the user types the current password and UserManager checks it.
 * On success, VerifyInfoActivity opens with the same VERIFYTYPE. When that chain returns
 * RESULT_OK, this screen finishes as well.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ICheckPwd;
import com.alvolio.putong.widget.UIHelp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_verifypwd)
public class VerifyPwdActivity extends BaseActivity implements ICheckPwd {

    /**
     * Not read here; it is only passed on to VerifyInfoActivity.
     */
    @Extra("VERIFYTYPE")
    int verifyType;

    private UserManager userManager = UserManager.getInstance();

    @Override
    public void afterViews() {
        super.afterViews();

    }


    @Click(R.id.ib_confirm)
    public void confirm() {
        // UserManager reads the password through password() and replies through success or
        // failure.
        userManager.checkPwd(this);
    }

    @ViewById(R.id.et_userpwd)
    EditText etPwd;

    @Override
    public String password() {
        return etPwd.getText().toString();
    }

    /**
     * This screen stays open until the next one returns RESULT_OK.
     */
    @Override
    public void success() {
        Intent intent = new Intent(this, VerifyInfoActivity_.class);
        intent.putExtra("VERIFYTYPE", verifyType);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finishActivity();
        }
    }

    @Override
    public void failure(String message) {
        UIHelp.toast(this, message);
    }
}
