/*
 * Answers reverse geocoding from a static list that tests fill with addPlace. The list is shared
 * by every Geocoder and emptied by reset between tests, and getFromLocation sorts a copy of it by
 * distance from the query.
 */
package com.alvolio.putong.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Host part: the emulated device's geocoding service. It knows the places a test gives it and
 * answers a position with the nearest ones, for every Geocoder on the device.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    private static final List<Address> places = new ArrayList<>();

    /** A place the device's geocoder knows, at its latitude and longitude. */
    public static void addPlace(Address address) {
        places.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Distance is the planar hypotenuse of the degree differences. Example: with places at
        // (0,0) and (1,1), a query at (0.9,0.9) with maxResults 1 gives (1,1). Equal distances
        // keep the order of adding, as the sort is stable.
        List<Address> nearest = new ArrayList<>(places);
        Collections.sort(nearest, (a, b) -> Double.compare(
                Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude),
                Math.hypot(b.getLatitude() - latitude, b.getLongitude() - longitude)));
        // The result is a view of the sorted copy; a maxResults above the count returns every
        // place, and no places gives an empty list.
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
