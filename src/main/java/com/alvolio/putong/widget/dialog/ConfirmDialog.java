/*
 * Shows a message with a confirm and a cancel button inside a Dialog. The constructor inflates the
 * layout, binds its views and sets it as the dialog content once. Each show call then rewrites the
 * texts and click listeners on those same views before showing, and the caller decides from its
 * listener when to call dismiss.
 */
package com.alvolio.putong.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvolio.putong.R;

/**确认对话框。*/
public class ConfirmDialog{
	@Bind(R.id.btn_confirm)Button btn_confirm;
	@Bind(R.id.btn_cancel)Button btn_cancel;
	@Bind(R.id.tv_msg)TextView tv_msg;

	Activity mActivity;
	View baseView;
	private Dialog mDialog;
	
	/**构造方法，用于初始化并绑定Dialog*/
	public ConfirmDialog(Activity activity) {
		mActivity=activity;
		// Inflated with no parent because the view is attached to the Dialog through
		// setContentView below.
		baseView=LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
		// Binding has to come before any show call, which writes to tv_msg and the buttons through
		// these fields.
		ButterKnife.bind(this,baseView);
		mDialog=new Dialog(activity,R.style.dialog);
		mDialog.setContentView(baseView);
	}

	/**调用此方法以显示对话框。*/
	public void show(String message, String confirmTxt,String cancelTxt, final DialogClickListener dialogClickListener) {
		tv_msg.setText(message);
		btn_confirm.setText(confirmTxt);
		btn_cancel.setText(cancelTxt);
		// Listeners are replaced on every show, so only the latest listener gets clicks, and
		// neither button dismisses the dialog by itself.
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClickListener.confirm(ConfirmDialog.this);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClickListener.cancel(ConfirmDialog.this);
			}
		});
		show();
	}
	private void show() {
		mDialog.show();
	}
	public void dismiss() {
		mDialog.dismiss();
	}

	/**此接口用于提供监听器方法以响应点击事件。*/
	public interface DialogClickListener {
		void confirm(ConfirmDialog dialog);
		void cancel(ConfirmDialog dialog);
	}
}
