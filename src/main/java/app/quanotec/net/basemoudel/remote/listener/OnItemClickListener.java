package app.quanotec.net.basemoudel.remote.listener;

import android.view.View;

/**
 * Description:  Item  的 点击监听
 */

public interface OnItemClickListener {
    /**
     * Receives the clicked view and the item's position.
     */
    void onItemClick(View view, int pos);
}
