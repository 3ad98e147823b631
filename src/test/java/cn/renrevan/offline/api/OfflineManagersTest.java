/*
 * Starts the map, POI and route offline managers against an ApiStandIn and waits until each
 * reports a successful onInitComplete. It then writes one city through each manager and reads the
 * row back from that manager's own greenDAO database file. The shared Listener records init and
 * failure events as strings and counts down once per init report, so three reports release the
 * wait. The database files are reopened by name under FileUtil.getDatabasesDirPath, which ties the
 * test to the file names the managers use.
 */
package cn.renrevan.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.renrevan.commons.Constants;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.db.DownloadCityMap;
import cn.renrevan.offline.db.DownloadCityMapDaoMaster;
import cn.renrevan.offline.db.DownloadCityPoi;
import cn.renrevan.offline.db.DownloadCityPoiDaoMaster;
import cn.renrevan.offline.db.DownloadCityRoute;
import cn.renrevan.offline.db.DownloadCityRouteDaoMaster;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;

/** The three offline managers start up and keep their download rows in their greenDAO databases. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineManagersTest {

    static class Listener implements OfflineDownloadListener {
        /**
         * One count per manager. Each onInitComplete lowers it whether isInited is true or false,
         * so a failed init still ends the wait, and the event strings show which one failed.
         */
        final CountDownLatch inited = new CountDownLatch(3);
        /**
         * A CopyOnWriteArrayList, because reports may come from threads other than the test's.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onInitComplete(boolean isInited, String msg) {
            events.add("init " + isInited + " " + msg);
            inited.countDown();
        }

        @Override
        public void onDownload(int status, String fromType, OfflineMapCity city) {
        }

        @Override
        public void onFail(Exception e) {
            // Failures are recorded but do not count down, so they show up only in the assertion
            // messages.
            events.add("fail " + e);
        }

        @Override
        public void onRemove(boolean isSuccess, String fromType, OfflineMapCity city) {
        }
    }

    /**
     * One city with every field the three tables are checked for: sizes 2048 and 512, status 3,
     * version "7" and file name 110000.zip. A fresh instance is passed to each manager.
     */
    private static OfflineMapCity city() {
        OfflineMapCity city = new OfflineMapCity(110000, "北京市");
        city.setProCode(110000);
        city.setMapSize(2048L);
        city.setDownloadedSize(512L);
        city.setStatus(3);
        city.setMapVersion("7");
        city.setFileName("110000.zip");
        return city;
    }

    @Test
    public void managersStartAndWriteTheirDownloadRows() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            // Set before the managers are built, so any request they make while starting goes to
            // the ApiStandIn.
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferencesUtil.init(app);
            Listener listener = new Listener();
            OfflineMapManager map = new OfflineMapManager(app, listener);
            OfflinePoiManager poi = new OfflinePoiManager(app, listener);
            OfflineRouteManager route = new OfflineRouteManager(app, listener);
            // Alternates between running the main looper and waiting 100 ms, for up to 50 rounds
            // (about five seconds). This lets reports posted to the main looper and reports from
            // other threads both arrive.
            for (int i = 0; i < 50 && listener.inited.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                listener.inited.await(100, TimeUnit.MILLISECONDS);
            }
            // events.toString() is the failure message, so a missing init shows every event that
            // was seen.
            assertTrue(listener.events.toString(), listener.events.contains("init true " + OfflineParams.OFFLINE_MAP));
            assertTrue(listener.events.toString(), listener.events.contains("init true " + OfflineParams.OFFLINE_POI));
            assertTrue(listener.events.toString(), listener.events.contains("init true " + OfflineParams.OFFLINE_ROUTE));

            map.insertOrUpdateCityInDb(city());
            poi.insertOrUpdateCityInDb(city());
            route.insertOrUpdateCityInDb(city());

            // File names are appended straight to this path, which works only if it ends with a
            // separator.
            String dir = FileUtil.getDatabasesDirPath(app);
            // A separate DevOpenHelper on the same file reads what the map manager wrote. The
            // row's key is the adcode 110000 as a long.
            DownloadCityMap mapRow = new DownloadCityMapDaoMaster(new DownloadCityMapDaoMaster.DevOpenHelper(app, dir + "downloadcity.db", null)
                    .getWritableDb()).newSession().getDownloadCityMapDao().load(110000L);
            assertEquals(Long.valueOf(2048), mapRow.getMapTotalSize());
            assertEquals(Long.valueOf(512), mapRow.getMapDownloadedSize());
            assertEquals(Integer.valueOf(3), mapRow.getCityStatus());
            DownloadCityPoi poiRow = new DownloadCityPoiDaoMaster(new DownloadCityPoiDaoMaster.DevOpenHelper(app, dir + "downloadcity_poi.db", null)
                    .getWritableDb()).newSession().getDownloadCityPoiDao().load(110000L);
            // The city's version "7" lands in the POI table's mapVersionNum column.
            assertEquals("7", poiRow.getMapVersionNum());
            DownloadCityRoute routeRow = new DownloadCityRouteDaoMaster(new DownloadCityRouteDaoMaster.DevOpenHelper(app, dir + "downloadcity_route.db", null)
                    .getWritableDb()).newSession().getDownloadCityRouteDao().load(110000L);
            assertEquals("110000.zip", routeRow.getFileName());
        }
    }
}
