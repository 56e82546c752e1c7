/*
 * Robolectric tests of the search history screen and the number detail screen it opens. The
 * history tests seed SQLiteDatabaseHandler directly, then check the list, the empty-state text and
 * the intent a row tap starts. The detail tests first start TrackerApiTestServer, which points
 * APIRequest at a local port, then open the detail activity through openDetails before reading its
 * views.
 */
package com.welvono.mobilenumberlocation.activity;

import static com.welvono.mobilenumberlocation.api.TrackerApiTestServer.KNOWN_NUMBER;
import static com.welvono.mobilenumberlocation.api.TrackerApiTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.api.TrackerApiTestServer;
import com.welvono.mobilenumberlocation.common.SQLiteDatabaseHandler;
import com.welvono.mobilenumberlocation.model.AddSearchValuesToDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryScreenTest {

    /**
     * Starts the detail activity with the number in the "mobile_number" extra and waits until
     * either trackerResponse is set or the latest dialog is no longer a ProgressDialog. If no
     * dialog was ever shown, getLatestAlertDialog gives null, which is not a ProgressDialog, so
     * the wait ends at once; waitFor also gives up silently after 100 rounds of 50 ms.
     */
    private MobileNumberLocationDetailScreenActivity openDetails(String number) throws InterruptedException {
        MobileNumberLocationDetailScreenActivity detail = Robolectric.buildActivity(MobileNumberLocationDetailScreenActivity.class,
                new Intent().putExtra("mobile_number", number)).setup().get();
        waitFor(() -> detail.trackerResponse != null || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return detail;
    }

    @Test
    public void emptyHistoryShowsTheNoHistoryText() {
        // Robolectric gives each test a fresh application, so no searches are saved here.
        SearchHistoryScreenActivity history = Robolectric.setupActivity(SearchHistoryScreenActivity.class);

        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoSearchHistory).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.revSearchHistory).getVisibility());
    }

    @Test
    public void historyListsSavedNumbersAndATapOpensTheirDetails() {
        // Built on the application context so the activity opened below reads these same two rows.
        SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(RuntimeEnvironment.getApplication());
        db.addSearchValue(new AddSearchValuesToDBModel("9000000001"));
        db.addSearchValue(new AddSearchValuesToDBModel(KNOWN_NUMBER));

        SearchHistoryScreenActivity history = Robolectric.setupActivity(SearchHistoryScreenActivity.class);
        RecyclerView list = history.findViewById(R.id.revSearchHistory);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(View.GONE, history.findViewById(R.id.txtNoSearchHistory).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is expected to hold the second number saved, KNOWN_NUMBER.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(KNOWN_NUMBER, ((TextView) second.findViewById(R.id.txtPlaceName)).getText().toString());

        second.findViewById(R.id.llPlaceSelect).performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(MobileNumberLocationDetailScreenActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(KNOWN_NUMBER, details.getStringExtra("mobile_number"));
    }

    @Test
    @Config(shadows = CoordinatesGeocoder.class)
    public void detailsShowTheApiValuesAndTrackOnMap() throws Exception {
        try (TrackerApiTestServer server = new TrackerApiTestServer()) {
            MobileNumberLocationDetailScreenActivity detail = openDetails(KNOWN_NUMBER);

            // The test server answers KNOWN_NUMBER with circleCode Delhi, operator Airtel, lat
            // 28.61 and lon 77.21, the values checked here and below.
            assertEquals(View.VISIBLE, detail.llSearchValueDetails.getVisibility());
            assertEquals(KNOWN_NUMBER, detail.txtMobileNumber.getText().toString());
            assertEquals("Delhi", detail.txtState.getText().toString());
            assertEquals("Airtel", detail.txtServiceProvider.getText().toString());

            View trackOnMap = detail.findViewById(R.id.imgTrackOnMapButton);
            trackOnMap.performClick();
            // The expected address is built from the server's 28.61, 77.21 and rests on the
            // CoordinatesGeocoder shadow this test configures.
            assertEquals("http://maps.google.com/maps?daddr=Street at 28.61, 77.21", shadowOf(detail).getNextStartedActivity().getDataString());

            // The button has its own listener (above); the screen's onClick opens the map screen.
            detail.onClick(trackOnMap);
            Intent map = shadowOf(detail).getNextStartedActivity();
            // The coordinates travel as string extras, so 28.61 from the JSON is expected as
            // "28.61".
            assertEquals("28.61", map.getStringExtra("lat"));
            assertEquals("77.21", map.getStringExtra("lng"));
            TrackerOnMapScreenActivity mapScreen = Robolectric.buildActivity(TrackerOnMapScreenActivity.class, map).setup().get();
            assertEquals("Street at 28.61, 77.21", ((TextView) mapScreen.findViewById(R.id.txtAddress)).getText().toString());
            assertEquals("28.61, 77.21", ((TextView) mapScreen.findViewById(R.id.txtLatLng)).getText().toString());
        }
    }

    @Test
    public void detailsOfARejectedNumberAlert() throws Exception {
        // "12345" is not KNOWN_NUMBER, so the test server would answer it with HTTP 400 and
        // {"error":1}; the test expects the valid-number message and the details layout left
        // hidden.
        try (TrackerApiTestServer server = new TrackerApiTestServer()) {
            MobileNumberLocationDetailScreenActivity detail = openDetails("12345");

            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(detail.getString(R.string.valid_mobile_number), shadowOf(alert).getMessage().toString());
            assertEquals(View.GONE, detail.llSearchValueDetails.getVisibility());
        }
    }
}
