/*
 * Process-wide gateway to a native offline search handle. getInstance builds the single instance
 * once, and before that it may point the shared offline data path at a writable disk cache
 * directory. Each query method is synchronized on the instance and checks the initialized flag.
 * Once destroyAll has cleared that flag, they return false, null or 0 instead of calling native
 * code. Native error callbacks go to an internal observer, which passes them to the caller's
 * observer when one was supplied.
 */
package com.renrevan.api.offline.search.offline;

import android.content.Context;
import android.text.TextUtils;

import com.renrevan.api.offline.search.core.LatLonPoint;
import com.bririza.config_offsea.SGGISBuildConfig;
import com.bririza.offline.search.AeUtil;
import com.bririza.offline.search.FileUtil;
import com.bririza.offline.search.JniSearchHandle;

import java.io.File;

public class OfflineSearchDataManager {

    private static volatile OfflineSearchDataManager instance;

    /**
     * Set to true only by the constructor and cleared only by destroyAll; the query methods test
     * it before touching jniSearchHandle.
     */
    private boolean initialized = false;

    private JniSearchHandle jniSearchHandle = null;

    private OfflineObserver mOfflineObserver = null;

    /**
     * Registered with the native handle in place of the caller's observer, so a null observer
     * passed to getInstance is safe: each callback checks mOfflineObserver before forwarding.
     */
    private OfflineObserver mJniOfflineObserver = new OfflineObserver() {
        @Override
        public void onDataError(int dataType, int errorType) {
            if (mOfflineObserver != null) {
                mOfflineObserver.onDataError(dataType, errorType);
            }
        }

        @Override
        public void onDataMergeErrorDebugMsg(String errorMsg) {
            if (mOfflineObserver != null) {
                mOfflineObserver.onDataMergeErrorDebugMsg(errorMsg);
            }
        }
    };

    public static String getOfflineDataDir() {
        return SGGISBuildConfig.mOfflineDataFilePath;
    }

    private OfflineSearchDataManager(Context context, OfflineObserver offlineObserver) {
        mOfflineObserver = offlineObserver;
        jniSearchHandle = JniSearchHandle.getInstance(context, mJniOfflineObserver);
        initialized = true;
    }

    /**
     * Double-checked locking on the volatile instance field means only the first call's directory
     * and observer take effect; later calls return the existing manager and ignore their arguments
     * until destroyAll clears it.
     */
    public static OfflineSearchDataManager getInstance(Context applicationContext, String diskCacheDir, OfflineObserver offlineObserver) {
        if (instance == null) {
            synchronized (OfflineSearchDataManager.class) {
                if (instance == null) {
                    // The directory is adopted only if it is non-empty and FileUtil reports it
                    // writable; otherwise the configured default path stays. The path is assigned
                    // before the constructor creates the native handle.
                    if (!TextUtils.isEmpty(diskCacheDir)) {
                        File file = new File(diskCacheDir);
                        if (FileUtil.checkCanWrite(file)) {
                            SGGISBuildConfig.mOfflineDataFilePath = diskCacheDir;
                        }
                    }
                    instance = new OfflineSearchDataManager(applicationContext, offlineObserver);
                }
            }
        }
        return instance;
    }

    public String getGlobalDbPath() {
        String path = AeUtil.getGlobalDbPath();
        return path;
    }

    /**
     * Returns false without reaching native code when the manager has been destroyed.
     */
    public synchronized boolean offlineDataUpdate(int dataType, int adCode, OfflineDataOperation offlineDataOperation) {
        if (!initialized) {
            return false;
        }
        return jniSearchHandle.nativeOfflineDataUpdate(dataType, adCode, offlineDataOperation);
    }

    public synchronized OfflineDataMergeResult offlineDataMerge(int dataType, String updateDir) {
        if (!initialized) {
            return null;
        }
        return jniSearchHandle.nativeOfflineDataMerge(dataType, updateDir);
    }

    public synchronized OfflineCityCodeInfo[] getPointCityCodeInfo(LatLonPoint point) {
        if (!initialized) {
            return null;
        }
        // point must be non-null; its latitude and longitude are passed to the native call as
        // separate values.
        return jniSearchHandle.nativeGetPointCityCodeInfo(point.getLatitude(), point.getLongitude());
    }

    public synchronized int getGlobalDBVersion() {
        if (!initialized) {
            return 0;
        }
        return jniSearchHandle.nativeGetGlobalDBVersion();
    }

    public synchronized OfflineDataVersionInfo getDataVersionInfo(OfflineCityCodeInfo offlineDataCitycodeInfo, int dataType) {
        if (!initialized) {
            return null;
        }
        return jniSearchHandle.nativeGetDataVersionInfo(offlineDataCitycodeInfo, dataType);
    }

    public OfflineObserver getOfflineObserver() {
        return mOfflineObserver;
    }

    /**
     * After this runs, the query methods return their neutral values, and because instance becomes
     * null, the next getInstance call builds a fresh manager and can apply a new directory and
     * observer.
     */
    protected synchronized void destroyAll() {
        if (instance == null) {
            return;
        }
        initialized = false;
        if (jniSearchHandle != null) {
            jniSearchHandle.destroyAll();
            jniSearchHandle = null;
        }
        instance = null;
    }
}
