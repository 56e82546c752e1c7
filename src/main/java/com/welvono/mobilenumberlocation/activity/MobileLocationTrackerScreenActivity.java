/*
 * Lets the user type or pick a contact's mobile number, sends it as JSON to the tracker service,
 * and shows the returned number, circle code and operator. A successful lookup keeps the response
 * and its coordinates in fields, records the typed number in the local SQLite store and copies the
 * database file into app storage. The map button reads those coordinates to build a geo intent, so
 * a lookup has to finish first or the map opens at 0,0. Contact picking runs through a permission
 * check, then the system picker (request 12), then a phone-number query that fills the input
 * field.
 */
package com.welvono.mobilenumberlocation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.api.APIInterface;
import com.welvono.mobilenumberlocation.api.APIRequest;
import com.welvono.mobilenumberlocation.common.Constants;
import com.welvono.mobilenumberlocation.common.SQLiteDatabaseHandler;
import com.welvono.mobilenumberlocation.common.Utils;
import com.welvono.mobilenumberlocation.model.AddSearchValuesToDBModel;
import com.welvono.mobilenumberlocation.model.GetMobileNumberTrackerResponse;
import com.welvono.mobilenumberlocation.sdkad.AllAdCommonClass;
import com.welvono.mobilenumberlocation.sdkad.Common;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileLocationTrackerScreenActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout llSearchValueDetails;
    private EditText editMobileNumberSearch;
    private ImageView imgContactsOpen, imgTrackOnMapButton;
    public ImageView imgLocateButton;
    public TextView txtMobileNumber, txtState, txtServiceProvider;
    /**
     * Created in onCreate; AddValuesInDataBase reads and writes search history through it.
     */
    private SQLiteDatabaseHandler db;
    /**
     * Checked by onBackPressed: while this popup is showing, back presses are swallowed.
     */
    public PopupWindow PowRateApps;
    /**
     * Set to this instance in onCreate and used as the context for alerts, toasts and the progress
     * dialog inside the async callbacks.
     */
    public Activity activity = null;
    /**
     * Filled from the last successful response; 0 doubles as "no location yet" for
     * GetCurrent_Address, and the map intent uses it as is.
     */
    public double latitude = 0, longitude = 0;
    /**
     * Latest response body, replaced on each successful lookup.
     */
    public GetMobileNumberTrackerResponse trackerResponse = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_location_tracker_screen);
        activity = MobileLocationTrackerScreenActivity.this;
        db = new SQLiteDatabaseHandler(MobileLocationTrackerScreenActivity.this);
        // Asks for READ_CONTACTS up front through Dexter; the contact button still rechecks the
        // permission before opening the picker.
        contactPermission();
        initComponentsData();

        // Shared counter cycles across visits: from 0 it goes to 1, then 2, and any value of 2 or
        // more resets to 1, giving 1, 2, 1, 2 and so on.
        if (Constants.Count >= 2) {
            Constants.Count = 1;
        } else {
            Constants.Count = Constants.Count + 1;

        }
        // When the shared counter from SelectionScreenActivity has reached 4 it is reset to 0 so
        // counting starts over.
        if (SelectionScreenActivity.ClickRate == 4) {
            SelectionScreenActivity.ClickRate = 0;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 150);
        }
    }

    private void initComponentsData() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Details panel stays hidden until a lookup succeeds.
        llSearchValueDetails = findViewById(R.id.llSearchValueDetails);
        llSearchValueDetails.setVisibility(View.GONE);
        editMobileNumberSearch = findViewById(R.id.editMobileNumberSearch);
        imgContactsOpen = findViewById(R.id.imgContactsOpen);
        imgLocateButton = findViewById(R.id.imgLocateButton);
        imgTrackOnMapButton = findViewById(R.id.imgTrackOnMapButton);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtState = findViewById(R.id.txtState);
        txtServiceProvider = findViewById(R.id.txtServiceProvider);
        imgLocateButton.setOnClickListener(this);
        imgTrackOnMapButton.setOnClickListener(this);
        imgContactsOpen.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the rate popup is showing; with no popup, or one that was
        // dismissed, the activity closes normally.
        if (PowRateApps == null || !PowRateApps.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the native ad into the template views on every resume, so returning to the screen
        // reloads it.
        Common.AMNative(MobileLocationTrackerScreenActivity.this,findViewById(R.id.view_image),findViewById(R.id.blur_image),findViewById(R.id.my_template));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases ad resources held by the shared ad helper.
        AllAdCommonClass.AdDestroy();
    }

    /**
     * Returns true only when READ_CONTACTS is already granted; the contact button uses it to
     * choose between the picker and a permission request.
     */
    private boolean check_Permission() {
        int Permission =
                ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_CONTACTS);
        return Permission == PackageManager.PERMISSION_GRANTED;
    }

    private void request_Permission() {
        // Request code 1212 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1212);
    }

    /**
     * Posts the JSON body to the tracker endpoint asynchronously. The progress dialog shown here
     * is hidden in both callbacks, and results reach the views and fields only through onResponse.
     */
    public void getMobileNumber_TrackerDataApi(JSONObject JsonData) {
        BaseActivity.ShowProgressDialog(activity, getString(R.string.lbl_please_wait));
        APIInterface apiInterface = APIRequest.ApiClientGetMobileNumberTracker().create(APIInterface.class);
        Call call =
                apiInterface.getMobileNumberTrackerApi(RequestBody.create(MediaType.parse("application/json"), String.valueOf(JsonData)));
        call.enqueue(new Callback<GetMobileNumberTrackerResponse>() {
            @Override
            public void onResponse(Call<GetMobileNumberTrackerResponse> call, Response<GetMobileNumberTrackerResponse> response) {
                hideProgressDialog();
                Utils.hideKeyBoard(imgLocateButton, activity);
                if (response.isSuccessful()) {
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
                        // Coordinates are overwritten only when present, so a response without lat
                        // or lon keeps the previous lookup's values.
                        if (response.body().getLat() != null) {
                            latitude = response.body().getLat();
                        }
                        if (response.body().getLon() != null) {
                            longitude = response.body().getLon();
                        }
                        // Only a successful, non-null body records the search.
                        AddValuesInDataBase();
                    }
                } else {
                    // Retrofit leaves body null for non-2xx responses, so any HTTP error shows the
                    // invalid-number alert.
                    if (response.body() == null) {
                        Utils.showAlert(activity, "", getString(R.string.valid_mobile_number));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMobileNumberTrackerResponse> call, Throwable t) {
                // Called on transport or parsing failures; both are reported as no internet.
                hideProgressDialog();
                Utils.showAlert(activity, "", getString(R.string.no_internet));
            }
        });
    }

    /**
     * Reads the input field again rather than the number in the response, so the stored value is
     * the untrimmed text as typed. A row is added and the database exported only when
     * checkAlreadyExist returns true; export errors are printed and ignored.
     */
    public void AddValuesInDataBase() {
        boolean checkExits = db.checkAlreadyExist(editMobileNumberSearch.getText().toString());
        if (checkExits) {
            db.addSearchValue(new AddSearchValuesToDBModel(editMobileNumberSearch.getText().toString()));
            try {
                export_Database("MobileNumberLocationTrackerDB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view == imgLocateButton) {
            // Trimmed text is validated, so input made only of spaces is rejected before any
            // network check.
            if (Utils.CheckNullOrBlank(editMobileNumberSearch.getText().toString().trim())) {
                Utils.showAlert(activity, "", "Please Enter Valid Mobile Number");
            } else if (Utils.isNetworkAvailable(activity, true, false)) {
                JSONObject j = new JSONObject();
                try {
                    // Body sent is {"mobile":"<trimmed number>"}, e.g. {"mobile":"9876543210"}.
                    j.put("mobile", editMobileNumberSearch.getText().toString().trim());
                    getMobileNumber_TrackerDataApi(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (view == imgContactsOpen) {
            // With permission the picker opens at once; otherwise the result is handled in
            // onRequestPermissionsResult, which opens the picker if access is granted.
            if (check_Permission()) {
                getReadContactsFn();
            } else {
                request_Permission();
            }
        } else if (view == imgTrackOnMapButton) {
            try {
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals,
                // so 12.97 and 77.59 become geo:12.970000,77.590000. Before any lookup this is
                // geo:0.000000,0.000000.
                String uri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, getString(R.string.please_install_google_map), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getReadContactsFn() {
        try {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 12 routes the picked contact back to onActivityResult.
            startActivityForResult(contactPickerIntent, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from request 12 is processed; a cancelled pick returns without
        // touching the field.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            if (contactData != null) {
                try {
                    // Exceptions from the lookup, such as substring on a number shorter than three
                    // characters, are printed and leave the field unchanged.
                    retrieve_Contacts_Number(activity, contactData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void retrieve_Contacts_Number(Context context, Uri contactUri) {
        // Picked contact URI ends with the contact id, which selects that contact's phone rows.
        long contact_id = ContentUris.parseId(contactUri);
        ContentResolver cr = context.getContentResolver();
        // Projection columns data4 and data1 are the Phone normalized number and the raw number,
        // read by index 0 and 1 below. When a contact has several numbers, only the first row is
        // used.
        Cursor cur =
                cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data4", "data1"},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contact_id, null, null);

        if ((cur != null) && cur.moveToFirst()) {
            String contactNumber = cur.getString(0);
            Log.e("16/10 contactNumber", "normalized number: " + contactNumber + ", original number: " + cur.getString(1) + ", contact-id: " + contact_id);
            // Cursor is closed once both columns are read; the else branch closes it when it holds
            // no rows.
            cur.close();
            // Normalized number can be null for contacts without one, in which case the field is
            // left as is.
            if (!TextUtils.isEmpty(contactNumber)) {
                // Drops the country code prefix of the normalized number
                String outputText = contactNumber.substring(3);
                // For +919876543210 the field receives 9876543210; the user still taps locate to
                // run the search.
                editMobileNumberSearch.setText(outputText);
            }
        } else if (cur != null) {
            cur.close();
        }
    }

    /**
     * Copies the named database file from the app's databases directory into the files directory
     * as backupname.db, overwriting the previous copy. Nothing is copied when the source file does
     * not exist, and any failure is swallowed silently.
     */
    public void export_Database(String databaseName) {
        //Open your local db as the input stream
        try {
            File sd = getFilesDir();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                // Resolved against the /data root, this gives
                // /data/data/<package>/databases/<name>; the doubled slashes collapse when the
                // File path is normalized.
                String currentDBPath = "//data//" + getPackageName() + "//databases//" + databaseName;
                String backupDBPath = "backupname.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    @SuppressWarnings("resource") FileChannel src = (new FileInputStream(currentDB)).getChannel();
                    @SuppressWarnings("resource") FileChannel dst = (new FileOutputStream(backupDB)).getChannel();
                    // Copies the whole source, from position 0 through its size, in one transfer.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reverse-geocodes the stored coordinates to the first address line of the first match.
     * Returns an empty string when latitude is 0, when no address or line is found, or when the
     * geocoder throws IOException.
     */
    private String GetCurrent_Address() {
        if (latitude == 0) {
            return "";
        } else {
            try {
                Geocoder geocoder = new Geocoder(MobileLocationTrackerScreenActivity.this, Locale.getDefault());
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

    //----for permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("14/03 requestCode----> ", "" + requestCode);
        // Only the contacts request (1212) is handled; an empty grant array, as on a cancelled
        // dialog, counts as denied.
        if (requestCode == 1212) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getReadContactsFn();
            } else {
                Toast.makeText(activity, "Permission denied to read contacts", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void contactPermission() {
        // Dexter checks READ_CONTACTS at creation; continuing on rationale lets the system dialog
        // appear again, and onSameThread delivers callbacks on the calling thread.
        Dexter.withActivity(this).withPermissions(android.Manifest.permission.READ_CONTACTS).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }
}
