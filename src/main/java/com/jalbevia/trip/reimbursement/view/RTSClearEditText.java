/*
 * An edit text that puts a clear icon in its right compound-drawable slot and toggles it on focus
 * changes and text changes. The icon comes from the XML right drawable when one is set, otherwise
 * from a bundled resource; a finger lifted over that slot empties the text, which then hides the
 * icon through onTextChanged.
 */
package com.jalbevia.trip.reimbursement.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jalbevia.trip.reimbursement.R;

/**
 * Edit text with a clear mark at its end, shown while it has focus and text; a tap on the mark
 * empties it.
 */
public class RTSClearEditText extends AppCompatEditText implements TextWatcher {

    private Drawable clearDrawable;

    public RTSClearEditText(Context context) {
        this(context, null);
    }

    public RTSClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RTSClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, so an icon set in the layout XML takes precedence over
        // the default.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.rts_icon_clear);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here
        // from its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Starts hidden; the text watcher is added only after the icon is ready.
        setClearIconVisible(false);
        addTextChangedListener(this);
        // Focus alone never shows the icon on an empty field.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The right drawable occupies the span from width minus total right padding to width
            // minus plain right padding; only an up event inside it clears, and the event still
            // reaches super for normal cursor handling.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() > start && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
