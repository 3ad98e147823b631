/*
 * Shows a dialog anchored to the bottom of the screen where an approval opinion is typed, with a
 * live length counter. isRefuse chooses whether the confirm or the refuse button is the one shown.
 * Either button calls the listener with BUTTON_POSITIVE and then dismisses; the text stays
 * readable through getContent.
 */
package com.daltaza.fkb.saas.android.dialog;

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

import com.daltaza.fkb.saas.android.R;

public class ApprovalReasonDialog extends Dialog implements View.OnClickListener,TextWatcher {

    /**
     * Used only by the counter, which turns the count red at exactly 100 characters.
     */
    private static final int MAX_LENGTH = 100;

    private DialogInterface.OnClickListener mClickListener;

    private final TextView mTvTitle;

    private final View sureView,refuseView;

    private final EditText mEtContent;
    private final TextView limit;

    public ApprovalReasonDialog(Activity activity) {
        super(activity, R.style.bottom_menu);
        setContentView(R.layout.view_approval_reason_dialog);
        mEtContent = findViewById(R.id.approve_opinion);
        limit = findViewById(R.id.limit);
        mTvTitle = findViewById(R.id.tv_title);
        refuseView = findViewById(R.id.btn_refuse);
        refuseView.setOnClickListener(this);
        sureView = findViewById(R.id.btn_sure);
        sureView.setOnClickListener(this);
        // Registered in the constructor, so setDefaultContent also refreshes the counter.
        mEtContent.addTextChangedListener(this);
    }


    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }

    @Override
    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setDefaultContent(int resId) {
        mEtContent.setText(resId);
    }

    public String getContent() {
        return mEtContent.getText().toString();
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (null != window) {
            // Width and gravity are set before super.show so the dialog opens full width at the
            // bottom of the screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {


        int i = v.getId();
        if (i == R.id.btn_sure||i == R.id.btn_refuse) {
            // Both buttons report the same BUTTON_POSITIVE code, so the listener cannot tell them
            // apart from the code alone.
            if (mClickListener != null)
                mClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissal follows every click, after the listener has run.
        dismiss();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String contentStr = s.toString();
        // For example, 100 characters show 100 in red and /100 in grey; 42 characters show 42/100
        // in grey.
        if (contentStr.length() == MAX_LENGTH) {
            limit.setText(Html.fromHtml("<font color='#D94646'>" + contentStr.length() + "</font>" + "<font color='#dcdcdc'>/100</font>"));
        } else {
            limit.setText(Html.fromHtml("<font color='#dcdcdc'>" + contentStr.length() + "/100</font>"));
        }
    }

    /**
     * Once the watcher is removed, edits no longer update the counter.
     */
    public void removeTextWatcher() {
        mEtContent.removeTextChangedListener(this);
    }

    public void isRefuse(boolean refuse) {
        if (refuse) {
            refuseView.setVisibility(View.VISIBLE) ;
            sureView.setVisibility(View.GONE);
        } else {
            sureView.setVisibility(View.VISIBLE) ;
            refuseView.setVisibility(View.GONE);
        }
    }
}
