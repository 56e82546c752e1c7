/*
 * Runs the app's home screen: it wires four home buttons, shows native ad views on resume and an
 * exit confirmation dialog on back, and builds a fixed catalogue of place types. At creation it
 * also sets up a Google Play services client for location. Once that client connects, onConnected
 * asks for fine-location permission if needed. When permission is held, getMyLocation reads the
 * last known fix into mylocation, starts periodic updates and checks the device's location
 * settings, asking the user to change them when the settings API says a resolution is possible.
 * Navigation from the start and exit buttons goes through the ad helper's callback whenever the
 * network is up.
 */
package com.welvono.mobilenumberlocation.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.model.PlacesListDataModel;
import com.welvono.mobilenumberlocation.sdkad.AllAdCommonClass;
import com.welvono.mobilenumberlocation.sdkad.Common;
import com.welvono.mobilenumberlocation.sdkad.TemplateView;
import com.welvono.mobilenumberlocation.sdkad.Thankyou;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own connection, connection-failure and location-update listener, so the client built
 * in setUpClient reports every event back to this instance.
 */
public class MainActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Created in setUpClient and read by getMyLocation, which does nothing while it is null or not
     * yet connected.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Set only from getLastLocation inside getMyLocation; it stays null until permission is
     * granted and the client is connected, and can still be null if the provider has no cached
     * fix.
     */
    public Location mylocation;
    private ImageView imgStart, imgRate, imgShareApp, imgMoreApps;
    /**
     * Holds the place-type entries filled by AddPlacesListDataType during onCreate.
     */
    private ArrayList<PlacesListDataModel> placesListDataModelArrayList = new ArrayList<>();

    /**
     * A single listener is shared by all four home buttons, and the view id picks the action, so a
     * new button needs both an id case here and a setOnClickListener call in initComponentsData.
     */
    private View.OnClickListener OnClickItemHome = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.imgMoreApps_:

                    Common.moreApp(MainActivity.this);
                    break;

                case R.id.imgRate_:

                    Common.rateApp(MainActivity.this);
                    break;

                case R.id.imgShareApp_:

                    Common.shareApp(MainActivity.this);
                    break;

                // With a network connection, opening the selection screen is left to the ad
                // helper's callback, so the screen opens only if and when that callback runs.
                // Offline, it opens at once with no ad step.
                case R.id.imgStart_:

                    if (Common.isNetworkConnected(getApplicationContext())) {
                        AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                            @Override
                            public void callback() {
                                startActivity(new Intent(MainActivity.this, SelectionScreenActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(MainActivity.this, SelectionScreenActivity.class));
                    }

                    break;
            }
        }
    };

    /**
     * Order matters here: the layout must be set before initComponentsData looks up the buttons,
     * or findViewById returns null and setOnClickListener throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AllAdCommonClass.AdSplashRequestQue(this);

        AddPlacesListDataType();
        initComponentsData();


        // The location client is built last. Its callbacks lead to the permission check and
        // location requests, and those run only after the connection completes.
        setUpClient();

    }

    /**
     * Synchronized on the activity instance. enableAutoManage ties the client to this activity's
     * lifecycle under client id 0 and routes unresolved connection failures to onConnectionFailed.
     * connect() then starts the connection, and success comes back through onConnected.
     */
    private synchronized void setUpClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        googleApiClient.connect();

    }


    /**
     * Clears first so a repeated call rebuilds the list instead of appending a second copy. Each
     * entry gets three strings: a lowercase type key, a readable label and a third key that mostly
     * repeats the first, so "airport" becomes ("airport", "Airport", "airport").
     */
    private void AddPlacesListDataType() {
        placesListDataModelArrayList.clear();
        placesListDataModelArrayList.add(new PlacesListDataModel("jewelry_store", "Jewelry store", "jewelry_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("airport", "Airport", "airport"));
        placesListDataModelArrayList.add(new PlacesListDataModel("amusement_park", "Amusement park", "amusement_park"));
        placesListDataModelArrayList.add(new PlacesListDataModel("aquarium", "Aquarium", "aquarium"));
        placesListDataModelArrayList.add(new PlacesListDataModel("library", "Library", "library"));
        placesListDataModelArrayList.add(new PlacesListDataModel("art_gallery", "Art gallery", "art_gallery"));
        placesListDataModelArrayList.add(new PlacesListDataModel("atm", "Atm", "atm"));
        placesListDataModelArrayList.add(new PlacesListDataModel("local_government_office", "Local government office", "local_government_office"));
        placesListDataModelArrayList.add(new PlacesListDataModel("bakery", "Bakery", "bakery"));
        placesListDataModelArrayList.add(new PlacesListDataModel("locksmith", "Locksmith", "locksmith"));
        placesListDataModelArrayList.add(new PlacesListDataModel("bank", "Bank", "Bank"));
        placesListDataModelArrayList.add(new PlacesListDataModel("meal_delivery", "Meal delivery", "meal_delivery"));
        placesListDataModelArrayList.add(new PlacesListDataModel("beauty_salon", "Beauty salon", "beauty_salon"));
        placesListDataModelArrayList.add(new PlacesListDataModel("bicycle_store", "Bicycle store", "bicycle_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("mosque", "Mosque", "mosque"));
        placesListDataModelArrayList.add(new PlacesListDataModel("book_store", "Book store", "book_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("movie_rental", "Movie rental", "movie_rental"));
        placesListDataModelArrayList.add(new PlacesListDataModel("bowling_alley", "Bowling alley", "bowling_alley"));
        placesListDataModelArrayList.add(new PlacesListDataModel("movie_theater", "Movie theater", "movie_theater"));
        placesListDataModelArrayList.add(new PlacesListDataModel("bus_station", "Bus station", "bus_station"));
        placesListDataModelArrayList.add(new PlacesListDataModel("cafe", "Cafe", "cafe"));
        placesListDataModelArrayList.add(new PlacesListDataModel("museum", "Museum", "museum"));
        placesListDataModelArrayList.add(new PlacesListDataModel("night_club", "Night club", "night_club"));
        placesListDataModelArrayList.add(new PlacesListDataModel("car_dealer", "Car dealer", "car_dealer"));
        placesListDataModelArrayList.add(new PlacesListDataModel("painter", "Painter", "painter"));
        placesListDataModelArrayList.add(new PlacesListDataModel("car_rental", "Car rental", "car_rental"));
        placesListDataModelArrayList.add(new PlacesListDataModel("park", "Park", "park"));
        placesListDataModelArrayList.add(new PlacesListDataModel("car_repair", "Car repair", "car_repair"));
        placesListDataModelArrayList.add(new PlacesListDataModel("parking", "Parking", "parking"));
        placesListDataModelArrayList.add(new PlacesListDataModel("car_wash", "Car wash", "car_wash"));
        placesListDataModelArrayList.add(new PlacesListDataModel("pet_store", "Pet store", "pet_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("casino", "Casino", "casino"));
        placesListDataModelArrayList.add(new PlacesListDataModel("pharmacy", "Pharmacy", "pharmacy"));
        placesListDataModelArrayList.add(new PlacesListDataModel("cemetery", "Cemetery", "cemetery"));
        placesListDataModelArrayList.add(new PlacesListDataModel("physiotherapist", "Physiotherapist", "physiotherapist"));
        placesListDataModelArrayList.add(new PlacesListDataModel("church", "Church", "church"));
        placesListDataModelArrayList.add(new PlacesListDataModel("plumber", "Plumber", "plumber"));
        placesListDataModelArrayList.add(new PlacesListDataModel("city_hall", "City hall", "city_hall"));
        placesListDataModelArrayList.add(new PlacesListDataModel("police", "Police", "police"));
        placesListDataModelArrayList.add(new PlacesListDataModel("clothing_store", "Clothing store", "clothing_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("post_office", "Post office", "post_office"));
        placesListDataModelArrayList.add(new PlacesListDataModel("convenience_store", "Convenience store", "convenience_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("real_estate_agency", "Real estate agency", "real_estate_agency"));
        placesListDataModelArrayList.add(new PlacesListDataModel("courthouse", "Courthouse", "courthouse"));
        placesListDataModelArrayList.add(new PlacesListDataModel("restaurant", "Restaurant", "restaurant"));
        placesListDataModelArrayList.add(new PlacesListDataModel("dentist", "Dentist", "dentist"));
        placesListDataModelArrayList.add(new PlacesListDataModel("roofing_contractor", "Roofing contractor", "roofing_contractor"));
        placesListDataModelArrayList.add(new PlacesListDataModel("department_store", "Department store", "department_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("rv_park", "Rv park", "rv_park"));
        placesListDataModelArrayList.add(new PlacesListDataModel("doctor", "Doctor", "doctor"));
        placesListDataModelArrayList.add(new PlacesListDataModel("school", "School", "school"));
        placesListDataModelArrayList.add(new PlacesListDataModel("electrician", "Electrician", "electrician"));
        placesListDataModelArrayList.add(new PlacesListDataModel("shoe_store", "Shoe store", "shoe_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("electronics_store", "Electronics store", "electronics_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("shopping_mall", "Shopping mall", "shopping_mall"));
        placesListDataModelArrayList.add(new PlacesListDataModel("embassy", "Embassy", "embassy"));
        placesListDataModelArrayList.add(new PlacesListDataModel("spa", "Spa", "spa"));
        placesListDataModelArrayList.add(new PlacesListDataModel("fire_station", "Fire station", "fire_station"));
        placesListDataModelArrayList.add(new PlacesListDataModel("stadium", "Stadium", "stadium"));
        placesListDataModelArrayList.add(new PlacesListDataModel("furniture_store", "Furniture store", "furniture_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("subway_station", "Subway station", "subway_station"));
        placesListDataModelArrayList.add(new PlacesListDataModel("gas_station", "Gas station", "gas_station"));
        placesListDataModelArrayList.add(new PlacesListDataModel("supermarket", "Supermarket", "supermarket"));
        placesListDataModelArrayList.add(new PlacesListDataModel("gym", "Gym", "gym"));
        placesListDataModelArrayList.add(new PlacesListDataModel("gas_station", "Gas station", "gas_station"));
        placesListDataModelArrayList.add(new PlacesListDataModel("hair_care", "Hair care", "hair_care"));
        placesListDataModelArrayList.add(new PlacesListDataModel("taxi_stand", "Taxi stand", "taxi_stand"));
        placesListDataModelArrayList.add(new PlacesListDataModel("hardware_store", "Hardware store", "hardware_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("train_station", "Train station", "train_station"));
        placesListDataModelArrayList.add(new PlacesListDataModel("hindu_temple", "Hindu temple", "hindu_temple"));
        placesListDataModelArrayList.add(new PlacesListDataModel("home_goods_store", "Home goods store", "home_goods_store"));
        placesListDataModelArrayList.add(new PlacesListDataModel("travel_agency", "Travel agency", "travel_agency"));
        placesListDataModelArrayList.add(new PlacesListDataModel("hospital", "Hospital", "hospital"));
        placesListDataModelArrayList.add(new PlacesListDataModel("veterinary_care", "Veterinary care", "veterinary_care"));
        placesListDataModelArrayList.add(new PlacesListDataModel("insurance_agency", "Insurance agency", "insurance_agency"));
        placesListDataModelArrayList.add(new PlacesListDataModel("zoo", "Zoo", "zoo"));
    }

    /**
     * Looks up the four home buttons in the layout set by onCreate and attaches the one shared
     * click listener, so clicks reach the id switch in OnClickItemHome.
     */
    private void initComponentsData() {

        imgStart = findViewById(R.id.imgStart_);
        imgRate = findViewById(R.id.imgRate_);
        imgShareApp = findViewById(R.id.imgShareApp_);
        imgMoreApps = findViewById(R.id.imgMoreApps_);

        imgStart.setOnClickListener(OnClickItemHome);
        imgRate.setOnClickListener(OnClickItemHome);
        imgShareApp.setOnClickListener(OnClickItemHome);
        imgMoreApps.setOnClickListener(OnClickItemHome);


    }

    /**
     * Does not call super, so back never closes this screen directly. It only opens the exit
     * dialog, and closing the activity happens through that dialog's yes button.
     */
    @Override
    public void onBackPressed() {

        showDialog();
    }

    /**
     * Builds a new dialog on every call. Because it is not cancelable, back and outside touches
     * leave it open, so the no button is the only way to dismiss it without leaving.
     */
    public void showDialog() {
        final Dialog dialog;
        dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(false);
        // Makes the window background transparent so only the drawn content of the exit_dialog
        // layout is visible, not the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout viewImage = dialog.findViewById(R.id.view_image);
        RelativeLayout blurImage = dialog.findViewById(R.id.blur_image);
        TemplateView myTemplate = dialog.findViewById(R.id.my_template);
        // Passes the ad views found in the dialog's own layout to the ad helper. They are separate
        // from the same-id views that onResume looks up in the activity layout.
        Common.AMNative(MainActivity.this, viewImage, blurImage, myTemplate);

        TextView yesView = dialog.findViewById(R.id.yes);
        LinearLayout app = dialog.findViewById(R.id.app);
        final TextView noView = dialog.findViewById(R.id.no);
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Yes leaves the app: it opens the Thankyou screen and finishes this activity. It goes
        // through the ad callback when online and runs directly otherwise, as the start button
        // does.
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isNetworkConnected(getApplicationContext())) {
                    AllAdCommonClass.AdShowActivityQue(getApplicationContext(), new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            startActivity(new Intent(getApplicationContext(), Thankyou.class));
                            finish();
                        }
                    });
                } else {
                    startActivity(new Intent(getApplicationContext(), Thankyou.class));
                    finish();
                }
            }
        });

        // Opens a store details page for this app by adding the running package name to a fixed
        // web address and sending it as a VIEW intent to whatever app handles it.
        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_name = getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_name)));
            }
        });
        dialog.show();

    }

    /**
     * Runs on every return to the foreground, not just once. It looks up the ad views in the
     * activity layout again each time and hands them to the ad helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RelativeLayout viewImage = findViewById(R.id.view_image);
        RelativeLayout blurImage = findViewById(R.id.blur_image);
        TemplateView myTemplate = findViewById(R.id.my_template);
        Common.AMNative(MainActivity.this, viewImage, blurImage, myTemplate);


    }

    /**
     * Calls super first, then asks the ad helper to release its ad resources once the screen is
     * being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AllAdCommonClass.AdDestroy();

    }


    /**
     * Entry point of the location flow. Permission is checked only after the client is connected,
     * so getMyLocation's isConnected guard holds on this path.
     */
    @Override
    public void onConnected(Bundle bundle) {

        check_Permissions();

    }

    @Override
    public void onConnectionSuspended(int i) {


    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Only fine location is checked. If it is missing, a system permission request with code 2
     * starts and the answer arrives in onRequestPermissionsResult. If it is already granted,
     * location setup runs immediately.
     */
    private void check_Permissions() {

        int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> list = new ArrayList<String>();

        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);

            if (!list.isEmpty()) {
                ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), 2);
            }
        } else {
            getMyLocation();
        }

    }

    /**
     * Ignores requestCode and grantResults and checks the permission again directly, so any
     * completed permission request that leaves fine location granted leads to getMyLocation. A
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();

        }

    }


    /**
     * Does nothing unless the client exists, is connected and fine location is granted. Past those
     * checks it reads the last known fix, subscribes this activity to updates and checks device
     * settings.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // getLastLocation returns the provider's cached fix and can be null, for
                    // example right after location is switched on.
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    // Asks for updates every 3000 ms at high accuracy. Both the normal and fastest
                    // intervals are 3000 ms, so updates should not arrive more often than every 3
                    // seconds.
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.
                            Builder().addLocationRequest(locationRequest);
                    // With setAlwaysShow(true), the settings resolution dialog is shown in a form
                    // the user must answer each time, rather than one they can turn off for the
                    // future.
                    builder.setAlwaysShow(true);
                    // Updates are requested before the settings check finishes, so they are
                    // delivered to onLocationChanged once the device settings allow them.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.
                            checkLocationSettings(googleApiClient, builder.build());
                    // The settings check is asynchronous. This callback runs later with the
                    // outcome, and only SUCCESS and RESOLUTION_REQUIRED are handled, so any other
                    // status code passes through with no action.
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();

                            switch (status.getStatusCode()) {
                                // Settings already satisfy the request, so the last known fix is
                                // read again. It may be available now even if the first read
                                // returned null.
                                case LocationSettingsStatusCodes.SUCCESS:

                                    int permissionLocation = ContextCompat.checkSelfPermission(MainActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                                    }

                                    break;
                                // The settings API can fix this with a user prompt.
                                // startResolutionForResult shows the system dialog, and its
                                // outcome is delivered to this activity under request code 1.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Ask the user to turn on the required location settings.
                                        status.startResolutionForResult(MainActivity.this, 1);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                            }
                        }


                    });

                }
            }
        }

    }

    /**
     * Receives the updates requested in getMyLocation and only logs each call. The mylocation
     * field is set only from the getLastLocation reads, not from here.
     */
    @Override
    public void onLocationChanged(Location location) {

        Log.e("14/03 onLocati----> ", "onLocationChanged");

    }

}
