/*
 * A Robolectric shadow that replaces Geocoder.getFromLocation, so tests get an address without a
 * geocoding service. It always returns exactly one address, and maxResults is ignored. The
 * address's first line embeds the inputs; for example, 19.07, 72.87 gives "Street at 19.07,
 * 72.87".
 */
package com.welvono.mobilenumberlocation.activity;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes a location into an address line that names its coordinates.
 */
@Implements(Geocoder.class)
public class CoordinatesGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Street at " + latitude + ", " + longitude);
        return Collections.singletonList(address);
    }
}
