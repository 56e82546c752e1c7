/*
 * Hub screen whose four image buttons each open another screen. One shared click listener switches
 * on the tapped view's id. Each branch passes the screen start as a callback to
 * AllAdCommonClass.AdShowActivityQue when Common.isNetworkConnected reports a connection, and
 * starts it directly otherwise. The live-location button is first gated on fine and coarse
 * location permission, then on GpsService_EnableorNot, which prompts toward the location settings.
 * onCreate calls AllAdCommonClass.AdSplashRequestQue, onResume fills the native view block through
 * Common.AMNative, and onDestroy calls AllAdCommonClass.AdDestroy.
 */
package com.welvono.mobilenumberlocation.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.common.Constants;
import com.welvono.mobilenumberlocation.sdkad.AllAdCommonClass;
import com.welvono.mobilenumberlocation.sdkad.Common;

public class SelectionScreenActivity extends AppCompatActivity {

    /**
     * The four menu buttons, each bound to the same OnClickSelection listener in onCreate.
     */
    private ImageView imgLiveLocation, imgMobileNumberTracker, imgSearchHistory, imgPlacesAroundMe;

    /**
     * Static, so the count is shared by every instance and outlives recreation of this activity
     * while the process lives; it starts at 0 and rises by one per tracker tap.
     */
    public static int ClickRate=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_screen);
        AllAdCommonClass.AdSplashRequestQue(SelectionScreenActivity.this);

        imgLiveLocation = findViewById(R.id.imgLiveLocation);
        imgMobileNumberTracker = findViewById(R.id.imgMobileNumberTracker);
        imgSearchHistory = findViewById(R.id.imgSearchHistory);
        imgPlacesAroundMe = findViewById(R.id.imgPlacesAroundMe);

        // Because all four buttons share one listener, a new button needs its own id case in the
        // switch below; an id with no case falls through and nothing happens.
        imgLiveLocation.setOnClickListener(OnClickSelection);
        imgMobileNumberTracker.setOnClickListener(OnClickSelection);
        imgSearchHistory.setOnClickListener(OnClickSelection);
        imgPlacesAroundMe.setOnClickListener(OnClickSelection);
    }

    /**
     * Each case follows the same shape: online, the start is wrapped in an AdShowActivityQue
     * callback, so the target screen opens only when that callback runs; offline, it opens at
     * once.
     */
    private View.OnClickListener OnClickSelection = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgLiveLocation:

                    // Without both permissions this tap only shows the request and then breaks, so
                    // the user must tap again after granting to move on.
                    if (!check_Permission()) {
                        request_Permission();
                    } else {
                        // When the providers are off, GpsService_EnableorNot has already shown its
                        // settings dialog, so this branch just stays on this screen.
                        if (GpsService_EnableorNot()) {
                            if (Common.isNetworkConnected(getApplicationContext())) {
                                AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                                    @Override
                                    public void callback() {
                                        startActivity(new Intent(SelectionScreenActivity.this, LiveAddressScreenActivity.class));
                                    }
                                });
                            } else {
                                startActivity(new Intent(SelectionScreenActivity.this, LiveAddressScreenActivity.class));
                            }
                        }
                    }
                    break;

                case R.id.imgMobileNumberTracker:
                    // Incremented on every tracker tap, before the Constants.Count check.
                    ClickRate=ClickRate+1;
                    // Either value of Constants.Count leads to the same callback-or-direct start
                    // of MobileLocationTrackerScreenActivity.
                    if (Constants.Count ==1 ) {

                        if (Common.isNetworkConnected(getApplicationContext())) {
                            AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                                @Override
                                public void callback() {
                                    startActivity(new Intent(SelectionScreenActivity.this, MobileLocationTrackerScreenActivity.class));
                                }
                            });
                        } else {
                            startActivity(new Intent(SelectionScreenActivity.this, MobileLocationTrackerScreenActivity.class));
                        }

                    } else {

                        if (Common.isNetworkConnected(getApplicationContext())) {
                            AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                                @Override
                                public void callback() {
                                    startActivity(new Intent(SelectionScreenActivity.this, MobileLocationTrackerScreenActivity.class));
                                }
                            });
                        } else {
                            startActivity(new Intent(SelectionScreenActivity.this, MobileLocationTrackerScreenActivity.class));
                        }

                    }
                    break;

                case R.id.imgPlacesAroundMe:

                    // No permission or GPS gate here, unlike the live-location case.
                    if (Common.isNetworkConnected(getApplicationContext())) {
                        AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                            @Override
                            public void callback() {
                                startActivity(new Intent(SelectionScreenActivity.this, PlacesNoListActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(SelectionScreenActivity.this, PlacesNoListActivity.class));
                    }
                    break;

                case R.id.imgSearchHistory:

                    // History needs no permission or provider check, only the same connectivity
                    // split.
                    if (Common.isNetworkConnected(getApplicationContext())) {
                        AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                            @Override
                            public void callback() {
                                startActivity(new Intent(SelectionScreenActivity.this, SearchHistoryScreenActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(SelectionScreenActivity.this, SearchHistoryScreenActivity.class));
                    }

                    break;

            }
        }
    };


    /**
     * True only when both FINE and COARSE are granted. For example, granting only approximate
     * location leaves FINE denied, so this returns false.
     */
    public boolean check_Permission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Asks for both permissions in one system request under request code 200. The outcome is not
     * read in this click path.
     */
    public void request_Permission() {

        ActivityCompat.requestPermissions(SelectionScreenActivity.this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                200);
    }

    @Override
    public void onBackPressed() {
        // Back does not just pop this screen: it opens MainActivity explicitly and then finishes
        // this activity.
        startActivity(new Intent(SelectionScreenActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the three views looked up by id are refilled
        // each time.
        Common.AMNative(this, findViewById(R.id.view_image), findViewById(R.id.blur_image), findViewById(R.id.my_template));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AllAdCommonClass.AdDestroy();
    }

    /**
     * Returns true only when both the GPS and network providers are enabled. In every other case
     * it shows a dialog offering the location source settings and returns false.
     */
    public boolean GpsService_EnableorNot() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        // A failed provider query leaves its flag false, so an exception counts as that provider
        // being disabled.
        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        // Neither provider is on. The dialog's positive button opens the system location settings,
        // and its negative button only dismisses.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
            return false;
        } else if (gps_enabled && network_enabled) {
            return gps_enabled;
        } else {

            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
            return false;
        }
    }

}
