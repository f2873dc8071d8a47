/*
 * Shows a dialog with an avatar, name, title and three image buttons, each of which closes the
 * dialog and then reports to one method of OnBtnClickListener. The constructor builds and binds
 * the view once; show fills the texts, the middle icon and the avatar, and stores the listener
 * before showing. The listener lives in a single field, so setBtnClickListener and show overwrite
 * each other's value.
 */
package com.alvolio.putong.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;

public class StageSaveDialog {
	@Bind(R.id.tv_name)TextView tv_name;
	@Bind(R.id.tv_title)TextView tv_title;
	@Bind(R.id.sd_avatar)SimpleDraweeView sdAvatar;
	@Bind(R.id.ib_restart)ImageButton ib_middle;
	Activity mActivity;
	View baseView;
	Dialog mDialog;
	private OnBtnClickListener mOnBtnClickListener;

	public void setBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.mOnBtnClickListener = onBtnClickListener;
	}

	public void show(String avatarUrl,String name,String title, int middleres,OnBtnClickListener onBtnClickListener){
		mOnBtnClickListener=onBtnClickListener;
		tv_name.setText(name);
		tv_title.setText(title);
		// middleres is a drawable resource id, so callers can change the middle button's icon on
		// each show.
		ib_middle.setImageResource(middleres);
		// The URL string is parsed into a Uri, from which SimpleDraweeView loads the avatar image.
		sdAvatar.setImageURI(Uri.parse(avatarUrl));
		show();
	}
	/**构造方法，用于初始化并绑定Dialog*/
	public StageSaveDialog(Activity activity) {
		mActivity=activity;
		baseView= LayoutInflater.from(activity).inflate(R.layout.dialog_stage_save, null);
		ButterKnife.bind(this,baseView);
		mDialog=new Dialog(activity,R.style.dialog);
		mDialog.setContentView(baseView);
	}

	/**
	 * The dialog is dismissed before the listener runs, so a listener that shows this dialog again
	 * is not closed right after.
	 */
	@OnClick(R.id.ib_cancle)
	public void cancelClick() {
		dismiss();
		mOnBtnClickListener.third();
	}
	@OnClick(R.id.ib_restart)
	public void middleClick() {
		dismiss();
		mOnBtnClickListener.second();
	}
	@OnClick(R.id.ib_delete)
	public void delete(){
		dismiss();
		mOnBtnClickListener.first();
	}
	private void show() {
		mDialog.show();
	}
	public void dismiss() {
		mDialog.dismiss();
	}

	/**
	 * ib_delete calls first, ib_restart calls second and ib_cancle calls third.
	 */
	public interface OnBtnClickListener{
		void first();
		void second();
		void third();
	}

}
