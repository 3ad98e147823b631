/*
 * Starts DownloadService with ACTION_START for one POI city and follows the download from start to
 * end. The service posts the adcode to /offlinemap/v1/query, takes the package entry from the
 * canned reply, fetches /files/p110000.zip from the ApiStandIn and writes it into the POI folder.
 * The test then checks the range header, the file content and the query body.
 */
package cn.renrevan.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.renrevan.commons.Constants;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.init.BaseDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.ApiStandIn;

/** A POI package is looked up on the map service and downloaded into the POI folder. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DownloadServiceTest {

    @Test
    public void startLooksThePackageUpAndDownloadsIt() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            String base = api.url().replaceAll("/$", "");
            Constants.SEARCH_BASE_API_URL = base;
            // Both base addresses point at the ApiStandIn, so requests built on either one go to
            // it.
            BaseDatabaseHelper.OFFLINE_DOWNLOAD_BASE_URL = base;
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferencesUtil.init(app);
            String content = "offline-poi-package-110000";
            // zip_size is the content's length, 26 characters, which is where the expected range
            // header bytes=0-26 ends.
            api.answer("/offlinemap/v1/query", "{\"success\":true,\"code\":0,\"resultValue\":[{\"adcode\":\"110000\",\"poi\":"
                    + "{\"update_url\":\"aegis://files/p110000.zip\",\"zip_size\":\"" + content.length()
                    + "\",\"durl\":\"p110000.zip\",\"md5\":\"\"}}]}");
            api.answer("/files/p110000.zip", content);

            // Both sizes start at 0, matching a download that begins at byte 0.
            OfflineMapCity city = new OfflineMapCity(110000, "北京市");
            city.setProCode(110000);
            city.setMapSize(0L);
            city.setDownloadedSize(0L);
            city.setStatus(0);
            Intent intent = new Intent(app, DownloadService.class).setAction(DownloadService.ACTION_START)
                    .putExtra("type", OfflineParams.OFFLINE_POI).putExtra("OfflineMapCity", city);
            // create and then startCommand(0, 1) deliver the intent as one start with flags 0 and
            // start id 1.
            DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();

            File file = new File(FileUtil.getAppSDCardMapPath(app, OfflineParams.OFFLINE_POI), "p110000.zip");
            // Two polls, each of up to 100 rounds of looper work and a 50 ms sleep. The first runs
            // until the package request arrives, the second until the file holds all 26 bytes.
            for (int i = 0; i < 100 && api.requests("/files/p110000.zip").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            for (int i = 0; i < 100 && file.length() < content.length(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("bytes=0-" + content.length(), api.requests("/files/p110000.zip").get(0).header("range"));
            assertEquals(content, new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
            assertTrue(api.requests("/offlinemap/v1/query").get(0).body.contains("\"110000\""));
            // Destroys the service before the try block closes the ApiStandIn.
            service.onDestroy();
        }
    }
}
