/*
 * Attaches an OfflineDownloadTabView to an activity and starts it for the offline map at adcode
 * 110000. The test checks that the two tab labels swap which container is visible and that
 * start-up launched a service.
 */
package cn.renrevan.offline.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.commons.Constants;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.model.OfflineParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineDownloadTabViewTest {

    @Test
    public void startsTheManagersAndSwitchesBetweenCityListAndDownloads() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            // Set before init, so requests made while the view starts its managers go to the
            // ApiStandIn.
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SharedPreferencesUtil.init(activity);
            OfflineDownloadTabView view = new OfflineDownloadTabView(activity, null);
            activity.setContentView(view);
            view.init(OfflineParams.OFFLINE_MAP, "110000");
            // Twenty rounds of main-looper work and a 50 ms sleep, about one second in all, give
            // start-up work time to settle; nothing is asserted about its outcome.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            View downloads = view.findViewById(R.id.offline_downloadcity_container);
            View allCities = view.findViewById(R.id.offline_allcity_container);
            // Tapping the downloaded-list label shows its container and hides the all-city one;
            // the other label reverses both.
            view.findViewById(R.id.tv_downloaded_city_list).performClick();
            assertEquals(View.VISIBLE, downloads.getVisibility());
            assertEquals(View.GONE, allCities.getVisibility());
            view.findViewById(R.id.tv_download_all_city_list).performClick();
            assertEquals(View.GONE, downloads.getVisibility());
            assertEquals(View.VISIBLE, allCities.getVisibility());
            // getNextStartedService reads the service intents recorded on the activity's shadow,
            // so non-null means at least one service was started.
            assertTrue(shadowOf(activity).getNextStartedService() != null);
        }
    }
}
