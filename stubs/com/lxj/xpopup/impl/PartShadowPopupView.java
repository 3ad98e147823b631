// Replacement for XPopup (com.lxj.xpopup), written from the project's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/** A popup whose content drops down right below the builder's atView, full width. */
public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContainerParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected void beforeAttach(ViewGroup parent) {
        if (popupInfo.atView == null) return;
        int[] at = new int[2];
        int[] origin = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popupContainer.getLayoutParams();
        params.topMargin = at[1] - origin[1] + popupInfo.atView.getHeight();
        popupContainer.setLayoutParams(params);
    }
}
