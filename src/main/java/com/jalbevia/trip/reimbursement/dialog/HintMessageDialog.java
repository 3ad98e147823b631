/*
 * Shows a one-button notice with the "message" argument as its text. Confirm calls the listener
 * with the arguments bundle and its "tag" (default -1), then closes.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;

public class HintMessageDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final int HINT_MESSAGE_DIALOG_DEFAULT_TAG = -1;

    public static HintMessageDialog create() {
        return new HintMessageDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_hint_message;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        TextView hintMessage = (TextView) findViewById(R.id.tvHintMessage);
        findViewById(R.id.tvSure).setOnClickListener(this);

        // Without arguments or a message, the layout's own text stays.
        if (bundle != null) {
            String msg = bundle.getString("message");
            if (msg != null) {
                hintMessage.setText(msg);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            Bundle bundle = getArguments();
            // The dialog still closes when arguments or listener are missing, just without a
            // callback.
            if (bundle != null) {
                if (listener != null) {
                    int tag = bundle.getInt("tag", HINT_MESSAGE_DIALOG_DEFAULT_TAG);
                    listener.onClickDialog(tag, v.getId(), bundle);
                }
            }
        }
        close();
    }
    @Override
    public int getDialogStyle() {
        return 0;
    }
}
