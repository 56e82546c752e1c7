/*
 * Static helpers behind the home screen's buttons and the connectivity check. rateApp and shareApp
 * both build the store page link from the running package name, so the share text equals the rate
 * link. moreApp opens a fixed developer page. AMNative hides the three views it is given, and
 * AMNativeSmall delegates to it.
 */
package com.welvono.mobilenumberlocation.sdkad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Store links and the network check. AMNative and AMNativeSmall belong to the ad stand-in: with no
 * ad to show, they hide the ad views.
 */
public class Common {
    /**
     * The running package name is appended; for example, package p gives ...details?id=p.
     */
    private static final String STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Welvono";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and this treats that as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP_URL + activity.getPackageName())));
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, STORE_APP_URL + activity.getPackageName());
        // Wraps the send intent in an untitled system chooser. The intent that is actually started
        // is therefore the chooser, with the share intent in its EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(shareIntent, null));
    }

    public static void moreApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_DEVELOPER_URL)));
    }

    public static void AMNative(Activity activity, RelativeLayout view_image, RelativeLayout blur_image, TemplateView my_template) {
        view_image.setVisibility(View.GONE);
        blur_image.setVisibility(View.GONE);
        my_template.setVisibility(View.GONE);
    }

    public static void AMNativeSmall(Activity activity, RelativeLayout view_image, RelativeLayout blur_image, TemplateView my_template) {
        AMNative(activity, view_image, blur_image, my_template);
    }
}
