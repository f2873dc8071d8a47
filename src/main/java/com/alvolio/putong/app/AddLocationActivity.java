/*
 * Lets the user type a location or fill it from the device position, then hands the text back to
 * the caller. afterViews gets the LocationManager instance. Tapping the location row asks that
 * manager for a position, and the listener writes the returned address into the edit box or shows
 * a failure toast. Confirm returns whatever the box holds under Constants.LOCATION with RESULT_OK,
 * which AbstractPost reads.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.LocationManager;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.widget.UIHelp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_location)
public class AddLocationActivity extends BaseActivity {
    @ViewById(R.id.et_location)
    EditText etLocation;

    private LocationManager locationManager = null;

    @Override
    public void afterViews() {
        super.afterViews();
        locationManager = LocationManager.getInstance(this);
    }

    @Click(R.id.confirm)
    public void confirm(){

        Intent intent = new Intent();
        // The text is returned as typed, even when empty, and AbstractPost then hides its location
        // label.
        intent.putExtra(Constants.LOCATION,etLocation.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    @Click(R.id.ll_back)
    public void back() {
        finishActivity();
    }


    @Click(R.id.ll_location)
    public void addLocationClick(){
        locationManager.getLocation(locationListaner);
    }

    private LocationManager.LocationListaner locationListaner = new LocationManager.LocationListaner() {
        @Override
        public void success(BDLocation bdLocation) {
            etLocation.setText(bdLocation.getAddrStr());

        }

        @Override
        public void failed() {
            UIHelp.toast(getApplicationContext(),"定位失败");
        }
    };

}
