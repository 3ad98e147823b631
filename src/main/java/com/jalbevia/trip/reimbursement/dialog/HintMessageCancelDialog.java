/*
 * Shows a confirm dialog with a message and an optional cancel button. The text comes from the
 * "message" argument. Confirm calls the listener with the arguments bundle and its "tag" (default
 * -1). Cancel only closes the dialog.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;

public class HintMessageCancelDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final int HINT_MESSAGE_DIALOG_DEFAULT_CANCEL_TAG = -1;

    /**
     * Read only in initView, so setCancleVisible must be called before the view is built.
     */
    private boolean cancelVisible = true;

    public static HintMessageCancelDialog create() {
        return new HintMessageCancelDialog();
    }

    public void setCancleVisible(boolean cancleVisible) {
        this.cancelVisible = cancleVisible;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_hint_message_cancel;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        TextView hintMessage = (TextView) findViewById(R.id.tvHintMessage);
        findViewById(R.id.tvSure).setOnClickListener(this);

        // When cancel is hidden it gets no click listener.
        if (cancelVisible) {
            findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
            findViewById(R.id.tvCancel).setOnClickListener(this);
        } else {
            findViewById(R.id.tvCancel).setVisibility(View.GONE);
        }

        if (bundle != null) {
            String msg = bundle.getString("message");
            if (msg != null) {
                hintMessage.setText(msg);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog; only confirm, with both arguments and a listener present,
        // reaches the callback.
        if (v.getId() == R.id.tvSure) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (listener != null) {
                    int tag = bundle.getInt("tag", HINT_MESSAGE_DIALOG_DEFAULT_CANCEL_TAG);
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
