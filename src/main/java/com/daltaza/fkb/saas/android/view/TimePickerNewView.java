package com.daltaza.fkb.saas.android.view;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * The date picker panel of TimePickerBuilderNew: the time wheels with a titled bar in the
 * builder's colours; a tap outside the panel runs the listener of setOnClickListener, if the
 * builder lets outside taps cancel.
 */
public class TimePickerNewView extends TimePickerView {

    TimePickerNewView(PickerOptions options, int titleBgColor, int bgColor, boolean outSideCancelable,
                      View.OnClickListener cancelListener) {
        super(options);
        contentContainer.setBackgroundColor(bgColor);
        View bar = contentContainer.getChildCount() > 0 ? contentContainer.getChildAt(0) : null;
        if (options.layoutRes == 0 && bar instanceof ViewGroup) {
            bar.setBackgroundColor(titleBgColor);
            View cancel = ((ViewGroup) bar).getChildAt(0);
            if (cancel != null && cancelListener != null) {
                cancel.setOnClickListener(v -> {
                    cancelListener.onClick(v);
                    dismiss();
                });
            }
        }
        outside().setOnClickListener(outSideCancelable ? v -> dismiss() : null);
        outside().setClickable(true);
        this.outSideCancelable = outSideCancelable;
    }

    private final boolean outSideCancelable;

    /** The dimmed layer around the panel. */
    private View outside() {
        return (View) contentContainer.getParent();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (outSideCancelable) {
            outside().setOnClickListener(listener);
        }
    }
}
