/*
 * A full-screen focusable popup with two map choices sharing one caller-supplied click listener,
 * plus cancel and empty-area views that dismiss it. The constructor inflates the layout, wires the
 * clicks and then configures size, animation and background, in that order, because each step uses
 * the views found by the one before.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;

public class SelectGuideMethodPop extends PopupWindow {
    private final Context context;
    /**
     * Receives clicks from both choices, so it must tell them apart by view id. It does not
     * dismiss the popup itself.
     */
    private final View.OnClickListener confirmClick;
    private View popView;
    private TextView tv_baidu, tv_gaode, tv_cancel;
    private TextView tv_empty;


    public SelectGuideMethodPop(Context context, View.OnClickListener confirmClick) {
        this.context = context;
        this.confirmClick = confirmClick;
        initPopView();
        initPopEvent();
        configPopView();
    }

    private void initPopView() {
        popView = LayoutInflater.from(context).inflate(R.layout.layout_guide_method, null);
        tv_gaode = popView.findViewById(R.id.tv_gaode);
        tv_baidu = popView.findViewById(R.id.tv_baidu);
        tv_cancel = popView.findViewById(R.id.tv_cancel);
        tv_empty = popView.findViewById(R.id.tv_empty);
    }

    private void initPopEvent() {
        tv_cancel.setOnClickListener(view -> dismiss());
        tv_empty.setOnClickListener(view -> dismiss());
        // Both choices hand over the same listener, so nothing here dismisses the popup after a
        // choice.
        tv_gaode.setOnClickListener(confirmClick);
        tv_baidu.setOnClickListener(confirmClick);


    }

    protected void configPopView() {
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.anim.push_bottom_in);
        setFocusable(true);
        // A translucent black backdrop behind the content.
        setBackgroundDrawable(new ColorDrawable(0x60000000));
    }

}
