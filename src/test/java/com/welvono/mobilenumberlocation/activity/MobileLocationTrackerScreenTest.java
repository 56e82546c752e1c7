/*
 * Robolectric tests of the tracker screen, run against a TrackerApiTestServer that is started
 * before each activity and closed after each test. locate types a number, presses the locate
 * button and blocks until the reply has visibly arrived, because the API answer comes back
 * asynchronously. The tests then check the result views, the alerts, the history database, contact
 * picking and the map intent.
 */
package com.welvono.mobilenumberlocation.activity;

import static com.welvono.mobilenumberlocation.api.TrackerApiTestServer.KNOWN_NUMBER;
import static com.welvono.mobilenumberlocation.api.TrackerApiTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.api.TrackerApiTestServer;
import com.welvono.mobilenumberlocation.common.SQLiteDatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileLocationTrackerScreenTest {

    private TrackerApiTestServer server;
    private MobileLocationTrackerScreenActivity tracker;

    @Before
    public void setUp() throws Exception {
        server = new TrackerApiTestServer();
        tracker = Robolectric.setupActivity(MobileLocationTrackerScreenActivity.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private EditText field() {
        return tracker.findViewById(R.id.editMobileNumberSearch);
    }

    private String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void locate(String number) throws InterruptedException {
        // Clearing the state text and the recorded dialogs makes the wait below depend on this
        // click alone, not on an earlier locate.
        tracker.txtState.setText("");
        ShadowAlertDialog.reset();
        field().setText(number);
        tracker.imgLocateButton.performClick();
        // The wait ends on a filled state text, or when the latest dialog is not a ProgressDialog.
        // A null dialog is not an instance, so if no dialog was shown at all the wait ends at
        // once.
        waitFor(() -> tracker.txtState.length() > 0 || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    /**
     * Opens a fresh helper on the same database file, so it sees the rows the screen wrote.
     */
    private int savedNumbers() {
        return new SQLiteDatabaseHandler(tracker).getAllSearchValues().size();
    }

    @Test
    public void locateShowsNumberStateAndOperatorAndSavesTheNumberOnce() throws Exception {
        locate(KNOWN_NUMBER);

        assertEquals(View.VISIBLE, tracker.llSearchValueDetails.getVisibility());
        assertEquals(KNOWN_NUMBER, tracker.txtMobileNumber.getText().toString());
        assertEquals("Delhi", tracker.txtState.getText().toString());
        assertEquals("Airtel", tracker.txtServiceProvider.getText().toString());
        assertEquals(KNOWN_NUMBER, new SQLiteDatabaseHandler(tracker).getAllSearchValues().get(0).getMobilenumber());

        // The test expects the repeat lookup to still show the state while adding no second row.
        locate(KNOWN_NUMBER);
        assertEquals("Delhi", tracker.txtState.getText().toString());
        assertEquals(1, savedNumbers());
    }

    @Test
    public void emptyOrRejectedNumberAlerts() throws Exception {
        // Blank input must raise the alert text fixed here. The number 12345 must raise
        // valid_mobile_number and leave no details and no saved row.
        locate("  ");
        assertEquals("Please Enter Valid Mobile Number", alert());

        locate("12345");
        assertEquals(tracker.getString(R.string.valid_mobile_number), alert());
        assertEquals(View.GONE, tracker.llSearchValueDetails.getVisibility());
        assertEquals(0, savedNumbers());
    }

    /**
     * The contacts provider of a phone book that holds contact 7 with one Indian number.
     */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The single row holds two values, so the caller's projection must name exactly two
            // columns or addRow throws. Any other query gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only a phone query with this exact selection text gets the row; any other spacing
            // misses it.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7")) {
                cursor.addRow(new Object[]{"+91" + KNOWN_NUMBER, "098765 43210"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsTheFieldWithoutItsCountryCode() {
        tracker.findViewById(R.id.imgContactsOpen).performClick();
        // Without READ_CONTACTS, the first click only asks for the permission, with request code
        // 1212.
        assertEquals(1212, shadowOf(tracker).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        tracker.findViewById(R.id.imgContactsOpen).performClick();
        Intent pick = shadowOf(tracker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Returns contact 7's URI as the pick result. The test expects the +91 in the first phone
        // value to be stripped, leaving KNOWN_NUMBER in the field.
        shadowOf(tracker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));

        assertEquals(KNOWN_NUMBER, field().getText().toString());
    }

    @Test
    public void trackOnMapOpensTheNumbersCoordinatesOrToastsWithoutMaps() throws Exception {
        locate(KNOWN_NUMBER);

        tracker.findViewById(R.id.imgTrackOnMapButton).performClick();
        Intent map = shadowOf(tracker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates appear with six decimals; for example, 28.61 shows as 28.610000.
        assertEquals("geo:28.610000,77.210000", map.getDataString());

        // With activity checking on, starting an intent that no installed activity handles throws,
        // so the second click must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tracker.findViewById(R.id.imgTrackOnMapButton).performClick();
        assertTrue(ShadowToast.showedToast(tracker.getString(R.string.please_install_google_map)));
    }
}
