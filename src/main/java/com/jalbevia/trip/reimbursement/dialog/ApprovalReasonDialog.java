/*
 * Shows a full-width dialog at the bottom of the screen for typing an approval opinion, with a
 * live character counter out of 100. Button presses reach a DialogInterface.OnClickListener as
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and the caller reads the text with getContent. Confirm
 * leaves the dialog open, so the listener must close it. Cancel dismisses the dialog after the
 * callback.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;

public class ApprovalReasonDialog extends Dialog implements View.OnClickListener, TextWatcher {

    private EditText mEtContent;
    /**
     * Used only by the counter: at exactly this length the count turns red.
     */
    private final static int MAX_LENGTH = 100;
    private TextView mTvTitle;
    private TextView limit;
    private OnClickListener mClickListener;

    public ApprovalReasonDialog(Activity context) {
        super(context, R.style.rts_bottom_menu);
        setContentView(R.layout.rts_view_approval_reason_dialog);
        mEtContent = findViewById(R.id.approve_opinion);
        limit = findViewById(R.id.limit);
        mTvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        mEtContent.addTextChangedListener(this);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Sets the layout's own title view, not the window title.
     */
    public void setTitle(int titleResId) {
        mTvTitle.setText(titleResId);
    }

    /**
     * Setting text fires afterTextChanged, so the counter updates unless removeTextWatcher was
     * called first.
     */
    public void setDefaultContent(int resId) {
        mEtContent.setText(resId);
    }

    public String getContent() {
        return mEtContent.getText().toString();
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // Width and gravity are set before super.show() so the window opens at the bottom and
            // spans the screen.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            if (mClickListener != null) {
                mClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }

        } else if (v.getId() == R.id.btn_cancel) {
            if (mClickListener != null) {
                mClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // The count is red only at exactly 100 characters, as in "100/100"; any other length, such
        // as 37, shows "37/100" in grey.
        if (content.length() == MAX_LENGTH) {
            limit.setText(Html.fromHtml("<font color='#D94646'>" + content.length() + "</font><font color='#dcdcdc'>" + "/100" + "</font>"));
        } else {
            limit.setText(Html.fromHtml("<font color='#dcdcdc'>" + +content.length() + "/100" + "</font>"));
        }
    }

    /**
     * After this call the counter stops following edits.
     */
    public void removeTextWatcher() {
        mEtContent.removeTextChangedListener(this);
    }

}
