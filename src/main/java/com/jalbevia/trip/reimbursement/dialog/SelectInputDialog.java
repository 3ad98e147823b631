/*
 * Shows a bottom sheet with select, input and confirm buttons and reports whichever one was
 * pressed.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.jalbevia.trip.reimbursement.R;

public class SelectInputDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Listener tag used when the arguments carry no "tag".
     */
    public static final int SELECT_INPUT_DEFAULT_TAG = -1;

    public static SelectInputDialog create() {
        return new SelectInputDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_select_input;
    }

    @Override
    protected int getWindowAnimationsStyle() {
        return R.style.animationsStyle;
    }

    @Override
    protected void initView() {
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.tvSelect).setOnClickListener(this);
        findViewById(R.id.tvInput).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    /**
     * Each button reports its view id with the arguments bundle and tag, then closes. The callback
     * runs before close, and with no arguments or listener the dialog only closes.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                int tag = bundle.getInt("tag", SELECT_INPUT_DEFAULT_TAG);
                listener.onClickDialog(tag, v.getId(), bundle);
            }
        }
        close();
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }
}
