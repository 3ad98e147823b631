/*
 * An edit text that shows a clear icon at its right end whenever it holds text, and empties itself
 * when a finger lifts over that icon. The constructor loads the icon, gives it its intrinsic size
 * and hides it. A text watcher then calls showClear after every change, and onTouchEvent checks
 * each lift against the icon's area.
 */
package com.jalbevia.trip.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.example.common_components.R;

/**
 * The city search box: while it has text, a clear icon shows at its right end, and a tap on the
 * icon empties the box.
 */
public class CityClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public CityClearEditText(Context context) {
        this(context, null);
    }

    public CityClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CityClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.city_clear_text);
        // setCompoundDrawables draws each drawable with the bounds it already has, so without this
        // line the icon would have zero size and never appear.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot (index 2) changes; the left, top and bottom drawables are passed
        // back as they were.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the icon's left edge to the view's right edge: with width 300,
        // right padding 20 and icon width 40, any lift at x ≥ 240 clears the box. Other actions,
        // and lifts while the icon is hidden, go to the normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Emptying the text fires afterTextChanged, which hides the icon again; returning true
            // keeps this lift from reaching the normal touch handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
