/*
 * Feeds three fixes into RenreVanLocationExtProvider's onUpdateLocation and checks which ones the
 * listener gets. Only the one with flag 2 passes, arriving with provider EXT_PROVIDER and becoming
 * the last known location.
 */
package cn.renrevan.api.location;

import static org.junit.Assert.assertEquals;

import cn.renrevan.api.location.device.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenreVanLocationExtProviderTest {

    /**
     * Builds a fix at a fixed longitude with the given latitude and flag.
     */
    private static Location receiverFix(double lat, int flag) {
        Location fix = new Location();
        fix.setLatitude(lat);
        fix.setLongitude(116.4);
        fix.setFlag(flag);
        return fix;
    }

    @Test
    public void onlyReceiverFixesWithAFixAreHandedOn() {
        RenreVanLocationExtProvider provider = RenreVanLocationExtProvider.getInstance(RuntimeEnvironment.getApplication());
        RenreVanLocationClientOption option = new RenreVanLocationClientOption();
        option.setExtLocationProviderEnable(true);
        provider.setLocationOption(option);
        final List<RenreVanLocation> got = new ArrayList<>();
        RenreVanLocationListener listener = got::add;
        provider.addLocationListener(listener);

        provider.onUpdateLocation(receiverFix(39.9, 0));
        provider.onUpdateLocation(receiverFix(0, 4));
        provider.onUpdateLocation(receiverFix(39.9, 2));
        // The listener is removed after the three updates, so the list holds only what these calls
        // produced.
        provider.removeLocationListener(listener);

        assertEquals(1, got.size());
        assertEquals(RenreVanLocationClient.EXT_PROVIDER, got.get(0).getProvider());
        assertEquals(2, got.get(0).getFlag());
        assertEquals(got.get(0), provider.getLastKnownLocation());
    }
}
