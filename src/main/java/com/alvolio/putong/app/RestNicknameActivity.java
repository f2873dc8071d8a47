/*
 * Edits the nickname: confirm sends the text to the user manager, which reads it through
 * nickName(). On success it posts an empty event on the user-info bus so listeners can reload,
 * then closes. No failure callback is handled here.
 */
package com.alvolio.putong.app;

import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.IRestNickname;
import com.alvolio.putong.provider.EventBusProvider;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_resetnickname)
public class RestNicknameActivity extends BaseActivity implements IRestNickname {
    @ViewById(R.id.et_nickname)
    EditText et_nickName;

    @Click(R.id.rest_nickname_confirm)
    protected void confirm() {
        UserManager.getInstance().restNickname(this);
    }


    @Override
    public void success() {
        EventBusProvider.getUserInfoeventBus().post(new Object());
        finish();
    }

    @Override
    public String nickName() {
        // The text is sent as typed, with no trimming and no empty check on this side.
        return et_nickName.getText().toString();
    }
}
