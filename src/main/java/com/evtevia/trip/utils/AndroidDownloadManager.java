/*
 * Downloads one URL through the system DownloadManager and reports to the listener: onPrepare,
 * progress percentages, then onSuccess with the local path or onFailed. After download enqueues
 * the request, two routes lead to checkStatus: the completion broadcast for this download id, and
 * a main-thread task that polls every 500 ms while the download runs. checkStatus ends a run
 * through finish, which stops polling, unregisters the receiver and resets downloadId to -1. That
 * reset makes any later call from either route return early.
 */
package com.evtevia.trip.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.evtevia.trip.listener.AndroidDownloadManagerListener;

import java.io.File;

/**
 * 用系统DownloadManager下载文件：type 0 为预览，存到应用私有目录；其他为下载原件，存到公共下载目录
 */
public class AndroidDownloadManager {
    /**
     * Polling period in milliseconds, also the delay before the first poll.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final Context context;
    private final String url;
    private final String name;
    private String path;
    /**
     * -1 means no download is in flight; checkStatus and finish both test for it.
     */
    private long downloadId = -1;
    private DownloadManager downloadManager;
    private AndroidDownloadManagerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The completion broadcast may be for another download, so only this instance's id is
            // handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                checkStatus();
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself only while checkStatus reports the download still running; success,
            // failure or a missing row end the loop.
            if (checkStatus()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AndroidDownloadManager(Context context, String url) {
        this.context = context;
        this.url = url;
        // The name is guessed from the URL alone, with no content disposition or MIME type, so it
        // is fixed before any response arrives.
        this.name = URLUtil.guessFileName(url, null, null);
    }

    public AndroidDownloadManagerListener getListener() {
        return listener;
    }

    public void setListener(AndroidDownloadManagerListener listener) {
        this.listener = listener;
    }

    /**
     * 下载文件的本地路径，开始下载后才有值
     */
    public String getPath() {
        return path;
    }

    public void download(int type) {
        if (listener != null) {
            listener.onPrepare();
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            // Type 0 previews stay out of the downloads list and get no notification; any other
            // type shows a notification on completion.
            request.setVisibleInDownloadsUi(type != 0);
            request.setNotificationVisibility(type == 0 ? DownloadManager.Request.VISIBILITY_HIDDEN
                    : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            File file;
            if (type == 0) {
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
                request.setDestinationUri(Uri.fromFile(file));
            } else {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            }
            // A file left from an earlier download of the same name is removed first, so path
            // points to the new download.
            if (file.exists()) {
                file.delete();
            }
            // Set before enqueueing, so getPath has a value even if the download later fails.
            path = file.getAbsolutePath();
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // From Android 13 a runtime receiver must declare whether it is exported; it is
            // exported here so the broadcast from the download service can reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            // Both the receiver and this task run on the main thread, so checkStatus never runs
            // twice at once.
            handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        } catch (Exception e) {
            // Any failure while building, enqueueing or registering reaches the listener; finish
            // tolerates a receiver that was never registered.
            fail(e);
        }
    }

    /**
     * 查询下载状态并回调；仍在下载时返回true
     */
    private boolean checkStatus() {
        // After finish has run this returns false, so a late broadcast or poll does nothing.
        if (downloadId == -1) {
            return false;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            // A missing row, such as a download removed from the system, is reported as a failure.
            if (cursor == null || !cursor.moveToFirst()) {
                fail(new IllegalStateException("download " + downloadId + " not found"));
                return false;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // Cleanup runs before the callbacks, so a listener that starts another download on
                // this instance is not undone by it.
                finish();
                if (listener != null) {
                    listener.progress(100);
                    listener.onSuccess(path);
                }
                return false;
            }
            if (status == DownloadManager.STATUS_FAILED) {
                int reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                fail(new IllegalStateException("download failed, reason " + reason));
                return false;
            }
            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            if (total > 0 && listener != null) {
                // Percent from bytes, computed in long so large files do not overflow: 2,500,000
                // of 10,000,000 gives 25. While the total size is unknown it is not positive and
                // no progress is sent.
                listener.progress((int) (done * 100 / total));
            }
            return true;
        }
    }

    private void fail(Throwable e) {
        finish();
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    /**
     * Can run more than once: unregistering is tried only while downloadId is set, and the
     * IllegalArgumentException for a receiver that is not registered is ignored.
     */
    private void finish() {
        handler.removeCallbacks(progressTask);
        if (downloadId != -1) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        downloadId = -1;
    }
}
