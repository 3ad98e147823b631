/*
 * A guide overlay that inflates its layout into itself and hides on any click. On that click it
 * stores a true flag in shared preferences, keyed by a fixed prefix, the user's mobile number and
 * the fee type. showAtLocation records the fee type and sizes the bottom mask to the screen space
 * below an anchor view. It must be called before the click, or the key uses fee type 0.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;

/**
 * 自助下单时第一次打开的引导view
 */
public class SelfOrderGuideView extends RelativeLayout implements View.OnClickListener {

    private View maskBottom;
    private SPUtils spUtils;
    private int feeType;

    public SelfOrderGuideView(Context context) {
        super(context);
        initView();
        spUtils = new SPUtils(context);
    }

    public SelfOrderGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelfOrderGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a non-null root attaches the layout to this view and returns that root,
        // so contentView is this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.self_guide_layout, this);
        contentView.setOnClickListener(this);
        setOnClickListener(this);
        spUtils = new SPUtils(getContext());
        maskBottom = contentView.findViewById(R.id.mask);
    }

    @Override
    public void onClick(View view) {
        setVisibility(GONE);
        // Example: with fee type 1, the key is the prefix followed by the mobile number and then
        // 1.
        spUtils.putBoolean("user_read" + UserManager.getInstance(getContext()).getMobile() + feeType, true);
    }

    /**
     * 底部遮罩的高度设为屏幕上该 view 以下的剩余高度
     */
    public void showAtLocation(View it, int feeType) {
        this.feeType = feeType;
        // getHeight is 0 before the anchor has been laid out, so call this after layout.
        int height = it.getHeight();
        int[] location = new int[2];
        it.getLocationOnScreen(location);
        // The cast requires the mask's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) maskBottom.getLayoutParams();
        // Example: a 1920-pixel screen with the anchor's top at 400 and its height 200 gives a
        // mask height of 1920 - 400 - 200 = 1320.
        layoutParams.height = ScreenUtils.getScreenHeight(getContext()) - location[1] - height;
        maskBottom.setLayoutParams(layoutParams);
    }
}
