package com.daltaza.fkb.saas.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.daltaza.fkb.saas.android.R;

/**
 * A keyboard of its own at the bottom of the screen, full width, in place of the system one.
 */
public class KeyboardDialog extends Dialog {

    public KeyboardDialog(Context context) {
        super(context, R.style.bottom_menu);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        super.show();
    }

    /**
     * Hides the system keyboard of the field that was tapped, then shows this one.
     */
    public void show(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        show();
    }
}
