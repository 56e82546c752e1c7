/*
 * Robolectric tests of the places screen: 75 place types filtered by a search field, where tapping
 * a row opens a maps search for that type. open sets up the activity. search types a query, waits
 * for the adapter to reach the expected count, then lays the list out by hand so that tapRow has
 * view holders to click.
 */
package com.welvono.mobilenumberlocation.activity;

import static com.welvono.mobilenumberlocation.api.TrackerApiTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvono.mobilenumberlocation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlacesNoListScreenTest {

    private PlacesNoListActivity places;
    private RecyclerView list;

    private void open() {
        places = Robolectric.setupActivity(PlacesNoListActivity.class);
        list = places.findViewById(R.id.revPlacesList);
    }

    private void search(String query, int rows) throws InterruptedException {
        ((EditText) places.findViewById(R.id.editSearches)).setText(query);
        // Waits on the expected count rather than a fixed delay, so a filter that completes after
        // setText is still seen.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        // Without a measure and layout pass no view holders exist and
        // findViewHolderForAdapterPosition returns null. The 4000 px height leaves room for every
        // filtered row.
        list.layout(0, 0, 480, 4000);
    }

    private Intent tapRow(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llPlaceSelect).performClick();
        return shadowOf(places).getNextStartedActivity();
    }

    @Test
    public void searchNarrowsThePlacesAndATapSearchesMapsAroundTheDevice() throws Exception {
        // Permission, an enabled GPS provider and a cached fix are all set before open, because
        // GPSTracker reads the fix only when it is constructed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(19.07);
        location.setLongitude(72.87);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        open();
        assertEquals(75, list.getAdapter().getItemCount());

        // The mixed-case query checks case-insensitive matching. Twelve types match, led by
        // Jewelry store and then Bicycle store.
        search("sTOre", 12);
        assertEquals("Jewelry store", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtPlaceName)).getText().toString());
        assertEquals("Bicycle store", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtPlaceName)).getText().toString());

        Intent maps = tapRow(1);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // The row name follows ?q= unencoded, searched around the cached 19.07, 72.87.
        assertEquals("geo:19.07,72.87?q=Bicycle store", maps.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(0);
        assertTrue(ShadowToast.showedToast(places.getString(R.string.please_install_google_map)));

        search("", 75);
    }

    @Test
    public void withoutLocationPermissionTheSearchIsAroundZero() throws Exception {
        open();
        search("", 75);

        // Without permission GPSTracker keeps its 0.0 defaults, so the search is centred on
        // 0.0,0.0.
        assertEquals("geo:0.0,0.0?q=Jewelry store", tapRow(0).getDataString());
    }
}
