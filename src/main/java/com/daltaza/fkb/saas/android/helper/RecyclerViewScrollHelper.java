/*
 * Hides a top bar once the list has scrolled down more than one list height, and shows it again on
 * any scroll event that moves up or not at all. dyCount adds up the downward distance, and
 * isCanSmall records that the bar is hidden. expandAnim and showBar reset both from outside.
 */
package com.daltaza.fkb.saas.android.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollHelper {
    private final   View topBar;
    private int dyCount=0;
    private boolean isCanSmall;

    public RecyclerViewScrollHelper(RecyclerView recyclerView, View topBar) {
        // The listener is registered before topBar is assigned, but it reads topBar only when a
        // scroll event arrives.
        initRecycler(recyclerView);
        this.topBar = topBar;
    }

    private  void initRecycler(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//监听滚动的距离
                //向上滑动或未滑动时重置并显示
                if (dy < 1) {
                    dyCount = 0;
                    if (isCanSmall) {
                        topBar.setVisibility(View.VISIBLE);
                        isCanSmall = false;
                    }
                }
                dyCount = dyCount + dy;
                if (dyCount > recyclerView.getHeight() && !isCanSmall) {
                    topBar.setVisibility(View.GONE);
                    isCanSmall = true;
                    dyCount = 0;
                }
            }
        });
    }
    public  void expandAnim() {

        topBar.setVisibility(View.VISIBLE);
        isCanSmall = false;
        dyCount = 0;
    }
    /**
     * Unlike expandAnim, this does nothing when the bar is already visible, and dyCount then keeps
     * its current value.
     */
    public  void showBar(){
        if (isCanSmall) {
            topBar.setVisibility(View.VISIBLE);
            isCanSmall = false;
            dyCount = 0;
        }
    }
}
