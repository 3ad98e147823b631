/*
 * Gives the app one shared entry point for offline map data. A lazily created singleton wraps a
 * database helper, which serves province and city lists, and a download-record controller, which
 * stores one row per downloaded city. Read methods refresh static list caches from the helper and
 * fall back to empty collections. Lookup methods scan those caches and load them only while they
 * are still null. Writes go to the download-record table first, then replace the cached
 * downloaded-city list with the list the helper returns.
 */
package cn.renrevan.offline.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineDownloadListener;
import cn.renrevan.offline.api.OfflineUpdateListener;
import cn.renrevan.offline.db.DownloadCityMap;
import cn.renrevan.offline.init.OfflineMapDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;

import java.util.ArrayList;

public class OfflineMapDownloadController {
    private static final String TAG = "OfflineMapManager";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OfflineMapDownloadController instance;

    /**
     * These caches are static, so every caller shares them; each getter overwrites its cache from
     * the helper, and the lookup methods reuse whatever the last getter or write left there.
     */
    private static ArrayList<OfflineMapProvince> mProvinceList;
    private static OfflineMapDatabaseHelper mOfflineMapDatabaseHelper;
    private static ArrayList<OfflineMapCity> mCityList;
    private static SparseArray<ArrayList<OfflineMapCity>> mCityHashMap;
    /**
     * Downloaded-city cache, replaced after download, insertOrUpdateCityInDb and
     * deleteOfflineMapCity by the list the helper returns, so name and code lookups see those
     * changes without a reload.
     */
    private static ArrayList<OfflineMapCity> mDownloadCityList;

    /**
     * Stays true until the public initOrUpgrade copies its development flag; it gates the log
     * lines and is passed on to the database initialisation.
     */
    private boolean isDebug = true;

    private DownloadCityMapController mDownloadCityMapController;

