/*
 * Shows lookup details for a number passed in the mobile_number extra: onCreate sends it as JSON
 * to the tracker service and fills the number, circle code and operator views when the response
 * arrives. Coordinates from the response are kept in fields and reverse-geocoded to an address
 * line when the map button is tapped, so the map step depends on the lookup having finished. A
 * body flagged with error 1 shows an invalid-number alert instead of the details.
 */
package com.welvono.mobilenumberlocation.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.api.APIInterface;
import com.welvono.mobilenumberlocation.api.APIRequest;
import com.welvono.mobilenumberlocation.common.Utils;
import com.welvono.mobilenumberlocation.model.GetMobileNumberTrackerResponse;
import com.welvono.mobilenumberlocation.sdkad.AllAdCommonClass;
import com.welvono.mobilenumberlocation.sdkad.Common;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileNumberLocationDetailScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Overwritten in onCreate from the launching intent; becomes null if the extra is missing.
     */
    private String mobile_number = "";
    public TextView txtMobileNumber, txtState, txtServiceProvider;
    private ImageView imgTrackOnMapButton;
    public LinearLayout llSearchValueDetails;
    /**
     * Last successful body; onClick needs it non-null before opening the in-app map screen.
     */
    public GetMobileNumberTrackerResponse trackerResponse = null;
    /**
     * Stay 0 until a response supplies them; GetCurrent_Address treats latitude 0 as no location.
     */
    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_location_detail_screen);
        mobile_number = getIntent().getStringExtra("mobile_number");
        initComponentsData();
        // Lookup starts as soon as the screen opens; when Utils.isNetworkAvailable returns false
        // nothing is requested and the details stay hidden.
        if (Utils.isNetworkAvailable(MobileNumberLocationDetailScreenActivity.this, true, false)) {
            JSONObject j = new JSONObject();
            try {
                j.put("mobile", mobile_number);
                getMobileNumbertracker_Api(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initComponentsData() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgTrackOnMapButton = findViewById(R.id.imgTrackOnMapButton);
        llSearchValueDetails = findViewById(R.id.llSearchValueDetails);
        // Hidden until a response without the error flag arrives.
        llSearchValueDetails.setVisibility(View.GONE);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtState = findViewById(R.id.txtState);
        txtServiceProvider = findViewById(R.id.txtServiceProvider);
        imgTrackOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the geocoded address line as the daddr destination. With no coordinates
                // yet the address is empty, so the URL ends with daddr= and names no destination.
                String strLocation = GetCurrent_Address();
                Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + strLocation));
                startActivity(navigation);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Small native ad reloads each time the screen resumes.
        Common.AMNativeSmall(MobileNumberLocationDetailScreenActivity.this,findViewById(R.id.view_image),findViewById(R.id.blur_image),findViewById(R.id.my_template));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees ad resources held by the shared helper.
        AllAdCommonClass.AdDestroy();
    }
    /**
     * Sends the JSON body asynchronously; the progress dialog is hidden in both callbacks before
     * any result is shown. Unlike the tracker screen, results are not written to the database.
     */
    public void getMobileNumbertracker_Api(JSONObject JsonData) {
        BaseActivity.ShowProgressDialog(MobileNumberLocationDetailScreenActivity.this, getString(R.string.lbl_please_wait));
        APIInterface apiInterface = APIRequest.ApiClientGetMobileNumberTracker().create(APIInterface.class);
        Call call =
                apiInterface.getMobileNumberTrackerApi(RequestBody.create(MediaType.parse("application/json"), JsonData.toString()));
        call.enqueue(new Callback<GetMobileNumberTrackerResponse>() {
            @Override
            public void onResponse(Call<GetMobileNumberTrackerResponse> call, Response<GetMobileNumberTrackerResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Error flag 1 means the service rejected the number: the alert shows and the
                    // details panel stays hidden.
                    if (response.body() != null && response.body().getError() != null && response.body().getError()==1) {
                        Utils.showAlert(MobileNumberLocationDetailScreenActivity.this, getString(R.string.app_name),getString(R.string.valid_mobile_number));
                    } else {
                        if (response.body() != null) {
                            trackerResponse = null;
                            trackerResponse = response.body();
                            llSearchValueDetails.setVisibility(View.VISIBLE);
                            if (response.body().getMobile() != null) {
                                txtMobileNumber.setText(response.body().getMobile());
                            }
                            if (response.body().getCircleCode() != null) {
                                txtState.setText(response.body().getCircleCode());
                            }
                            if (response.body().getOperator() != null) {
                                txtServiceProvider.setText(response.body().getOperator());
                            }
                            // Missing lat or lon leaves the field at its previous value, which is
                            // 0 on a fresh screen.
                            if (response.body().getLat() != null) {
                                latitude = response.body().getLat();
                            }
                            if (response.body().getLon() != null) {
                                longitude = response.body().getLon();
                            }
                        }
                    }
                } else {
                    // Retrofit gives a null body for unsuccessful responses, so every HTTP error
                    // shows the invalid-number alert.
                    if (response.body() == null) {
                        Utils.showAlert(MobileNumberLocationDetailScreenActivity.this, getString(R.string.app_name),getString(R.string.valid_mobile_number));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMobileNumberTrackerResponse> call, Throwable t) {
                // Transport or parsing failure is reported as no internet.
                hideProgressDialog();
                Utils.showAlert(MobileNumberLocationDetailScreenActivity.this, getString(R.string.app_name), getString(R.string.no_internet));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Coordinates are passed as strings built by concatenation, e.g. 12.97 becomes "12.97" and
        // a null value becomes "null", together with the geocoded address.
        if (view == imgTrackOnMapButton) {
            if (trackerResponse != null) {
                startActivity(new Intent(MobileNumberLocationDetailScreenActivity.this, TrackerOnMapScreenActivity.class)
                        .putExtra("lat", trackerResponse.getLat() + "")
                        .putExtra("lng", trackerResponse.getLon() + "")
                        .putExtra("address", GetCurrent_Address()));
            }
        }
    }

    /**
     * Returns the first address line of the first geocoder match for the stored coordinates.
     * Returns an empty string when latitude is 0, when nothing matches, or when the geocoder
     * throws IOException.
     */
    public String GetCurrent_Address() {
        if (latitude == 0) {
            return "";
        } else {
            try {
                Geocoder geocoder = new Geocoder(MobileNumberLocationDetailScreenActivity.this, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    if (addresses.get(0).getAddressLine(0) != null && addresses.get(0).getAddressLine(0).length() > 0) {

                        String address = addresses.get(0).getAddressLine(0);
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();
                        String postal_code = addresses.get(0).getPostalCode();
                        String known_name = addresses.get(0).getFeatureName();
                        return address;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
