/*
 * Takes a single snapshot of the device position when constructed and exposes it through plain
 * getters. Nothing is updated afterwards, so a fresh reading needs a new instance. canGetLocation
 * tells whether the coordinates are a real fix or still the 0.0 defaults.
 */
package com.welvono.mobilenumberlocation.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the device's last known location once, when created: from GPS, else from the network
 * provider. Without the location permission nothing is read and the coordinates stay 0.0.
 */
public class GPSTracker {
    private boolean isGPSEnabled = false;
    private boolean canGetLocation = false;
    private double latitude = 0.0, longitude = 0.0;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Read before the permission check, so isgpsenabled reports the provider state even when
        // the permission is missing.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = null;
        if (isGPSEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // Falls back to the network provider both when GPS is off and when GPS is on but has no
        // cached fix.
        if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            // Set only here, so a null result from both providers leaves it false and the
            // coordinates at 0.0.
            canGetLocation = true;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean isgpsenabled() {
        return isGPSEnabled;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
