/*
 * Robolectric tests of MainActivity's home screen. Each test clicks views and reads back what was
 * started through the ShadowActivity. Reading the next started intent consumes it, so each
 * assertion looks at the intent its preceding click produced. The tests cover the four home
 * buttons, the location permission request after a Play services connection, the store links, and
 * the exit dialog leading to the thank-you screen.
 */
package com.welvono.mobilenumberlocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.sdkad.Thankyou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * JUnit makes a new test class instance for each test method, so each test gets its own
     * freshly set-up activity.
     */
    private final MainActivity home = Robolectric.setupActivity(MainActivity.class);
    private final ShadowActivity shadowHome = shadowOf(home);

    @Test
    public void startShowsFourButtonsAndAsksForFineLocationOnceConnected() {
        int[] buttons = {R.id.imgStart_, R.id.imgRate_, R.id.imgShareApp_, R.id.imgMoreApps_};
        String[] words = {"Start", "Rate", "Share", "More apps"};
        for (int i = 0; i < buttons.length; i++) {
            // Each id is an image inside a container whose second child is the label. The label is
            // therefore reached through the image's parent.
            ViewGroup button = (ViewGroup) home.findViewById(buttons[i]).getParent();
            assertTrue(button.isShown());
            assertEquals(words[i], ((TextView) button.getChildAt(1)).getText().toString());
        }

        // Play services calls this once its client connects; there is no Play services app here.
        home.onConnected(null);

        ShadowActivity.PermissionsRequest request = shadowHome.getLastRequestedPermission();
        // The test expects request code 2, with fine location as the first permission asked.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    }

    @Test
    public void startOpensSelectionScreen() {
        home.findViewById(R.id.imgStart_).performClick();

        assertEquals(SelectionScreenActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStore() {
        home.findViewById(R.id.imgRate_).performClick();
        Intent rate = shadowHome.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welvono.mobilenumberlocation", rate.getDataString());

        home.findViewById(R.id.imgShareApp_).performClick();
        // Share starts a chooser, so the actual send intent is unwrapped from its EXTRA_INTENT.
        Intent share = shadowHome.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Share opens only the chooser, not the selection screen as well.
        assertNull(shadowHome.getNextStartedActivity());

        home.findViewById(R.id.imgMoreApps_).performClick();
        assertTrue(shadowHome.getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void backShowsExitDialogWhoseNoCloseItAndYesSaysThankYou() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back only shows the dialog; the activity must not start finishing until yes is pressed.
        assertFalse(home.isFinishing());

        // The dialog's app view leads to the same store page as the rate button.
        dialog.findViewById(R.id.app).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.welvono.mobilenumberlocation", shadowHome.getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent thankyou = shadowHome.getNextStartedActivity();
        assertEquals(Thankyou.class.getName(), thankyou.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Replays the started intent into a new Thankyou instance to check that the first content
        // child of its layout is the thank-you text.
        Thankyou thankyouScreen = Robolectric.buildActivity(Thankyou.class, thankyou).setup().get();
        TextView message = (TextView) ((ViewGroup) thankyouScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(message.isShown());
        assertEquals(thankyouScreen.getString(R.string.thank_you), message.getText().toString());
    }
}
