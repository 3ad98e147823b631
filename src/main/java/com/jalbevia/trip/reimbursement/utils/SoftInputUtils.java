/*
 * Flips the soft keyboard's visibility for an activity, doing nothing when the activity or the
 * input manager is missing.
 */
package com.jalbevia.trip.reimbursement.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {

    /**
     * Shows the soft keyboard when hidden and hides it when shown.
     */
    public static void toggleSoftKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // HIDE_NOT_ALWAYS lets the toggle hide the keyboard unless it was shown forced.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
