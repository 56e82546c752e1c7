/*
 * Shows a searchable list of fixed place categories and, when one is tapped, opens Google Maps
 * searching for that category around the device's location. onCreate reads the location once into
 * the latitude and longitude fields, fills the category list, and then builds the views and an
 * adapter over that list. Text typed in the search box goes to the adapter's filter on every
 * change. The adapter calls back into click with a place type, which is turned into a geo: URI
 * from the stored coordinates.
 */
package com.welvono.mobilenumberlocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.adapter.PlacesNumbersListAdapter;
import com.welvono.mobilenumberlocation.common.GPSTracker;
import com.welvono.mobilenumberlocation.model.PlacesListDataModel;
import com.welvono.mobilenumberlocation.sdkad.AllAdCommonClass;
import com.welvono.mobilenumberlocation.sdkad.Common;
import com.welvono.mobilenumberlocation.sdkad.TemplateView;
import com.welvono.mobilenumberlocation.view.SimpleDividerItemDecoration;

import java.util.ArrayList;

/**
 * Implements the adapter's ClickItem callback so that taps on list rows come back to click with
 * the row position and its place type.
 */
public class PlacesNoListActivity extends BaseActivity implements PlacesNumbersListAdapter.ClickItem {

    /**
     * Holds this activity once onCreate runs, and is used as the Context for views, the adapter
     * and toasts.
     */
    private Activity activity = null;
    private RecyclerView revPlacesList;
    private EditText editSearches;
    private TextView txtNoPlacesAvailable;
    /**
     * Both stay 0.0 unless the GPS checks in onCreate pass, so click can always build a URI, just
     * from 0.0,0.0 when no fix was taken.
     */
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * Filled only by AddPlacesDataListType and then handed to the adapter, so its entry order is
     * the order the rows first appear in.
     */
    private ArrayList<PlacesListDataModel> placesListDataModelArrayList = new ArrayList<>();
    public PlacesNumbersListAdapter placesNumbersListAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_no_list);

        activity = this;

        // The location is read only here, so the coordinates stay fixed for the life of this
        // activity even if the device moves.
        GPSTracker gpsTracker = new GPSTracker(activity);
        // Check if GPS enabled
        if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }

        // The list must be filled before initComponentsData builds the adapter over it, so the
        // adapter starts out with every category.
        AddPlacesDataListType();
        initComponentsData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad views are looked up and passed to Common.AMNativeSmall again on each resume, not
        // only once in onCreate.
        RelativeLayout viewImage = findViewById(R.id.view_image);
        RelativeLayout blurImage = findViewById(R.id.blur_image);
        TemplateView myTemplate = findViewById(R.id.my_template);
        Common.AMNativeSmall(this, viewImage, blurImage, myTemplate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the shared ad cleanup happens each time this screen is
        // torn down.
        AllAdCommonClass.AdDestroy();
    }

    /**
     * Builds the fixed catalog of 75 categories that the screen offers; each entry passes three
     * strings to PlacesListDataModel, and nothing here reads them back.
     */
    private void AddPlacesDataListType() {
        // Clearing first means a second call rebuilds the catalog instead of appending a duplicate
        // set.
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

    private void initComponentsData() {
        revPlacesList = findViewById(R.id.revPlacesList);
        editSearches = findViewById(R.id.editSearches);
        // A vertical, non-reversed layout, so rows run top to bottom in list order.
        revPlacesList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        revPlacesList.addItemDecoration(new SimpleDividerItemDecoration(this));

        // The adapter is built over the same list field filled in onCreate. Passing this to
        // PlacesInterface links the adapter to this activity, which is the ClickItem that receives
        // row taps.
        placesNumbersListAdapter = new PlacesNumbersListAdapter(activity, placesListDataModelArrayList);
        placesNumbersListAdapter.PlacesInterface(this);
        revPlacesList.setAdapter(placesNumbersListAdapter);

        txtNoPlacesAvailable = findViewById(R.id.txtNoPlacesAvailable);
        // Hidden at start; nothing in this class makes it visible again.
        txtNoPlacesAvailable.setVisibility(View.GONE);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only onTextChanged does any work; the other two callbacks are required by TextWatcher
        // and left empty.
        editSearches.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters with the whole current text, so clearing the box
                // passes an empty string to the filter.
                placesNumbersListAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a geo: URI from the stored coordinates and the tapped place type, and hands it to
     * Google Maps. The position argument is not used.
     */
    @Override
    public void click(int position, String placeType) {
        try {
            //latitude longitude data
            String latitudeStr = String.valueOf(latitude);
            String longitudeStr = String.valueOf(longitude);

            // For example, a latitude of 12.5, a longitude of 77.25 and the type "cafe" give
            // "geo:12.5,77.25?q=cafe"; with no GPS fix the same tap gives "geo:0.0,0.0?q=cafe".
            String PlacesTypeUrl = "geo:" + latitudeStr + "," + longitudeStr + "?q=" + placeType;
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(PlacesTypeUrl));
            // Pinning the package limits the VIEW intent to the Google Maps app. If that app is
            // absent, startActivity throws ActivityNotFoundException, which the catch below turns
            // into a toast.
            localIntent.setPackage("com.google.android.apps.maps");
            startActivity(localIntent);

        } catch (Exception e) {
            // Any exception from building or starting the intent lands here, so the screen shows a
            // message instead of crashing.
            e.printStackTrace();
            Toast.makeText(activity, R.string.please_install_google_map, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
