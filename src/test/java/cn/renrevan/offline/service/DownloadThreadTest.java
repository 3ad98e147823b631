/*
 * Runs a DownloadThread synchronously for a route city whose base URL is a file on the ApiStandIn.
 * It checks that the last progress reported equals the number of bytes in the package.
 */
package cn.renrevan.offline.service;

import static org.junit.Assert.assertEquals;

import cn.renrevan.offline.api.DownloadCallBack;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import standin.ApiStandIn;

/** A route package is fetched into the route folder and its progress reported. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DownloadThreadTest {

    @Test
    public void theReportedProgressIsTheBytesWritten() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            String content = "offline-route-package-310000";
            api.answer("/files/ra310000.zip", content);
            OfflineMapCity city = new OfflineMapCity(310000, "上海市");
            // The path is appended with no leading slash, which relies on api.url() ending in one.
            city.setBaseUrl(api.url() + "files/ra310000.zip");
            city.setFileName("ra310000.zip");
            city.setMapSize((long) content.length());
            final long[] progress = new long[1];
            // A dynamic Proxy implements every DownloadCallBack method as a no-op that returns
            // null. The one exception is progressCallBack, whose second argument, cast to Long, is
            // kept.
            DownloadCallBack callBack = (DownloadCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{DownloadCallBack.class}, (proxy, method, args) -> {
                        if (method.getName().equals("progressCallBack")) {
                            progress[0] = (Long) args[1];
                        }
                        return null;
                    });
            // run() is called directly, so the whole download happens on the test thread before
            // the assertion.
            new DownloadThread(RuntimeEnvironment.getApplication(), city, OfflineParams.OFFLINE_ROUTE, callBack).run();
            // Each report overwrites the last, so this checks that the final one equals the
            // content's 28 characters.
            assertEquals(content.length(), progress[0]);
        }
    }
}
