/*
 * Acts only on ACTION_STATE_CHANGED broadcasts; other actions are ignored, and nothing happens
 * while no listener is set.
 */
package cn.renrevan.api.location.bds;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener each new Bluetooth adapter state (BluetoothAdapter.STATE_*). */
public class BlueToothStateReceiver extends BroadcastReceiver {

    public OnBlueToothStateListener onBlueToothStateListener;

    public void setOnBlueToothStateListener(OnBlueToothStateListener listener) {
        // Only one listener is kept, and setting a new one replaces the last.
        this.onBlueToothStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) && onBlueToothStateListener != null) {
            // A missing extra gives BluetoothAdapter.ERROR, so the listener can receive that value
            // besides the STATE_ values.
            onBlueToothStateListener.onBlueToothStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }

    public interface OnBlueToothStateListener {
        void onBlueToothStateChanged(int state);
    }
}
