/*
 * Wraps an IOSDialog as a one-button alert that cannot be cancelled and shows the
 * bus_alert_message text. newInstance builds and configures the dialog. show sets the message and
 * the positive button, then displays it.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.view.View;

import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;

public class BusDialog {
    private final Context context;
    private IOSDialog dialog;

    public interface Callback {
        void confirmCallback();
    }

    public static BusDialog newInstance(Context context) {
        return new BusDialog(context);
    }

    private BusDialog(Context context) {
        this.context = context;
        dialog = new IOSDialog(context);
        dialog.setCancelable(false);
        dialog.mBtnNegative.setVisibility(View.GONE);
        dialog.setMessageSize(15);
    }

    /**
     * callback is invoked unconditionally when the button is pressed, after the dialog dismisses,
     * so it must not be null.
     */
    public void show(final Callback callback) {
        dialog.setMessage(context.getString(R.string.bus_alert_message));
        dialog.setPositiveButton(context.getString(R.string.train_alert_positive), (dialogInterface, i) -> {
            dialog.dismiss();
            callback.confirmCallback();
        });
        dialog.show();
    }
}
