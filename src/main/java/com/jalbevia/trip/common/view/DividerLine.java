/*
 * Subclass of CommonDividerLine that adds nothing of its own; each constructor hands its arguments
 * straight to the matching super constructor, the second also passing a drawable resource.
 */
package com.jalbevia.trip.common.view;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.evtevia.ui.decoration.CommonDividerLine;

/**
 * The list divider of CommonDividerLine under this package's name.
 */
public class DividerLine extends CommonDividerLine {

    public DividerLine(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerLine(Context context, int orientation, @DrawableRes int drawableId) {
        super(context, orientation, drawableId);
    }
}
