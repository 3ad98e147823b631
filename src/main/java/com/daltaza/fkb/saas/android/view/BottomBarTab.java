/*
 * A bottom navigation tab holding an icon, a label and a hint marker, inflated from
 * bar_tab_layout. The setters return the tab so calls can be chained. setSelected switches between
 * the touch and default icons and between two label colours. setTabPosition records the index and
 * selects tab 0 straight away, so its icons should be set beforehand.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltaza.fkb.saas.android.R;

public class BottomBarTab extends FrameLayout {
    private TextView mBarText;
    private ImageView infoHintView;
    /**
     * Drawable resource id, 0 until setTouchIcon is called. setSelected(true) loads it.
     */
    private int touchIcon;
    private int defaultIcon;
    private ImageView mIcon;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;


    public BottomBarTab(Context context) {
        super(context);
        initView(context);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates without attaching so the layout params come from this FrameLayout, then adds
        // the view explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.bar_tab_layout, this, false);
        mIcon = view.findViewById(R.id.img_icon);
        mBarText = view.findViewById(R.id.tv_bar);
        infoHintView = view.findViewById(R.id.info_hint_view);
        addView(view);
    }

    public BottomBarTab setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
        try {
            mIcon.setImageResource(defaultIcon);
        } catch (Exception e) {
            // Any failure to load the image is rethrown as a RuntimeException whose message comes
            // from a string resource.
            throw new RuntimeException(getContext().getResources().getString(R.string.confirm_icon_is_correct));
        }
        return this;
    }

    public BottomBarTab setTouchIcon(int drawableRes) {
        this.touchIcon = drawableRes;
        return this;
    }

    public BottomBarTab setBarDefaultText(int barDefaultText) {
        mBarText.setText(barDefaultText);
        return this;
    }

    /**
     * Despite the name, this sets the label's text size, in sp units, not its text.
     */
    public BottomBarTab setText(int barTextSize) {
        mBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, barTextSize);
        return this;
    }

    public BottomBarTab setShowHintView(boolean isShow) {
        // The null check covers a layout that lacks info_hint_view, since findViewById then
        // returns null.
        if(infoHintView!=null) {
            if (isShow) {
                infoHintView.setVisibility(View.VISIBLE);
            } else {
                infoHintView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public void showHintView() {
        if(infoHintView!=null) {
            infoHintView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHintView() {
        if(infoHintView!=null) {
            infoHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            if (selected) {
                // If touchIcon is still 0, getDrawable cannot resolve it and the catch below turns
                // that into a RuntimeException.
                mIcon.setImageDrawable(ContextCompat.getDrawable(this.getContext(), touchIcon));
                mBarText.setTextColor(getContext().getResources().getColor(R.color.color_217cf0));
            } else {
                mIcon.setImageResource(defaultIcon);
                mBarText.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            }
        } catch (Exception e) {
            throw new RuntimeException(getContext().getResources().getString(R.string.verify_icon_resource));
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;
        // Only position 0 is selected here. Other positions are left in whatever state they
        // already have.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }


}
