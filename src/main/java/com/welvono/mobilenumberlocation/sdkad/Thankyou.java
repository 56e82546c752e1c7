package com.welvono.mobilenumberlocation.sdkad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvono.mobilenumberlocation.R;

/**
 * Shown when the user leaves through the exit dialog's yes button.
 */
public class Thankyou extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
    }
}
