/*
 * Wraps a single Baidu LocationClient that gets one location fix at a time for any number of
 * callers. getLocation queues the listener and starts the client. The next onReceiveLocation stops
 * the client and answers every queued listener once: success for GPS, network or offline fixes,
 * failed for anything else or for a null result.
 */
package com.alvolio.putong.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**定位服务**/
public class LocationManager implements BDLocationListener {
    /**
     * Created on the first getInstance call. Contexts passed to later calls are ignored.
     */
    private static LocationManager LOCATIONMANAGER;
    private LocationClient locationClient;
    /**
     * Listeners waiting for the next fix; each is answered once.
     */
    private List<LocationListaner> listaners = new ArrayList<>();

    private LocationManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
    }

    public static LocationManager getInstance(Context context) {
        if (LOCATIONMANAGER == null) {
            LOCATIONMANAGER = new LocationManager(context);
        }
        return LOCATIONMANAGER;
    }

    public void getLocation(LocationListaner listaner) {
        listaners.add(listaner);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stopped first, so each start yields a single fix.
        locationClient.stop();
        // The queue is copied and cleared before any callback runs. A listener that calls
        // getLocation again is therefore queued for the next fix instead of being answered by this
        // one.
        List<LocationListaner> waiting = new ArrayList<>(listaners);
        listaners.clear();
        boolean located = bdLocation != null
                && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation);
        for (LocationListaner listaner : waiting) {
            if (located) {
                listaner.success(bdLocation);
            } else {
                listaner.failed();
            }
        }
    }

    public interface LocationListaner {
        void success(BDLocation bdLocation);

        void failed();
    }
}