    /**
     * Only getInstance calls this, so both collaborators come from the context of the first call;
     * contexts passed on later calls are ignored.
     */
    private OfflineMapDownloadController(Context context) {
        mOfflineMapDatabaseHelper = OfflineMapDatabaseHelper.createInstance(context);
        mDownloadCityMapController = DownloadCityMapController.getInstance(context);
    }

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from building two instances.
     */
    public static OfflineMapDownloadController getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineMapDownloadController.class) {
                if (instance == null ) {
                    instance = new OfflineMapDownloadController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 地图sdk数据库初始化
     */
    public boolean initOrUpgrade(OfflineDownloadListener downloadListener, OfflineUpdateListener updateListener, boolean development, boolean requestSupport) {
        // Stored before delegating so the private overload and later logging use the new debug
        // setting.
        isDebug = development;
        return initOrUpgrade(downloadListener, updateListener, requestSupport);
    }

    public void setIsInited(boolean isInited){
        if (mOfflineMapDatabaseHelper != null){
            mOfflineMapDatabaseHelper.setIsInited(isInited);
        }
    }

    /**
     * 地图sdk数据库初始化
     */
    private boolean initOrUpgrade(final OfflineDownloadListener downloadListener, final OfflineUpdateListener updateListener, boolean requestSupport) {
        // Three outcomes: with no helper, the listener gets false and false is returned; an
        // already-initialised helper reports true at once; otherwise the database work runs and
        // true is returned, without onInitComplete being called here on that path.
        if (mOfflineMapDatabaseHelper == null) {
            if (downloadListener != null) {
                downloadListener.onInitComplete(false, OfflineParams.OFFLINE_MAP);
            }
            return false;
        } else if (mOfflineMapDatabaseHelper.isInited()) {
            if (downloadListener != null) {
                downloadListener.onInitComplete(true, OfflineParams.OFFLINE_MAP);
            }
            return true;
        } else {
            synchronized (this) {
                // These three stored values are set to true, "0" and "0" under the lock, together
                // with the database build or upgrade, so two callers on this instance cannot
                // interleave them.
                SharedPreferencesUtil.setIsPrCheckDistrict(true);
                SharedPreferencesUtil.setCheckOfflineDate("0");
                SharedPreferencesUtil.setCheckUpdateDistrict("0");
                mOfflineMapDatabaseHelper.initOrUpgradeDatabase(downloadListener, updateListener, isDebug, requestSupport);

            }
            return true;
        }
    }


    /**
     * 获取所有省份的信息
     */
    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        // If the helper returns null, or there is no helper and no earlier list, the cache becomes
        // an empty list, so callers never receive null; the next three getters follow the same
        // pattern.
        if (mOfflineMapDatabaseHelper != null) {
            mProvinceList = mOfflineMapDatabaseHelper.getOfflineProvinceList();
        }

        if (mProvinceList == null) {
            mProvinceList = new ArrayList<>();
        }
        return mProvinceList;
    }

    /**
     * The returned SparseArray is the static cache object itself, handed out without a copy.
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        if (mOfflineMapDatabaseHelper != null) {
            mCityHashMap = mOfflineMapDatabaseHelper.getOfflineCityWithProList();
        }

        if (mCityHashMap == null) {
            mCityHashMap = new SparseArray<>();
        }
        return mCityHashMap;
    }

    /**
     * 获取所有城市的信息
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        if (mOfflineMapDatabaseHelper != null) {
            mCityList = mOfflineMapDatabaseHelper.getOfflineAllCityList();
        }

        if (mCityList == null) {
            mCityList = new ArrayList<>();
        }

        return mCityList;
    }


    /**
     * 获取已经下载的城市离线地图的信息
     */
    public ArrayList<OfflineMapCity> getDownloadCityList(boolean update) {
        // Unlike the lookup methods below, this always reloads from the helper when one exists, so
        // it also resyncs the cache the lookups scan.
        if (mOfflineMapDatabaseHelper != null) {
            mDownloadCityList = mOfflineMapDatabaseHelper.getDownloadCityList();
        }

        if (mDownloadCityList == null) {
            mDownloadCityList = new ArrayList<>();
        }

        return mDownloadCityList;
    }

    /**
     * 添加地图离线项目到下载的数据列表中
     *
     * @param city 离线地图项目的信息
     */
    public void download(OfflineMapCity city) {
        if (mOfflineMapDatabaseHelper != null) {
            // The helper's returned list replaces the cache; with no helper, nothing is recorded
            // and the cache is left as it was.
            mDownloadCityList = mOfflineMapDatabaseHelper.addDownloadCityList(city);
        }
    }


    /**
     * 通过城市编码获取下载离线地图的城市信息
     *
     * @param cityCode 要获取信息的城市的编码
     */
    public OfflineMapCity getDownloadCityByCityCode(String cityCode) {
        // A null or empty code returns null. The cache is loaded only if it is still null, then
        // scanned in order, and the first match wins.
        if (!TextUtils.isEmpty(cityCode)) {
            if (mDownloadCityList == null && mOfflineMapDatabaseHelper != null) {
                mDownloadCityList = mOfflineMapDatabaseHelper.getDownloadCityList();
            }
            if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
                for (int i = 0; i < mDownloadCityList.size(); i++) {
                    OfflineMapCity tmpCity = mDownloadCityList.get(i);
                    // cityCode is parsed as an integer on each comparison, so "0530" matches
                    // adCode 530, and a non-numeric code throws NumberFormatException.
                    if (tmpCity.getAdCode().equals(Integer.valueOf(cityCode))) {
                        return tmpCity;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 通过城市名称获取下载离线地图的城市信息
     *
     * @param cityName 要获取信息的城市的名称
     */
    public OfflineMapCity getDownloadCityByCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (mDownloadCityList == null && mOfflineMapDatabaseHelper != null) {
                mDownloadCityList = mOfflineMapDatabaseHelper.getDownloadCityList();
            }
            if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
                for (int i = 0; i < mDownloadCityList.size(); i++) {
                    OfflineMapCity tmpCity = mDownloadCityList.get(i);
                    // The name must match exactly and case-sensitively; a partial name finds
                    // nothing.
                    if (tmpCity.getCityName().equals(cityName)) {
                        return tmpCity;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 功能：根据城市编码查询全国范围内的城市
     *
     * @param adCode adCode查询条件
     * @return OfflineMapCity
     */
    public OfflineMapCity getAllOfflineCityByAdCode(String adCode) {
        // Searches the full city list, loading it only when null, and returns the first match or
        // null.
        if (!TextUtils.isEmpty(adCode)) {
            if (mCityList == null && mOfflineMapDatabaseHelper != null) {
                mCityList = mOfflineMapDatabaseHelper.getOfflineAllCityList();
            }

            if (mCityList != null && mCityList.size() > 0) {
                for (int i = 0; i < mCityList.size(); i++) {
                    OfflineMapCity tmpCity = mCityList.get(i);
                    // Compared as text, so "0530" does not match adCode 530 here, unlike
                    // getDownloadCityByCityCode; entries with a null adCode are skipped.
                    if (tmpCity.getAdCode() != null && tmpCity.getAdCode().toString().equals(adCode)) {
                        return tmpCity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 功能：根据城市名称查询全国范围内包含该名称的城市
     *
     * @param cityName cityName查询条件
     * @return OfflineMapCity
     */
    public OfflineMapCity getAllOfflineCityByCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (mCityList == null && mOfflineMapDatabaseHelper != null) {
                mCityList = mOfflineMapDatabaseHelper.getOfflineAllCityList();
            }

            if (mCityList != null && mCityList.size() > 0) {
                for (int i = 0; i < mCityList.size(); i++) {
                    OfflineMapCity tmpCity = mCityList.get(i);
                    // Exact equality, so only a city whose whole name equals cityName is returned;
                    // null entries are skipped.
                    if (tmpCity != null && tmpCity.getCityName().equals(cityName)) {
                        return tmpCity;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Two-step write: the download-record row first, then the helper's cached list. A DBException
     * from either step is logged in debug mode and rethrown wrapped.
     */
    public void insertOrUpdateCityInDb(OfflineMapCity offlineMapCity) throws DBException {
        try {
            if (mDownloadCityMapController != null) {
                // An existing row is reused so any fields not set below keep their stored values;
                // otherwise a fresh row is filled in.
                DownloadCityMap downloadCityMap = mDownloadCityMapController.getDownloadCityByCityId(offlineMapCity.getAdCode());
                if (downloadCityMap == null) {
                    downloadCityMap = new DownloadCityMap();
                }

                // The city status is written to both the city-status and map-download-status
                // columns.
                downloadCityMap.setCityStatus(offlineMapCity.getStatus());
                // The row id is the adCode widened to long, which ties the row to the same city
                // for later lookup by getDownloadCityByCityId.
                downloadCityMap.setId(offlineMapCity.getAdCode().longValue());
                downloadCityMap.setMapDownloadedSize(offlineMapCity.getDownloadedSize());
                downloadCityMap.setMapDownloadStatus(offlineMapCity.getStatus());
                // Stamped with the current wall-clock milliseconds on every write, not only on
                // first insert.
                downloadCityMap.setMapTime(System.currentTimeMillis());
                downloadCityMap.setMapTotalSize(offlineMapCity.getMapSize());
                downloadCityMap.setMapVersionNum(offlineMapCity.getMapVersion());
                downloadCityMap.setMapUrl(offlineMapCity.getBaseUrl());
                downloadCityMap.setFileName(offlineMapCity.getFileName());
                downloadCityMap.setMapMd5(offlineMapCity.getMd5());

                // bbox is read as "minx,miny,maxx,maxy"; for example, "116.0,39.5,117.0,40.5"
                // gives minx 116.0, miny 39.5, maxx 117.0 and maxy 40.5. A non-numeric part throws
                // NumberFormatException, which the DBException handler does not catch.
                if (!TextUtils.isEmpty(offlineMapCity.getBbox()) && offlineMapCity.getBbox().split(",").length > 0) {
                    String minx = offlineMapCity.getBbox().split(",")[0];
                    String miny = offlineMapCity.getBbox().split(",")[1];
                    String maxx = offlineMapCity.getBbox().split(",")[2];
                    String maxy = offlineMapCity.getBbox().split(",")[3];
                    downloadCityMap.setMinx(Double.parseDouble(minx));
                    downloadCityMap.setMiny(Double.parseDouble(miny));
                    downloadCityMap.setMaxx(Double.parseDouble(maxx));
                    downloadCityMap.setMaxy(Double.parseDouble(maxy));
                }

                if (isDebug) {
                    Log.i(TAG, "insertOrUpdateCityInDb 更新表数据,name:" + offlineMapCity.getCityName() + ",adCode:" + downloadCityMap.getId() + ",downloadedSize:" + downloadCityMap.getMapDownloadedSize() + ",status:" + downloadCityMap.getCityStatus()
                            + ",mapVersion:" + downloadCityMap.getMapVersionNum() + ",mapSize:" + downloadCityMap.getMapTotalSize());
                }
                mDownloadCityMapController.insertOrUpdateCityItem(downloadCityMap);
            }

            if (mOfflineMapDatabaseHelper != null) {
                // Reached only after the table write succeeded, so a failed write leaves the
                // cached list unchanged.
                mDownloadCityList = mOfflineMapDatabaseHelper.updateDownloadCityToList(offlineMapCity);
            }
        } catch (DBException e) {
            if (isDebug) {
                Log.i(TAG, "insertOrUpdateCityInDb 更新表数据 DBException " + e.getMessage());
            }

            throw new DBException(e);
        }
    }

    //更新数据库
    public void update(OfflineMapCity city) throws DBException {
        // Changes only the map size and version, and only for an existing row; a city with no row
        // is skipped, and the cached list is not touched.
        if (mDownloadCityMapController != null) {
            DownloadCityMap downloadCityMap = mDownloadCityMapController.getDownloadCityByCityId(city.getAdCode());
            if (downloadCityMap != null) {
                downloadCityMap.setMapTotalSize(city.getMapSize());
                downloadCityMap.setMapVersionNum(city.getMapVersion());
                mDownloadCityMapController.updateDownloadCitiy(downloadCityMap);
            }
        }
    }


    /**
     * 删除离线地图项目
     */
    public void deleteOfflineMapCity(OfflineMapCity offlineMapCity) throws DBException {
        try {
            if (mDownloadCityMapController != null) {
                // The row is deleted only when one exists, but the helper's list is still updated
                // either way, so a city with no row is still dropped from the cache.
                DownloadCityMap downloadCityMap = mDownloadCityMapController.getDownloadCityByCityId(offlineMapCity.getAdCode());
                if (downloadCityMap != null) {
                    mDownloadCityMapController.deleteDownloadCity(downloadCityMap);
                }
            }

            if (mOfflineMapDatabaseHelper != null) {
                mDownloadCityList = mOfflineMapDatabaseHelper.removeDownloadCityList(offlineMapCity);
            }
        } catch (DBException e) {
            throw new DBException(e);
        }
    }


    /**
     * Fire-and-forget: the backup runs on a new thread, and any Throwable is caught and printed,
     * so failures never reach the caller or crash the app.
     */
    public void backupToSdcard(final Context context, final boolean isForced) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        if (mOfflineMapDatabaseHelper != null) {
                            mOfflineMapDatabaseHelper.asyncBackUpToSD(false, "map");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
