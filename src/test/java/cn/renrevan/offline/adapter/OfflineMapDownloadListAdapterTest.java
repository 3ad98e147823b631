/*
 * Loads two cities into OfflineMapDownloadListAdapter: one at status 3 with half its bytes
 * downloaded, and one at status 5 with all of them. Only the first is listed, showing its name, a
 * text beginning with 已暂停 and a progress of 50. notifyDeleteListChanged then takes it out of the
 * list.
 */
package cn.renrevan.offline.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.widget.OfflineDownloadTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The download list shows each unfinished city with its state and progress. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineMapDownloadListAdapterTest {

    /**
     * Builds a 4 MiB city whose province code equals its adcode, with the given status and number
     * of bytes already downloaded.
     */
    private static OfflineMapCity city(int adCode, String name, int status, long done) {
        OfflineMapCity city = new OfflineMapCity(adCode, name);
        city.setProCode(adCode);
        city.setMapSize(4L * 1024 * 1024);
        city.setDownloadedSize(done);
        city.setStatus(status);
        return city;
    }

    @Test
    public void listsUnfinishedCitiesWithTheirProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesUtil.init(activity);
        OfflineDownloadTabView tabView = new OfflineDownloadTabView(activity, null);
        OfflineMapManager manager = new OfflineMapManager(activity, tabView);
        OfflineMapDownloadListAdapter adapter = new OfflineMapDownloadListAdapter(tabView, manager);
        ArrayList<OfflineMapCity> cities = new ArrayList<>();
        // 2 MiB of the 4 MiB map are downloaded.
        cities.add(city(110000, "北京市", 3, 2L * 1024 * 1024));
        cities.add(city(310000, "上海市", 5, 4L * 1024 * 1024));
        adapter.setListData(cities, new Handler(Looper.getMainLooper()));

        // A finished city (status 5) is not in the download list.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("北京市", ((TextView) row.findViewById(R.id.tv_cityname)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_operate_and_progress)).getText().toString().startsWith("已暂停"));
        // 50 is the 2 MiB downloaded out of the 4 MiB mapSize, expressed as a percentage.
        assertEquals(50, ((ProgressBar) row.findViewById(R.id.progress_bar_h)).getProgress());

        // The deleted city is matched against the one listed row and removed, leaving zero rows.
        adapter.notifyDeleteListChanged(cities.get(0));
        assertEquals(0, adapter.getCount());
    }
}
