/*
 * Keeps one process-wide receiver for BluetoothAdapter.ACTION_STATE_CHANGED and passes state
 * changes to a caller's listener. Registration is skipped while a receiver exists, so a second
 * caller's listener is ignored until unregister clears it.
 */
package cn.renrevan.api.location.bds;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;

public class BlueToothUtils {

    private static BlueToothUtils INSTANCE;

    /**
     * Tracks whether the current receiver was registered, so unregister only runs after a
     * successful register.
     */
    private boolean hasRegister = false;

    public static synchronized BlueToothUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BlueToothUtils();
        }

        return INSTANCE;
    }

    BlueToothStateReceiver blueToothStateReceiver;

    /**
     * The receiver is registered on the given activity; the listener is attached right after, so a
     * broadcast delivered in between has no listener yet.
     */
    public void registerBlueToothStateReceiver(Activity activity, BlueToothStateReceiver.OnBlueToothStateListener onBlueToothStateListener) {
        if (blueToothStateReceiver == null) {
            blueToothStateReceiver = new BlueToothStateReceiver();
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            activity.registerReceiver(blueToothStateReceiver, intentFilter);
            blueToothStateReceiver.setOnBlueToothStateListener(onBlueToothStateListener);
            hasRegister = true;
        }
    }

    /**
     * Must get an activity the receiver was registered on, because Android throws
     * IllegalArgumentException when unregistering from another context.
     */
    public void unregisterBlueToothStateReceiver(Activity activity) {
        if (blueToothStateReceiver != null && hasRegister) {
            activity.unregisterReceiver(blueToothStateReceiver);
            blueToothStateReceiver = null;
            hasRegister = false;
        }
    }
}
