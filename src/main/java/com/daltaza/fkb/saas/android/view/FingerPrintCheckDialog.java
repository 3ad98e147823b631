package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.daltaza.fkb.saas.android.R;

/**
 * The dialog shown while the fingerprint is checked. show(listener) opens it and reports
 * BUTTON_POSITIVE to start the check; its negative button reports BUTTON_NEGATIVE and closes it.
 */
public class FingerPrintCheckDialog extends RegisterFingerDialog {

    public FingerPrintCheckDialog(Context context) {
        super(context);
        setTitle(R.string.str_validte_finger);
        setMessage(R.string.label_validate_finger);
    }

    public FingerPrintCheckDialog setNegativeButton(@StringRes int cancelResId, DialogInterface.OnClickListener onClickListener) {
        setNegativeButton(cancelResId, DialogInterface.BUTTON_NEGATIVE, onClickListener);
        return this;
    }

    public void show(DialogInterface.OnClickListener onClickListener) {
        show();
        if (onClickListener != null) {
            onClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
