/*
 * Collects a non-negative amount with at most two decimal places and returns it with the stored
 * position and item. The text watcher removes any keystroke that breaks the number format, so
 * confirm parses text the pattern has already accepted. The caller sets item, position and an
 * arguments bundle before showing. Confirm writes its results into that bundle and passes it to
 * the listener with code 1.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.utils.SoftInputUtils;

import java.io.Serializable;

public class ApportionSumDialog extends BaseDialogFragment implements View.OnClickListener , TextWatcher {
    private EditText etContent;

    /**
     * Returned under "item"; it is cast to Serializable on confirm, so it must implement that
     * interface.
     */
    Object item;
    int position;
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_apportion_sum;
    }

    @Override
    protected void initView() {
        etContent = (EditText) findViewById(R.id.etContent);
        etContent.addTextChangedListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSure) {
            if (listener != null) {
                Bundle bundle = getArguments();
                // Blank input shows a toast and keeps the dialog open; "12." passes the pattern
                // and parses to 12.0.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    double value = Double.parseDouble(etContent.getText().toString().trim());
                    // Results go into the arguments bundle itself, so the listener gets the same
                    // bundle the dialog was created with.
                    bundle.putInt("pos",position);
                    bundle.putSerializable("item",(Serializable) item);
                    bundle.putDouble("amout", value);
                    SoftInputUtils.toggleSoftKeyBoard(getActivity());
                    close();
                    listener.onClickDialog(1, view.getId(), bundle);
                } else {
                    ToastUtils.show(getContext().getResources().getString(R.string.input_share_amout));
                }
            }
        } else {
            // Cancel toggles the keyboard only if something was typed, then closes without calling
            // the listener.
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                SoftInputUtils.toggleSoftKeyBoard(getActivity());
            }
            close();
        }
    }

    @Override
    public int getDialogStyle() {
        return 0;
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
        // Matches empty text, a lone 0, or a number not starting with 0, each with an optional dot
        // and up to two digits: "0.5", "12.34" and "12." match, "01" and "1.234" do not.
        String reg = "^((([0]{1})|([1-9]{1}[0-9]*))(\\.[0-9]{0,2})?)?$";
        boolean match = content.matches(reg);
        // a leading zero may not be followed by another digit
        if("00".equals(content)){
            match = false;
        }
        if(!match) {
            // Drops the last character; setText fires this watcher again, so the shorter text is
            // checked again, e.g. "1.234" becomes "1.23" and stops there.
            content = content.substring(0, content.length() - 1);
            etContent.setText(content);
            etContent.setSelection(content.length());
            return;
        }
    }

}
