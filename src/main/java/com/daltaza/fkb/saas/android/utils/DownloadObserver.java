/*
 * Reports the progress of one DownloadManager download to a Handler. Each content change queries
 * the download by its id, computes a percentage from bytes downloaded and total size, and sends it
 * as arg1 of a Message to the given handler. Once the status reads successful, later changes are
 * ignored.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

public class DownloadObserver extends ContentObserver {

    private Handler mHandler;
    private Context mContext;
    private DownloadManager mDownloadManager;
    private DownloadManager.Query query;
    private int progress;
    private Cursor cursor;
    /**
     * Cleared on success and never set again, so the observer stops querying once the download
     * completes.
     */
    boolean downloading = true;

    public DownloadObserver(Handler mHandler, Context mContext, long downLoadId) {
        super(mHandler);
        this.mHandler = mHandler;
        this.mContext = mContext;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadManager.Query().setFilterById(downLoadId);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (downloading) {
            cursor = mDownloadManager.query(query);
            // When the query returns no row for this id, the cursor is closed and nothing is sent.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            long downloadSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long fileTotalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            // A negative total means the size is not yet known, so no progress is sent. Once it is
            // known, 512 of 2048 bytes gives arg1 = 512 * 100 / 2048 = 25.
            if (fileTotalSize < 0) {
                cursor.close();
                return;
            }
            progress = (int) (downloadSoFar * 100 / fileTotalSize);
            Message message = Message.obtain();
            message.arg1 = progress;
            mHandler.sendMessage(message);

            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                downloading = false;
            }
            cursor.close();
        }
    }
}
