/*
 * Collects settings for a TimePickerNewView. Most setters write straight into one PickerOptions
 * object of the picker library. The title bar colour, panel colour, outside-cancel flag and cancel
 * listener are kept here instead and passed to the view's constructor by build. Each setter
 * returns this for chaining, and the select listener is fixed in the constructor.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds a TimePickerNewView: the picker library's time options plus labels, the title bar's
 * text, size and colours, the panel colour, the cancel listener and whether outside taps cancel.
 */
public class TimePickerBuilderNew {
    /**
     * A single options object, handed as is to every view that build creates.
     */
    private final PickerOptions options;
    private int titleBgColor = Color.WHITE;
    private int bgColor = Color.WHITE;
    /**
     * Defaults are a white title bar, a white panel, and outside taps that cancel.
     */
    private boolean outSideCancelable = true;
    private View.OnClickListener cancelListener;

    public TimePickerBuilderNew(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilderNew setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilderNew setCancelText(String text) {
        options.textContentCancel = text;
        return this;
    }

    /**
     * Used only when the panel keeps the library's default layout; the view runs this listener and
     * then dismisses.
     */
    public TimePickerBuilderNew addOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public TimePickerBuilderNew setSubmitText(String text) {
        options.textContentConfirm = text;
        return this;
    }

    /**
     * False makes outside taps do nothing and makes TimePickerNewView.setOnClickListener do
     * nothing.
     */
    public TimePickerBuilderNew setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilderNew setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilderNew setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public TimePickerBuilderNew setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /**
     * Both bounds are stored as given; no check is made that start comes before end.
     */
    public TimePickerBuilderNew setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilderNew setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // The six labels are stored in this order: year, month, day, hours, minutes, seconds.
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilderNew isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilderNew setContentTextSize(int textSize) {
        options.textSizeContent = textSize;
        return this;
    }

    public TimePickerBuilderNew setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * The panel is always laid over the decor view; a dialog window is not used.
     */
    public TimePickerBuilderNew isDialog(boolean isDialog) {
        // The argument is not read.
        return this;
    }

    public TimePickerBuilderNew setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public TimePickerBuilderNew setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public TimePickerBuilderNew setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public TimePickerBuilderNew setTitleSize(int size) {
        options.textSizeTitle = size;
        return this;
    }

    public TimePickerBuilderNew setTitleText(String text) {
        options.textContentTitle = text;
        return this;
    }

    public TimePickerBuilderNew setTitleColor(int color) {
        options.textColorTitle = color;
        return this;
    }

    public TimePickerNewView build() {
        // Each call builds a new view over the same options object, using the colours, flag and
        // listener held here at that moment.
        return new TimePickerNewView(options, titleBgColor, bgColor, outSideCancelable, cancelListener);
    }
}
