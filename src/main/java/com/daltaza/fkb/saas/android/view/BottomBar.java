/*
 * A horizontal bar of equal-width tabs that keeps the index of the selected one. addItem numbers
 * each tab by its place in the list and wires its click to setCurrentItem, which switches the
 * selected flags and notifies the listener. currentPosition starts at 0, so a first tap on tab 0
 * is reported as a reselect.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's row of tabs. The first tab added starts selected; a tap on another tab
 * selects it and reports it with the one it replaces.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The position is the list size before adding, so tabs are numbered 0, 1, 2 in the order
        // they are added.
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(v -> setCurrentItem(tab.getTabPosition()));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public BottomBarTab getPosition(int position) {
        return tabs.get(position);
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored and trigger no callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        // The old tab is unselected before the new one is selected. The callbacks follow:
        // onTabSelected first, then onTabUnselected with the old position.
        int prePosition = currentPosition;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
