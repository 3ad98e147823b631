/*
 * Exercises DefaultBluetoothDeviceLocationProvider on Robolectric's Bluetooth. A search reports
 * bonded devices, or an error, to its OnBluetoothDeviceListener, and NMEA sentences passed to
 * onSentence become a Location for its OnLocationUpdateListener. The nested Listener records the
 * search result, the error and the last fix, leaving the other callbacks empty. The second test
 * checks that a search restarted before the first one ends gets a fresh full timeout.
 */
package cn.renrevan.api.location.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Finding receivers on Robolectric's Bluetooth and reading a receiver's NMEA fixes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DefaultBluetoothDeviceLocationProviderTest {

    /**
     * One object serves as both listeners so each test reads its results from one place; its
     * fields stay null until the matching callback runs.
     */
    static class Listener implements OnBluetoothDeviceListener, OnLocationUpdateListener {
        List<BluetoothDeviceInfo> infos;
        String error;
        Location fix;

        @Override
        public void onSearchResult(List<BluetoothDeviceInfo> infos, String error) {
            this.infos = infos;
            this.error = error;
        }

        @Override
        public void onDeviceReady(DeviceStatus status) {
        }

        @Override
        public void onPlatformReady(PlatformStatus status) {
        }

        @Override
        public void onDeviceElectricity(float electricity) {
        }

        @Override
        public void onQueryDeviceParam(DeviceParam param) {
        }

        @Override
        public void onUpdateLocation(Location location) {
            fix = location;
        }

        @Override
        public void onUpdateWIFIList(ExtWifiInfo wifiInfo, List<ExtScanResult> scanResults) {
        }
    }

    @Test
    public void searchListsBondedReceiversAndSentencesBecomeFixes() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is enabled and given its bonded device before init, which picks up the
        // adapter the provider then uses.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice receiver = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        ((ShadowBluetoothDevice) Shadow.extract(receiver)).setName("BDS-00042");
        shadowOf(adapter).setBondedDevices(Collections.singleton(receiver));

        DefaultBluetoothDeviceLocationProvider provider = new DefaultBluetoothDeviceLocationProvider();
        provider.init(app);
        Listener listener = new Listener();
        provider.setDeviceListener(listener);
        provider.setUpdateListener(listener);
        // The argument is the search length in seconds, as the second test shows, so the
        // three-second idle below lets this search finish.
        provider.searchDevice(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(listener.error);
        assertEquals("BDS-00042", listener.infos.get(0).getName());
        assertEquals("00:11:22:33:44:55", listener.infos.get(0).getAddress());

        provider.startLocation();
        // RMC carries speed in knots: 10.0 knots times 0.514444 m/s per knot gives the 5.14444 m/s
        // checked below. The GGA sentence then supplies altitude 52.3 and fix quality 4, so the
        // one fix holds data from both sentences.
        provider.onSentence("$GNRMC,083559.00,A,3954.0000,N,11624.0000,E,10.0,90.0,161226,,,D*7A");
        provider.onSentence("$GNGGA,083559.00,3954.0000,N,11624.0000,E,4,18,0.7,52.3,M,-8.0,M,1.0,0000*5B");
        // Idling runs any delivery posted to the main looper before the fix is read.
        shadowOf(Looper.getMainLooper()).idle();
        // NMEA positions are degrees and minutes: 3954.0000 is 39 + 54/60 = 39.9, and 11624.0000
        // is 116 + 24/60 = 116.4.
        assertEquals(39.9, listener.fix.latitude, 1e-9);
        assertEquals(116.4, listener.fix.longitude, 1e-9);
        // The flag takes the GGA fix quality field, 4 here.
        assertEquals(4, listener.fix.flag);
        assertEquals(52.3, listener.fix.altitude, 1e-9);
        assertEquals(5.14444, listener.fix.speed, 1e-4);
    }

    @Test
    public void aSearchStartedAgainIsNotEndedByTheFirstOnesTimer() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        DefaultBluetoothDeviceLocationProvider provider = new DefaultBluetoothDeviceLocationProvider();
        provider.init(app);
        Listener listener = new Listener();
        provider.setDeviceListener(listener);
        // The first search starts at time 0 and would end at 3 s.
        provider.searchDevice(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Restarting at 2 s: if the first timer still fired, the error would arrive at 3 s, inside
        // the next two-second idle.
        provider.searchDevice(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At 4 s there is still no result, so the first timer did not end the new search.
        assertNull(listener.infos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 5 s, three seconds after the restart, the search ends with the no-device error, since
        // no bonded device is set in this test.
        assertEquals("未找到设备", listener.error);
    }
}
