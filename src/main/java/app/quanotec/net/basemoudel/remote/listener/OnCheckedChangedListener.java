/*
 * Check-change callback giving the button, its new state and a position.
 */
package app.quanotec.net.basemoudel.remote.listener;

import android.widget.CompoundButton;

public interface OnCheckedChangedListener {

    void onCheckedChanged(CompoundButton buttonView, boolean b,int position);

}
