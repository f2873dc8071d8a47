/*
 * Gives each activity a shared progress dialog, a title view and a back button, and registers the
 * activity with AppManager from onCreate until onDestroy. onCreate must run before
 * showProgressDialog or hideProgressDialog, because both use the dialog it builds. The dialog
 * shows an image whose AnimationDrawable is started when the dialog is shown and stopped when it
 * is hidden. enableProgress lets a screen turn the dialog off.
 */
package com.alvolio.putong.base.ui;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.presenter.IDataView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseActivity extends FragmentActivity implements IDataView {

    private AppManager appManager = AppManager.getInstance();
    Dialog progressDialog;
    private View back;
    private View contentView;
    @ViewById(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Defaults to true. When it is false, showProgressDialog does nothing, but hideProgressDialog
     * still runs.
     */
    public boolean enableProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new Dialog(this,R.style.dialog);
        progressDialog.setContentView(R.layout.layout_progress);
        appManager.activityOnCreate(this);
        // The dialog cannot be closed by touching outside it or by the back key, so it stays up
        // until hideProgressDialog dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @AfterViews
    public void afterViews(){

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence), so the text
     * goes to tv_title. tv_title must already be bound by AndroidAnnotations, or this throws a
     * NullPointerException.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    @Click(R.id.iv_back)
    public void back(){
        finishActivity();
    }

    public View getContentView(){
        return findViewById(android.R.id.content);
    }

    @Override
    public void showProgressDialog() {
        // The isShowing check keeps repeated calls from restarting the animation or showing the
        // dialog a second time.
        if (!progressDialog.isShowing()&&enableProgress){
            ImageView imageView = (ImageView) progressDialog.findViewById(R.id.iv_progress);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            progressDialog.show();
        }
    }

    public void setEnableProgress(boolean enableProgress){
        this.enableProgress = enableProgress;
    }

    @Override
    public void hideProgressDialog() {
        // This runs whether or not the dialog is showing, so a hide with no matching show is
        // harmless.
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.iv_progress);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.stop();
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appManager.activityOnDestroy(this);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
