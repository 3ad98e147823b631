/*
 * Adds a no-argument loadMore to the OnMoreItemClickListener item-click callback.
 */
package com.daltaza.fkb.saas.android.listener;

/**
 * Description: 底部加载更多
 */
public interface BottomLoadMoreListener extends OnMoreItemClickListener {

    void loadMore();
}
