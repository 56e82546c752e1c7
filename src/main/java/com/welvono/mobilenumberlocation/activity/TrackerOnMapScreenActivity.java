/*
 * Displays values handed over by the caller. onCreate copies the address extra into one text view
 * and joins the lat and lng extras as "lat, lng" in another, while the back arrow just calls
 * onBackPressed.
 */
package com.welvono.mobilenumberlocation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvono.mobilenumberlocation.R;

/**
 * Shows a tracked number's address and coordinates, given as the "address", "lat" and "lng"
 * extras.
 */
public class TrackerOnMapScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_on_map_screen);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView txtAddress = findViewById(R.id.txtAddress);
        TextView txtLatLng = findViewById(R.id.txtLatLng);
        txtAddress.setText(getIntent().getStringExtra("address"));
        // A missing extra is concatenated as the text null; for example, with only lat given the
        // view shows "28.61, null".
        txtLatLng.setText(getIntent().getStringExtra("lat") + ", " + getIntent().getStringExtra("lng"));
    }
}
