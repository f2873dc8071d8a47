/*
 * Robolectric tests of the add-location screen. In the first, the device has a last-known GPS
 * position and the shadow geocoder holds two places; tapping the locate row fills the text field
 * with an address, and confirming returns that address as the activity's result. In the second,
 * the device has no position, so a failure toast appears and the field stays empty.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.app.AddLocationActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.host.ShadowGeocoder;
import com.alvolio.putong.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a post's location from the device's position. */
@RunWith(RobolectricTestRunner.class)
public class AddLocationTest {

    @Test
    public void theDevicesAddressFillsTheFieldAndIsReturned() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        LocationManager locations = (LocationManager) Host.device().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The fix is about 8.7 degrees of latitude from this place and within 0.0004 degrees of
        // the next one, and the assertion below expects the nearer place.
        ShadowGeocoder.addPlace(place(39.9042, 116.4074, "北京市东城区"));
        ShadowGeocoder.addPlace(place(31.2300, 121.4740, "上海市黄浦区人民大道"));
        // The app process starts only after the position and the places are set, so both exist
        // before the screen is shown.
        AppProcess.fresh();

        Activity screen = Host.show(new Intent(Host.device(), AddLocationActivity_.class));
        EditText field = (EditText) screen.findViewById(R.id.et_location);
        screen.findViewById(R.id.ll_location).performClick();
        // The field fills some time after the click, so the test waits for any text before it
        // compares.
        Host.until(() -> field.getText().length() > 0);
        assertEquals("上海市黄浦区人民大道", field.getText().toString());

        screen.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("上海市黄浦区人民大道", shadowOf(screen).getResultIntent().getStringExtra(Constants.LOCATION));
    }

    @Test
    public void noFixShowsLocatingFailed() {
        // No last-known position is set here, which is what makes locating fail.
        AppProcess.fresh();
        Activity screen = Host.show(new Intent(Host.device(), AddLocationActivity_.class));
        screen.findViewById(R.id.ll_location).performClick();
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_location)).getText().toString());
    }

    private static Address place(double latitude, double longitude, String line) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        return address;
    }
}
