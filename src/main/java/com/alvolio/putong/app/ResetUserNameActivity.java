/*
 * Lets the user choose a username and set a password. The check button asks the user manager
 * whether the typed name is free, and the answer comes back through enable(). Confirm first
 * requires both password fields to match, then sends the name and password through the
 * ISetUserName getters. On success it posts an event on the user-info bus, so listeners can
 * refresh, and closes the screen.
 */
package com.alvolio.putong.app;

import android.view.ViewGroup;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ICheckUserName;
import com.alvolio.putong.presenter.ISetUserName;
import com.alvolio.putong.provider.EventBusProvider;
import com.alvolio.putong.widget.UIHelp;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_resetusername)
public class ResetUserNameActivity extends BaseActivity implements ICheckUserName, ISetUserName {
    @ViewById(R.id.et_username)
    EditText et_username;
    @ViewById(R.id.et_userpwd)
    EditText et_pwd;
    @ViewById(R.id.et_confirmpwd)
    EditText et_confirmPwd;
    @ViewById(R.id.ll)
    ViewGroup ll;

    @Click(R.id.bt_checkusername)
    public void checkUserName() {
        // Passing this lets the manager read userName() and reply through enable().
        UserManager.getInstance().checkUserName(this);
    }

    @Click(R.id.bt_confirm)
    public void confirm() {
        // On a mismatch a toast is shown and no request is made; the text fields are left as they
        // are.
        if (!et_pwd.getText().toString().equals(et_confirmPwd.getText().toString())) {
            UIHelp.toast(this, "两次输入的密码不一致");
            return;
        }
        UserManager.getInstance().setUserName(this);
    }

    @Override
    public void enable(boolean enable) {
        if (enable) {
            // Both results are shown as INFO croutons; the available case attaches to the content
            // view, while the unavailable case attaches to that view's parent.
            Crouton.makeText(this, "用户名可用", Style.INFO, (ViewGroup) getContentView()).show();
        } else
            Crouton.makeText(this, "用户名不可用", Style.INFO, (ViewGroup) getContentView().getParent()).show();
    }

    @Override
    public String userName() {
        return et_username.getText().toString();
    }

    @Override
    public String newUserName() {
        // Reads the same field as userName(), so the name sent on confirm is whatever is typed at
        // that moment, checked or not.
        return et_username.getText().toString();
    }

    @Override
    public String newUserPwd() {
        return et_pwd.getText().toString();
    }

    @Override
    public void setUserNameSuccess() {
        // The posted object carries no data; it only signals that user info changed.
        EventBusProvider.getUserInfoeventBus().post(new Object());
        UIHelp.toast(this, "用户名密码修改成功");
        finish();
    }

    @Override
    public void setUserNameFaild() {

    }
}
