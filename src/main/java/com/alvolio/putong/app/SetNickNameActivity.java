/*
 * Nickname screen: a Crouton alert appears at start, and two assets are read as comma-separated
 * lists of surnames and given names. The random button fills the field with one entry from each
 * list. Confirm hands this activity to UserManager as ISetNickName. On success this screen closes
 * and the main screen opens; on failure the message shows as a toast.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ISetNickName;
import com.alvolio.putong.utils.ResourceUtils;
import com.alvolio.putong.widget.UIHelp;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setnickname)
public class SetNickNameActivity extends BaseActivity implements ISetNickName {
    @ViewById(R.id.rootview)
    ViewGroup rootView;
    @ViewById(R.id.et_nickname)
    EditText et_nickName;
    private String[] xing;
    private String[] ming;

    @Override
    public void afterViews() {
        super.afterViews();
        Crouton.makeText(this, "大大,扑通妹已为您在相册里生成了用户名和密码", Style.ALERT, rootView).show();
        readNameFromRes();
    }

    public void readNameFromRes() {
        // Each asset holds one comma-separated list. If the read returns null, that array stays
        // null and randomName does nothing.
        String data = ResourceUtils.readFileFromAsset(this, "xing");
        if (data != null) {
            xing = data.split(",");
        }
        data = ResourceUtils.readFileFromAsset(this, "ming");
        if (data != null) {
            ming = data.split(",");
        }

    }

    public void randomName() {

        if (xing != null && ming != null) {
            StringBuffer stringBuffer = new StringBuffer();
            // Math.random() is in [0,1), so the index is always in range. For example, with 20
            // entries, 0.97 × 20 = 19.4 truncates to 19.
            int index = (int) (Math.random() * xing.length);
            // trim removes spaces or line breaks left around the commas in the asset text.
            stringBuffer.append(xing[index].trim());
            index = (int) (Math.random() * ming.length);
            stringBuffer.append(ming[index].trim());
            et_nickName.setText(stringBuffer.toString());
        }
    }

    @Override
    @Click(R.id.actionbar_back)
    public void back() {
        finish();
    }

    @Click(R.id.tv_random)
    public void randomNickName() {
        randomName();
    }

    @Click(R.id.tv_confirm)
    public void confirmNickName() {
        String name = et_nickName.getText().toString().trim();
        // Whitespace-only input is ignored without any message. UserManager then reads the name
        // back through nickName().
        if (name.length() > 0) {
            UserManager.getInstance().setNickName(SetNickNameActivity.this);
        }
    }

    @Override
    public String nickName() {
        return et_nickName.getText().toString();
    }

    @Override
    public void success() {
        finishActivity();
        startActivity(new Intent(this, MainActivity_.class));
    }

    @Override
    public void failure(String message) {
        UIHelp.toast(this, message);
    }
}
