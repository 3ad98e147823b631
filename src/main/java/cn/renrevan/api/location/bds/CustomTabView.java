/*
 * Builds a horizontal row of equal-width TextViews, one per added Tab, each showing its icon above
 * its text. Each view is tagged with its index, so onClick routes to setCurrentItem, which
 * repaints every tab in its checked or plain colour and icon and then tells the listener. tabs and
 * tabViews are filled in step and share indices. currentItem starts at -1, so no tab is checked
 * until setCurrentItem runs.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A bottom tab bar: each tab an icon over a label, one checked at a time. */
public class CustomTabView extends LinearLayout implements View.OnClickListener {

    public final List<Tab> tabs = new ArrayList<>();
    public final List<TextView> tabViews = new ArrayList<>();
    public OnTabCheckListener onTabCheckListener;
    public int currentItem = -1;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Tab tab) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(tab.text);
        view.setTextColor(tab.color);
        // A new tab starts unchecked, with its plain colour and normalIcon; an icon id of 0 draws
        // no icon.
        view.setCompoundDrawablesWithIntrinsicBounds(0, tab.normalIcon, 0, 0);
        // The tag is the index the tab will have once added, so the third tab gets 2; onClick
        // casts it back to Integer.
        view.setTag(tabs.size());
        view.setOnClickListener(this);
        tabs.add(tab);
        tabViews.add(view);
        // A width of 0 with weight 1 gives each tab an equal share of the row's width.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.onTabCheckListener = listener;
    }

    /** Checks the tab at the position and tells the listener. */
    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored, leaving the checked tab and the listener untouched.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        currentItem = position;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            TextView view = tabViews.get(i);
            boolean checked = i == position;
            view.setTextColor(checked ? tab.checkedColor : tab.color);
            view.setCompoundDrawablesWithIntrinsicBounds(0, checked ? tab.pressedIcon : tab.normalIcon, 0, 0);
        }
        // The listener is called even when the tab was already checked, so clicking the current
        // tab fires it again.
        if (onTabCheckListener != null) {
            onTabCheckListener.onTabSelected(tabViews.get(position), position);
        }
    }

    @Override
    public void onClick(View v) {
        setCurrentItem((Integer) v.getTag());
    }

    public interface OnTabCheckListener {
        void onTabSelected(View view, int position);
    }

    /**
     * A builder-style holder in which each setter returns the Tab for chaining; the icons are
     * drawable resource ids.
     */
    public static class Tab {
        public String text;
        public int color;
        public int checkedColor;
        public int normalIcon;
        public int pressedIcon;

        public Tab setText(String text) {
            this.text = text;
            return this;
        }

        public Tab setColor(int color) {
            this.color = color;
            return this;
        }

        public Tab setCheckedColor(int checkedColor) {
            this.checkedColor = checkedColor;
            return this;
        }

        public Tab setNormalIcon(int normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public Tab setPressedIcon(int pressedIcon) {
            this.pressedIcon = pressedIcon;
            return this;
        }
    }
}
