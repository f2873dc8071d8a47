/*
 * Edits the user's signature and location. Both fields are prefilled from the cached profile, and
 * an empty location is filled from a device location lookup. Done calls
 * UserManager.updateSignature, which reads the two fields through signature() and location(). On
 * success the screen posts to the user-info bus, so MainActivity refreshes, and closes.
 */
package com.alvolio.putong.app;

import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.LocationManager;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.IUpdateSignature;
import com.alvolio.putong.provider.EventBusProvider;
import com.alvolio.putong.widget.UIHelp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.avtivity_modifysignture)
public class ModifySignatureActivity extends BaseActivity implements IUpdateSignature{
    @ViewById(R.id.et_signature)
    EditText et_signature;
    @ViewById(R.id.et_location)
    EditText et_location;
    @Override
    public void afterViews() {
        super.afterViews();
        et_signature.setText(UserManager.getInstance().getCurrentUserInfo().getSignature());
        et_location.setText(UserManager.getInstance().getCurrentUserInfo().getLocation());
        // The location is looked up only when the saved one is empty, so a stored value is never
        // replaced. The address arrives later, and a failed lookup leaves the field empty.
        if (TextUtils.isEmpty(et_location.getText())){
            LocationManager.getInstance(this).getLocation(new LocationManager.LocationListaner() {
                @Override
                public void success(BDLocation bdLocation) {
                    et_location.setText(bdLocation.getAddrStr());
                }

                @Override
                public void failed() {

                }
            });
        }
    }
    @Click(R.id.tv_done)
    public void confirmClick(){
        UserManager.getInstance().updateSignature(this);
    }


    @Override
    public void success() {
        // The plain Object matches MainActivity.onEventMainThread(Object); posting happens before
        // finish so the refresh is queued as this screen closes.
        EventBusProvider.getUserInfoeventBus().post(new Object());
        finish();
    }

    @Override
    public void failure(String message) {
        UIHelp.toast(this,message);
    }

    /**
     * Both getters read the fields when UserManager asks, so the submitted text is what is on
     * screen at that moment.
     */
    @Override
    public String signature() {
        return et_signature.getText().toString();
    }
    @Override
    public String location(){
        return et_location.getText().toString();
    }
}
