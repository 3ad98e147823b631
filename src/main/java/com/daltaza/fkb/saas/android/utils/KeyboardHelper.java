/*
 * Shows the soft keyboard for a field after focusing it, and hides it again through the field's
 * window token.
 */
package com.daltaza.fkb.saas.android.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for a text field.
 */
public class KeyboardHelper {

    public static void autoShowInput(Context context, EditText editText) {
        // The field must be focusable and focused before showSoftInput can attach the keyboard to
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the field's window, so the field has to be attached for the
            // hide to reach the keyboard.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
