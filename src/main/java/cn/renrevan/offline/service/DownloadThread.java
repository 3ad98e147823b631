/*
 * Downloads one city's offline file of one kind (fromType) into app storage, resuming from the
 * file's current length through an HTTP Range header. It expects the city's base URL, file name
 * and expected size to be set already, which InitThread does for the same city object. Each stage
 * is reported to DownloadCallBack: start, progress after every chunk, pause, finished, server
 * error, size mismatch and exception. Pausing is cooperative: setPause marks both the thread and
 * the city, and the copy loop checks those marks after each chunk it writes.
 */
package cn.renrevan.offline.service;

import android.content.Context;
import android.text.TextUtils;

import cn.renrevan.api.services.offlinemap.DownloadQuery;
import cn.renrevan.api.services.offlinemap.DownloadSearch;
import cn.renrevan.offline.api.DownloadCallBack;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Response;

public class DownloadThread extends Thread{
    private String TAG = "OfflineManager";
    private OfflineMapCity city;
    private String fromType = ""; //map ,poi,route
    private DownloadCallBack callback;
    private Context context;
    /**
     * Written by other threads through setPause and read by run, both at the start and inside the
     * copy loop.
     */
    private Boolean isPause = false;
    private boolean isDebug = true;

    public DownloadThread(Context mContext, OfflineMapCity fileBean, String fromType, DownloadCallBack tcallback) {
        this.fromType = fromType;
        this.city = fileBean;
        this.callback = tcallback;
        this.context = mContext;
    }

    public OfflineMapCity getCity() {
        return city;
    }

    public String getFromType() {
        return fromType;
    }

    /**
     * Also marks the city paused with status 3, so the loop in run, which tests all three
     * conditions, stops after its current chunk.
     */
    public void setPause(Boolean pause) {
        this.isPause = pause;
        city.setPause(true);
        // 3 = paused
        city.setStatus(3);
    }

    @Override
    public void run() {
        // A task paused before it starts returns without any callback, not even startCallBack.
        if (isPause || (city != null && city.isPause()) ||
                (city != null && city.getStatus() == 3)) {
            return;
        }
        // Fires before the checks below, so the start is reported even when fromType or the file
        // name is missing and nothing is downloaded.
        callback.startCallBack(city, fromType);

        if (TextUtils.isEmpty(fromType) || city == null
                || city.getFileName() == null) {
            return;
        }
        DownloadSearch searchDownload = new DownloadSearch(context);
        DownloadQuery downloadQuery = new DownloadQuery();

        // The "." child resolves to the type's directory itself. The file name comes from server
        // data, so a name that resolves outside that directory, such as one containing "..", is
        // reported as an error and nothing is written.
        File baseDir = new File(FileUtil.getAppSDCardMapPath(context, fromType), ".");
        File file = new File(FileUtil.getAppSDCardMapPath(context, fromType), city.getFileName());
        if (!isInsideDir(baseDir, file)) {
            callback.errorCallBack(city, fromType);
            return;
        }

        // The resume point: File.length gives 0 when the file does not exist yet, so a fresh
        // download starts at byte 0.
        long fileStartPos = file.length();

        downloadQuery.setAdCode(city.getAdCode().toString());
        downloadQuery.setUrl(city.getBaseUrl());
        // For example, with 1000 bytes on disk and a map size of 5000, this sends
        // "bytes=1000-5000".
        downloadQuery.setRange("bytes=" + fileStartPos + "-" + city.getMapSize());

        // The file is already complete, so finishing is reported without making a request.
        if (fileStartPos == city.getMapSize()) {
            callback.finishedCallBack(city, fromType);
            return;
        }

        Response response = null;
        RandomAccessFile randomAccessFile = null;
        try {
            response = searchDownload.download(downloadQuery, fromType);
            if (response != null) {
                try {
                    if (response.body() != null) {
                        if (response.code() != 200 && response.code() != 206) {
                            callback.neterror(city, response.code(), response.message(), fromType);
                        } else {
                            // The body must hold exactly the missing bytes: 1000 on disk plus a
                            // 4000-byte body matches 5000. A full 5000-byte body sent with status
                            // 200 would give 6000, so the else branch stores 5000 as the new size
                            // and reports an error.
                            if (response.body().contentLength() + fileStartPos == city.getMapSize()) {
                                InputStream is = response.body().byteStream();
                                BufferedInputStream bis = new BufferedInputStream(is);
                                byte[] buffer = new byte[1024];
                                int len;

                                boolean isEnd = true;

                                // "rwd" creates the file if it is absent and writes content to
                                // storage synchronously, so file.length() after each write
                                // reflects the bytes written so far.
                                randomAccessFile = new RandomAccessFile(file, "rwd");
                                if (file.exists()) {
                                    randomAccessFile.seek(fileStartPos);
                                }

                                while ((len = bis.read(buffer)) != -1) {
                                    randomAccessFile.write(buffer, 0, len);
                                    // Progress is the whole file length, including bytes from
                                    // earlier runs, reported after every chunk of up to 1024
                                    // bytes.
                                    callback.progressCallBack(city, file.length(), fromType);
                                    city.setDownloadedSize(file.length());
                                    if (isPause || city.isPause() || city.getStatus() == 3) {
                                        isEnd = false;
                                        //当前任务暂停时做的话
                                        callback.pauseCallBack(city, fromType);
                                        break;
                                    }
                                }

                                bis.close();
                                is.close();
                                randomAccessFile.close();

                                // isEnd stays true only when the stream ran out without a pause; a
                                // file that is still short then has its map size replaced by the
                                // body length and is reported as an error.
                                if (isEnd && file.length() != city.getMapSize()) {
                                    city.setMapSize(response.body().contentLength());
                                    callback.errorCallBack(city, fromType);
                                }
                                // This also runs after a pause, so a pause that lands on the last
                                // chunk reports both pauseCallBack and finishedCallBack.
                                if (file.length() == city.getMapSize()) {
                                    callback.finishedCallBack(city, fromType);
                                }
                                return;
                            } else {
                                city.setMapSize(response.body().contentLength());
                                callback.errorCallBack(city, fromType);
                            }
                        }
                    }
                } catch (final Exception ex) {
                    ex.printStackTrace();
                    callback.exceptionCallBack(city, ex.getMessage(), fromType);
                } finally {
                    // Runs on every exit from the inner try, including the early return above, so
                    // the body and the file are released even after a pause or exception.
                    if (response.body() != null) {
                        response.body().close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from the request itself is printed and reported to the caller.
            e.printStackTrace();
            callback.exceptionCallBack(city, e.getMessage(), fromType);
        }

    }

    /**
     * Canonical paths resolve ".." and links before comparing. Appending the separator keeps a
     * sibling such as "maps2" from passing as inside "maps", and it also rejects the directory
     * itself. A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
