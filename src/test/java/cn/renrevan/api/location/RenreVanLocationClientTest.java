/*
 * Runs RenreVanLocationClient against Robolectric's LocationManager with fine-location permission
 * granted and GPS enabled. A simulated GPS fix must reach the listener after one 1000 ms interval
 * and become the last known location. The client's default provider must be a
 * DefaultBluetoothDeviceLocationProvider.
 */
package cn.renrevan.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.renrevan.api.location.device.DefaultBluetoothDeviceLocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenreVanLocationClientTest {

    @Test
    public void deviceFixesReachTheListenerOncePerInterval() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        RenreVanLocationClient client = new RenreVanLocationClient(app);
        // One-element array so the lambda can store the location it receives.
        final RenreVanLocation[] got = new RenreVanLocation[1];
        client.setLocationListener(location -> got[0] = location);
        RenreVanLocationClientOption option = new RenreVanLocationClientOption();
        option.setInterval(1000);
        client.setLocationOption(option);
        client.startLocation();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper for exactly the 1000 ms interval lets the client hand the fix to
        // the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(39.9, got[0].getLatitude(), 1e-9);
        assertEquals(got[0], client.getLastKnownLocation());
        assertTrue(client.getLocationProvider() instanceof DefaultBluetoothDeviceLocationProvider);
        client.onDestroy();
    }
}
