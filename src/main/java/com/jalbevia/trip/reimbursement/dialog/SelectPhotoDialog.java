/*
 * Shows a bottom sheet with photo, camera and confirm buttons and reports the pressed view id to
 * the listener.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.jalbevia.trip.reimbursement.R;

public class SelectPhotoDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Listener tag used when the arguments have no "tag".
     */
    public static final int SELECT_PHOTO_DEFAULT_TAG = -1;

    public static SelectPhotoDialog create() {
        return new SelectPhotoDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_select_photo;
    }

    @Override
    protected int getWindowAnimationsStyle() {
        return R.style.animationsStyle;
    }

    @Override
    protected void initView() {
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.tvPhoto).setOnClickListener(this);
        findViewById(R.id.tvCamera).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes before the callback, unlike SelectInputDialog. The callback still needs both
        // arguments and a listener, and gets the bundle with its "tag".
        close();
        if (listener != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                int tag = bundle.getInt("tag", SELECT_PHOTO_DEFAULT_TAG);
                listener.onClickDialog(tag, v.getId(), bundle);
            }
        }
    }
    @Override
    public int getDialogStyle() {
        return 0;
    }
}
