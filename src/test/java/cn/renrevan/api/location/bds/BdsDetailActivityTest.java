/*
 * Follows a receiver fix all the way onto BdsDetailActivity. Opened for a named receiver, the
 * activity sets the process-wide receiver provider locating. A GGA sentence fed to that provider
 * then ends up as text in the location and altitude views. The provider is taken from
 * RenreVanLocationExtProvider because the activity started that shared instance, not one the test
 * created.
 */
package cn.renrevan.api.location.bds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.device.DefaultBluetoothDeviceLocationProvider;
import cn.renrevan.api.mapsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A receiver's fix goes through the provider, the location client and its timer to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BdsDetailActivityTest {

    @Test
    public void theReceiversFixIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        RenreVanManager.getInstance(app);
        // The "name" extra carries the receiver name the screen is opened for.
        Intent intent = new Intent(app, BdsDetailActivity.class).putExtra("name", "BDS-00042");
        BdsDetailActivity activity = Robolectric.buildActivity(BdsDetailActivity.class, intent).setup().get();
        // Idling runs the work that setup posted to the main looper before the provider is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        DefaultBluetoothDeviceLocationProvider provider =
                (DefaultBluetoothDeviceLocationProvider) RenreVanLocationExtProvider.getInstance(app).getLocationProvider();
        assertTrue(provider.locating);
        provider.onSentence("$GNGGA,083559.00,3954.0000,N,11624.0000,E,4,18,0.7,52.3,M,-8.0,M,1.0,0000*5B");
        // Three seconds of virtual time lets the location client's timer tick and post the fix to
        // the screen; a plain idle() would not move the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loc_info).getVisibility());
        String shown = ((TextView) activity.findViewById(R.id.bdsDetailLocation)).getText().toString();
        assertTrue(shown, shown.contains("116.4") && shown.contains("39.9"));
        // The altitude of 52.3 from the GGA sentence is shown with two decimals followed by the 米
        // unit.
        assertEquals("52.30米", ((TextView) activity.findViewById(R.id.bdsDetailAltitude)).getText().toString());
    }
}
