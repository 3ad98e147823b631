/*
 * Drives the download wrapper against Robolectric's download manager shadow and records each
 * listener call as a string in events. A test starts a download and then changes the status and
 * byte counts of the last enqueued request. It then advances the main looper or sends the
 * completion broadcast, so the wrapper's progress reports and completion handling can be checked
 * in order.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.evtevia.trip.listener.AndroidDownloadManagerListener;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidDownloadManagerTest {
    /**
     * A fresh list for each test, since JUnit builds a new instance for every test method.
     */
    private final List<String> events = new ArrayList<>();

    private AndroidDownloadManager start(Application app, String url, int type) {
        AndroidDownloadManager manager = new AndroidDownloadManager(app, url);
        manager.setListener(new AndroidDownloadManagerListener() {
            @Override
            public void onPrepare() {
                events.add("prepare");
            }

            @Override
            public void onSuccess(String filePath) {
                events.add("success " + filePath);
            }

            @Override
            public void onFailed(Throwable e) {
                events.add("failed");
            }

            @Override
            public void progress(int progress) {
                events.add("progress " + progress);
            }
        });
        manager.download(type);
        return manager;
    }

    private static ShadowDownloadManager.ShadowRequest lastRequest(Application app) {
        // The shadow keeps every enqueued request, so the last one belongs to the download just
        // started.
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(dm.getRequest(dm.getRequestCount() - 1));
    }

    @Test
    public void previewReportsProgressThenThePrivateFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 0 saves into the app's external files Downloads directory, under the last segment
        // of the URL path.
        AndroidDownloadManager manager = start(app, "http://127.0.0.1/files/invoice.pdf", 0);
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "invoice.pdf").getPath(),
                manager.getPath());
        ShadowDownloadManager.ShadowRequest request = lastRequest(app);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(200);
        // 50 of 200 bytes is the 25 percent expected below.
        request.setBytesSoFar(50);
        // Half a second of main-looper time lets the wrapper read the running request before it
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries this request's id, which the wrapper needs to match the completion
        // to its download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        // A final 100 percent comes before the success report.
        assertEquals(List.of("prepare", "progress 25", "progress 100", "success " + manager.getPath()), events);
    }

    @Test
    public void failedDownloadIsReportedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // For type 1 only the path suffix is checked.
        AndroidDownloadManager manager = start(app, "http://127.0.0.1/files/original.pdf", 1);
        assertTrue(manager.getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/original.pdf"));
        lastRequest(app).setStatus(DownloadManager.STATUS_FAILED);
        // Two seconds of looper time must still yield a single failure report and no progress
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("prepare", "failed"), events);
    }
}
