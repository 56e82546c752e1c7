/*
 * Displays a one-line street address for where the device last was. onCreate wires the back arrow,
 * builds a GPSTracker, and asks GetCurrent_Address to reverse-geocode the coordinates only when
 * the tracker reports a fix. An empty string from either step makes the screen show the
 * address_not_found text instead. The lookup runs synchronously inside onCreate.
 */
package com.welvono.mobilenumberlocation.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.common.GPSTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Shows the address of the device's current location.
 */
public class LiveAddressScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_address_screen);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView txtLiveAddress = findViewById(R.id.txtLiveAddress);
        GPSTracker gpsTracker = new GPSTracker(this);
        // Starts empty so that no fix, no geocoder match and a failed lookup all reach the same
        // fallback text below.
        String address = "";
        if (gpsTracker.canGetLocation()) {
            address = GetCurrent_Address(gpsTracker.getLatitude(), gpsTracker.getLongitude());
        }
        txtLiveAddress.setText(address.length() > 0 ? address : getString(R.string.address_not_found));
    }

    private String GetCurrent_Address(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(LiveAddressScreenActivity.this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
