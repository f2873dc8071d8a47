/*
 * Victory screen that shows the SCRIP text and a single button. The ISLASTCHAPTER extra sets both
 * the button's image and the result it returns: after the last chapter it leads back to the hall,
 * otherwise back to the chapter list.
 */
package com.alvolio.putong.app;

import android.widget.Button;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gamewin)
public class GameWinActivity extends BaseActivity {

    @ViewById(R.id.btn_any)
    Button btnAny;

    @ViewById(R.id.tv_script)
    TextView tvScrip;

    @Extra("ISLASTCHAPTER")
    boolean isLastChapter;

    @Extra("SCRIP")
    String scrip;

    @Override
    public void afterViews() {
        super.afterViews();
        tvScrip.setText(scrip);
        // The image chosen here must match the result code set in btnAnyClick, so the two branches
        // change together.
        if (isLastChapter)
            btnAny.setBackgroundResource(R.drawable.btn_victory_back_hall);
        else
            btnAny.setBackgroundResource(R.drawable.btn_return_chapter);
    }

    @Override
    public void onBackPressed() {

    }

    @Click(R.id.btn_any)
    public void btnAnyClick() {

        // Back to the hall after the last chapter, to the chapters otherwise. The caller tells the
        // two cases apart by these codes.
        if (isLastChapter)
            setResult(Constants.RESULT_CODE_RETURN_HALL);
        else
            setResult(Constants.RESULT_CODE_RETURN_CHAPTER);

        finishActivity();
    }
}
