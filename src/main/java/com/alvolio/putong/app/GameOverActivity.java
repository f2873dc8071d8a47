/*
 * Game-over screen that shows the script text passed as SCRIP and offers two buttons. One opens
 * SettingQuestions_ with the MYSTAGE stage passed on; the other finishes with the return-to-hall
 * result code for the caller.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.model.response.MyStage;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gameover)
public class GameOverActivity extends BaseActivity {

    @ViewById(R.id.tv_script)
    TextView tvScrip;

    @Extra("SCRIP")
    String scrip;

    @Extra("MYSTAGE")
    MyStage.Stage stage;

    @Override
    public void afterViews() {
        super.afterViews();
        tvScrip.setText(scrip);

    }

    @Override
    public void onBackPressed() {
        
    }

    @Click(R.id.btn_settrap)
    public void setTrap() {
        Intent intent = new Intent(this, SettingQuestions_.class);
        // The stage is passed on under the same MYSTAGE key, and this screen stays open
        // underneath.
        intent.putExtra("MYSTAGE", stage);
        startActivity(intent);
    }
    
    @Click(R.id.btn_backhall)
    public void backHall() {

        // This is the same code GameWinActivity returns after the last chapter.
        setResult(Constants.RESULT_CODE_RETURN_HALL);
        finish();
    }
}
