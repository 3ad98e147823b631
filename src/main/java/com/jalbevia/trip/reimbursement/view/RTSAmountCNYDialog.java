/*
 * A bottom-sheet dialog with its own digit keys that edits an amount in an EditText. Each key
 * press goes through onClick, which checks the current text against the limits before appending; a
 * change that adds or removes one character is echoed to the OnInputListener, and Sure parses the
 * text once for the OnInputCompleteListener and then empties the field for the next use.
 */
package com.jalbevia.trip.reimbursement.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.EditText;

import com.jalbevia.trip.reimbursement.R;

/**
 * 金额输入键盘: digits, one point, two decimals and at most seven integer digits. Sure closes the
 * keyboard and reports the amount.
 */
public class RTSAmountCNYDialog extends Dialog implements View.OnClickListener {

    /**
     * Counts integer digits only while no point is typed; once a point exists this limit no longer
     * applies.
     */
    private static final int MAX_INTEGER_LENGTH = 7;
    /**
     * Decimal digits allowed after the point.
     */
    private static final int POINT_LENGTH = 2;
    private static final int[] DIGIT_IDS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private final EditText mEtContent;
    private OnInputListener onInputListener;
    private OnInputCompleteListener onInputCompleteListener;

    public RTSAmountCNYDialog(Context context) {
        super(context, R.style.rts_bottom_menu);
        setContentView(R.layout.rts_view_amount_dialog);
        mEtContent = findViewById(R.id.et_content);
        // The ten digit keys share onClick, which appends the key's label text as the digit.
        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_point).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.ib_delete).setOnClickListener(this);
        findViewById(R.id.ib_clear).setOnClickListener(this);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        this.onInputCompleteListener = onInputCompleteListener;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width and bottom gravity are applied on each show, before super.show.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        Editable editable = mEtContent.getText();
        String content = editable.toString();
        int id = v.getId();
        CharSequence input = null;
        if (id == R.id.ib_delete) {
            if (content.length() > 0) {
                // The removed character is reported as the input; deleting from an empty field
                // reports nothing.
                input = content.substring(content.length() - 1);
                editable.delete(content.length() - 1, content.length());
            }
        } else if (id == R.id.ib_clear) {
            // Clearing reports no input to OnInputListener.
            editable.clear();
        } else if (id == R.id.btn_sure) {
            // dismiss runs before parsing; a trailing point such as "12." still parses to 12.0,
            // and an empty field gives 0.
            dismiss();
            if (onInputCompleteListener != null) {
                double amount = TextUtils.isEmpty(content) ? 0 : Double.parseDouble(content);
                onInputCompleteListener.onInputComplete(amount);
            }
            // Emptied after reporting so the next show starts blank.
            editable.clear();
        } else if (id == R.id.btn_point) {
            // A point is refused on an empty field and when one is already present, so the text
            // never starts with a point or holds two.
            if (!TextUtils.isEmpty(content) && !content.contains(".")) {
                input = ".";
                editable.append(input);
            }
        } else {
            int pointLoc = content.indexOf(".");
            // Example: "12.3" has the point at index 2 and length 4, 4 - 2 = 2, so one more digit
            // is taken; at "12.34" the difference is 3 and further digits are ignored.
            if (pointLoc != -1 && content.length() - pointLoc > POINT_LENGTH) {
                return;
            }
            // Without a point, "1234567" already has seven digits, so an eighth is ignored while
            // the point key still works.
            if (pointLoc == -1 && content.length() >= MAX_INTEGER_LENGTH) {
                return;
            }
            input = ((TextView) v).getText();
            editable.append(input);
        }
        if (input != null && onInputListener != null) {
            onInputListener.onInput(editable, input);
        }
    }

    public interface OnInputListener {
        void onInput(CharSequence content, CharSequence input);
    }

    public interface OnInputCompleteListener {
        void onInputComplete(double amount);
    }
}
