/*
 * Pages an endless ViewPager by cycling a fixed array of views: getCount reports Integer.MAX_VALUE
 * and each position reuses views[position % views.length].
 */
package com.jalbevia.trip.reimbursement.date;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class CalendarViewAdapter<V extends View> extends PagerAdapter {
    public static final String TAG = "CalendarViewAdapter";
    private final V[] views;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Once every view is attached, the one for this position is detached first so it can be
        // added again at index 0; e.g. with 3 views, position 4 re-adds views[1].
        if (container.getChildCount() == views.length) {
            container.removeView(views[position % views.length]);
        }
        container.addView(views[position % views.length], 0);
        return views[position % views.length];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(container);
    }

    public V[] getAllItems() {
        return views;
    }


}
