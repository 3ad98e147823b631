/*
 * Checks the AMap route URI that goToAmap starts when the default locale writes decimals with a
 * comma.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {
    @Test
    public void amapRouteCarriesDotDecimalsOnACommaLocale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Locale locale = Locale.getDefault();
        // The German locale formats 39.9 as 39,9, so a locale-dependent number format would break
        // the URI.
        Locale.setDefault(Locale.GERMANY);
        try {
            MapUtils.goToAmap(activity, MapUtils.AMAP_PACKAGE_NAME, 39.9, 116.4);
        } finally {
            // The default locale is process-wide, so it is restored in finally even if the call
            // throws.
            Locale.setDefault(locale);
        }
        // Coordinates carry six decimals with a dot, whatever the default locale.
        assertEquals("amapuri://route/plan?sid=&dlat=39.900000&dlon=116.400000&dev=0&t=0",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
