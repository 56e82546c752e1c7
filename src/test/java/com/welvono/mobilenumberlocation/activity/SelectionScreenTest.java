/*
 * Robolectric tests of the selection screen: each tile's click, the back press, and the
 * live-location path through permissions, location providers and the settings dialog. JUnit makes
 * a new instance for each test, so the field initializers build a fresh activity and shadow every
 * time. Permissions and provider states are set on Robolectric shadows before the click, and
 * started intents are read back from the activity's shadow queue.
 */
package com.welvono.mobilenumberlocation.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.welvono.mobilenumberlocation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectionScreenTest {

    private final SelectionScreenActivity selection = Robolectric.setupActivity(SelectionScreenActivity.class);
    private final ShadowActivity shadowSelection = shadowOf(selection);
    private final LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

    /**
     * Clicks a view and returns the class name of the activity it started, or null when the click
     * started none, which the provider test relies on.
     */
    private String tap(int tile) {
        selection.findViewById(tile).performClick();
        Intent started = shadowSelection.getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndBackOpensHome() {
        assertEquals(MobileLocationTrackerScreenActivity.class.getName(), tap(R.id.imgMobileNumberTracker));
        assertEquals(PlacesNoListActivity.class.getName(), tap(R.id.imgPlacesAroundMe));
        assertEquals(SearchHistoryScreenActivity.class.getName(), tap(R.id.imgSearchHistory));

        // Back is expected to start MainActivity and finish this screen.
        selection.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowSelection.getNextStartedActivity().getComponent().getClassName());
        assertTrue(selection.isFinishing());
    }

    @Test
    public void liveLocationWithoutPermissionsAsksForBoth() {
        // Only fine location is granted, yet the request must name both permissions under request
        // code 200, so lacking coarse location alone leads to asking for both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        selection.findViewById(R.id.imgLiveLocation).performClick();

        ShadowActivity.PermissionsRequest request = shadowSelection.getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
    }

    @Test
    public void liveLocationWithAProviderOffOffersTheSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS on but network off must start no screen, so tap returns null, and must show the
        // gps_not_enable dialog instead.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        assertNull(tap(R.id.imgLiveLocation));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(selection.getString(R.string.gps_not_enable), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click reaches its listener through a Handler message, so the main
        // looper has to run before the settings intent is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowSelection.getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = CoordinatesGeocoder.class)
    public void liveLocationOpensTheLiveAddressOfTheDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.6139);
        location.setLongitude(77.2090);
        // With both providers on and a last known GPS fix, the click is expected to open the live
        // address screen.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // Clicked directly rather than through tap so the started intent itself can be reused to
        // build LiveAddressScreenActivity.
        selection.findViewById(R.id.imgLiveLocation).performClick();
        Intent started = shadowSelection.getNextStartedActivity();
        assertEquals(LiveAddressScreenActivity.class.getName(), started.getComponent().getClassName());

        LiveAddressScreenActivity live = Robolectric.buildActivity(LiveAddressScreenActivity.class, started).setup().get();
        // 77.2090 stored as a double prints as 77.209, which is why the expected text drops the
        // trailing zero; the address wording rests on the configured CoordinatesGeocoder shadow.
        assertEquals("Street at 28.6139, 77.209", ((TextView) live.findViewById(R.id.txtLiveAddress)).getText().toString());
    }
}
