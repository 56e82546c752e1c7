/*
 * Static helpers for the screens: a blank-string test, a connectivity check that can also tell the
 * user through a one-button alert, and hiding the soft keyboard.
 */
package com.welvono.mobilenumberlocation.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.sdkad.Common;

public class Utils {

    public static boolean CheckNullOrBlank(String value) {
        // trim drops leading and trailing whitespace, so "  " counts as blank just like null and
        // "".
        return value == null || value.trim().length() == 0;
    }

    /**
     * True when a network is connected. When it is not and showAlert is set, an alert says so;
     * the last flag is ignored.
     */
    public static boolean isNetworkAvailable(Activity activity, boolean showAlert, boolean ignored) {
        if (Common.isNetworkConnected(activity)) {
            return true;
        }
        if (showAlert) {
            showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.no_internet));
        }
        return false;
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void hideKeyBoard(View view, Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given view. Flags 0 hides the keyboard however it was
        // opened.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
