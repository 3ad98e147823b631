/*
 * Checks that FindDevFragment, on the opening tab of BdsMainTabActivity, finds a bonded receiver
 * through Robolectric's Bluetooth and lists it after the search. The test grants location and
 * Bluetooth permissions and enables the shadow adapter with one bonded device named BDS-00042. It
 * then lets the main looper run sixteen seconds of virtual time before checking the searched view
 * and the list.
 */
package cn.renrevan.api.location.bds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.mapsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FindDevFragmentTest {

    @Test
    public void nearbyReceiversAreListedAfterTheSearch() {
        Application app = RuntimeEnvironment.getApplication();
        RenreVanManager.getInstance(app);
        // The grants come before the activity is built, because setup() runs the screen's start-up
        // code immediately.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice receiver = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        ((ShadowBluetoothDevice) Shadow.extract(receiver)).setName("BDS-00042");
        // The shadow adapter reports this set as its bonded devices; a single device should give
        // exactly one row.
        shadowOf(adapter).setBondedDevices(Collections.singleton(receiver));

        // The receiver provider is process-wide; point it at this test's Bluetooth adapter.
        RenreVanLocationExtProvider.getInstance(app).getLocationProvider().init(app);
        BdsMainTabActivity activity = Robolectric.buildActivity(BdsMainTabActivity.class).setup().get();
        // Sixteen seconds of virtual clock runs every timer posted within that span, including the
        // one that ends the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.searched).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_bluetooth);
        // The one bonded receiver yields exactly one row in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
