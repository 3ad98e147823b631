/*
 * A process-wide singleton that fronts the offline route data. It reads the province, city and
 * downloaded-city lists from OfflineRouteDatabaseHelper and keeps them in static caches. It writes
 * per-city download records through DownloadCityRouteController. Each list getter reloads its
 * cache from the helper and falls back to an empty collection. The lookup methods load a cache
 * only when it is still null, then scan it in order. Each write changes the record table first,
 * then replaces the cached downloaded list with the list the helper returns.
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
import cn.renrevan.offline.db.DownloadCityRoute;
import cn.renrevan.offline.init.OfflineRouteDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;

import java.util.ArrayList;

public class OfflineRouteDownloadController {
    /**
     * Static and set only in the constructor, so it is shared by the single instance. Each method
     * that uses it checks it for null first.
     */
    private static OfflineRouteDatabaseHelper mOfflineRouteDatabaseHelper;
    private static final String TAG = "OfflineRouteManager";
    /**
     * Defaults to true until the public initOrUpgrade overwrites it. It gates the logging in
     * insertOrUpdateCityInDb and is passed on to the database helper.
     */
    private boolean isDebug = true;
    private DownloadCityRouteController mDownloadCityRouteController;

    // 省份
    private static ArrayList<OfflineMapProvince> mProvinceList;

    // 全国的城市
    private static ArrayList<OfflineMapCity> mCityList;

    // 按省份分组的城市
    private static SparseArray<ArrayList<OfflineMapCity>> mCityHashMap;

    //下载过的那些城市
    private static ArrayList<OfflineMapCity> mDownloadCityList;

    /**
     * Volatile so that the unlocked first check in getInstance sees either null or a fully
     * constructed controller, which double-checked locking needs.
     */
    private static volatile OfflineRouteDownloadController instance = null;

    /**
     * The context is used only by the call that creates the instance. Later calls return the
     * existing controller and ignore their argument.
     */
    public static OfflineRouteDownloadController getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineRouteDownloadController.class) {
                if (instance == null) {
                    instance = new OfflineRouteDownloadController(context);
                }
            }
        }
        return instance;
    }

    private OfflineRouteDownloadController(Context context) {
        mOfflineRouteDatabaseHelper = OfflineRouteDatabaseHelper.createInstance(context);
        mDownloadCityRouteController = DownloadCityRouteController.getInstance(context);
    }

    /**
     * There are three outcomes. With no helper, it reports false to the download listener and
     * returns false. If the helper is already initialised, it reports true and returns without
     * touching the database. Otherwise it resets the preference flags, hands both listeners to the
     * helper and returns true once that call returns.
     */
    private boolean initOrUpgrade(final OfflineDownloadListener onDownloadListener,
                                  final OfflineUpdateListener onUpdateListener,
                                  boolean isFirStart) {

        if (mOfflineRouteDatabaseHelper == null) {
            if (onDownloadListener != null) {
                onDownloadListener.onInitComplete(false, OfflineParams.OFFLINE_ROUTE);
            }
            return false;
        }
        if (mOfflineRouteDatabaseHelper.isInited()) {
            if (onDownloadListener != null) {
                onDownloadListener.onInitComplete(true, OfflineParams.OFFLINE_ROUTE);
            }
            return true;
        }
        // The preference reset and the database call run together under the controller's lock, so
        // two callers that pass the isInited check run one after the other.
        synchronized (this) {
            // These preferences are reset before the database work, so the district and date
            // checks keyed on them start again from "0".
            SharedPreferencesUtil.setIsPrCheckDistrict(true);
            SharedPreferencesUtil.setCheckOfflineDate("0");
            SharedPreferencesUtil.setCheckUpdateDistrict("0");
            mOfflineRouteDatabaseHelper.initOrUpgradeDatabase(onDownloadListener, onUpdateListener, isDebug, isFirStart);
            return true;
        }
    }

    /**
     * The debug flag is stored on the instance, so it also governs later insertOrUpdateCityInDb
     * logging, not just this call.
     */
    public boolean initOrUpgrade(
            final OfflineDownloadListener onDownloadListener, final OfflineUpdateListener onUpdateListener,
            boolean debug, boolean isFirStart) {
        this.isDebug = debug;
        return initOrUpgrade(onDownloadListener, onUpdateListener, isFirStart);
    }

    public void setIsInited(boolean isInit) {
        if (mOfflineRouteDatabaseHelper != null) {
            mOfflineRouteDatabaseHelper.setIsInited(isInit);
        }
    }

    /**
     * @return 全国省列表
     */
    public ArrayList<OfflineMapProvince> getOfflineRouteProvinceList() {
        if (mOfflineRouteDatabaseHelper != null) {
            // Each call replaces the static cache with a fresh result from the helper. If the
            // helper is null, the previously cached list is returned instead.
            mProvinceList = mOfflineRouteDatabaseHelper.getOfflineProvinceList();
        }
        // A null result becomes an empty list, so callers never receive null.
        if (mProvinceList == null) {
            mProvinceList = new ArrayList<>();
        }

        return mProvinceList;
    }

    /**
     * @return 以省为单位的城市列表
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        if (mOfflineRouteDatabaseHelper != null) {
            // Same refresh-then-default rule as the province list. A missing grouping becomes an
            // empty SparseArray.
            mCityHashMap = mOfflineRouteDatabaseHelper.getOfflineCityWithProList();
        }
        if (mCityHashMap == null) {
            mCityHashMap = new SparseArray<>();
        }
        return mCityHashMap;
    }

    /**
     * @return 获取全国所有城市
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        if (mOfflineRouteDatabaseHelper != null) {
            // This refresh also resets the cache that getAllOfflineCityByAdCode and
            // getAllOfflineCityByCityName scan.
            mCityList = mOfflineRouteDatabaseHelper.getOfflineAllCityList();
        }
        if (mCityList == null) {
            mCityList = new ArrayList<>();
        }
        return mCityList;
    }

    /**
     * @return 下载过的城市列表
     */
    public ArrayList<OfflineMapCity> getDownloadCityList(boolean isStart) {
        if (mOfflineRouteDatabaseHelper != null) {
            // This refresh also resets the cache that the downloaded-city lookups scan.
            mDownloadCityList = mOfflineRouteDatabaseHelper.getDownloadCityList();
        }
        if (mDownloadCityList == null) {
            mDownloadCityList = new ArrayList<>();
        }
        return mDownloadCityList;
    }

    public void download(OfflineMapCity downloadCity) {
        if (mOfflineRouteDatabaseHelper != null) {
            // The helper returns the updated downloaded list, which replaces the cache so later
            // lookups see the new city.
            mDownloadCityList = mOfflineRouteDatabaseHelper.addDownloadCityList(downloadCity);
        }
    }

    /**
     * @param cityCode
     * @return 通过城市代码获取城市信息
     */
    public OfflineMapCity getDownloadCityByCityCode(String cityCode) {

        if (!TextUtils.isEmpty(cityCode)) {
            // The cache is loaded here only if nothing has set it yet. Otherwise the list last
            // stored by a getter or a write is searched as is.
            if (null == mDownloadCityList && mOfflineRouteDatabaseHelper != null) {
                mDownloadCityList = mOfflineRouteDatabaseHelper.getDownloadCityList();
            }
            if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
                for (int i = 0; i < mDownloadCityList.size(); i++) {
                    OfflineMapCity city = mDownloadCityList.get(i);
                    // The code is parsed with Integer.valueOf, so a non-numeric code throws
                    // NumberFormatException. A leading zero is dropped, for example "0100" parses
                    // to 100.
                    if (city.getAdCode().equals(Integer.valueOf(cityCode))) {
                        return city;
                    }
                }
            }
        }

        return null;

    }

    /**
     * @param cityName
     * @return 通过城市名称获取城市信息
     */
    public OfflineMapCity getDownloadCityByCityName(String cityName) {

        if (!TextUtils.isEmpty(cityName)) {
            if (null == mDownloadCityList && mOfflineRouteDatabaseHelper != null) {
                mDownloadCityList = mOfflineRouteDatabaseHelper.getDownloadCityList();
            }

            if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
                for (int i = 0; i < mDownloadCityList.size(); i++) {
                    OfflineMapCity city = mDownloadCityList.get(i);
                    // The match is exact and case-sensitive. The first city in list order with
                    // that name is returned.
                    if (city.getCityName().equals(cityName)) {
                        return city;
                    }
                }
            }
        }

        return null;

    }

    /**
     * @param cityCode
     * @return 通过城市code获取全部城市列表中的城市信息
     */
    public OfflineMapCity getAllOfflineCityByAdCode(String cityCode) {
        if (!TextUtils.isEmpty(cityCode)) {
            if (mCityList == null && mOfflineRouteDatabaseHelper != null) {
                mCityList = mOfflineRouteDatabaseHelper.getOfflineAllCityList();
            }
            if (mCityList != null && mCityList.size() > 0) {
                OfflineMapCity city;
                for (int i = 0; i < mCityList.size(); i++) {
                    city = mCityList.get(i);
                    // The comparison uses the code's string form, so a non-numeric code simply
                    // finds nothing. "0100" does not match adCode 100 here, although it would in
                    // getDownloadCityByCityCode.
                    if (city.getAdCode() != null && city.getAdCode().toString().equals(cityCode)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param cityName
     * @return 通过城市名称获取全部城市列表中的城市信息
     */
    public OfflineMapCity getAllOfflineCityByCityName(String cityName) {

        if (!TextUtils.isEmpty(cityName)) {
            if (mCityList == null && mOfflineRouteDatabaseHelper != null) {
                mCityList = mOfflineRouteDatabaseHelper.getOfflineAllCityList();
            }
            if (mCityList != null && mCityList.size() > 0) {
                OfflineMapCity city;
                for (int i = 0; i < mCityList.size(); i++) {
                    city = mCityList.get(i);
                    // Null entries are skipped, and the first exact name match wins.
                    if (city != null && city.getCityName().equals(cityName)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 新增或更新表中的城市数据
     *
     * @param mapCity
     * @throws DBException
     */

    public void insertOrUpdateCityInDb(OfflineMapCity mapCity) throws DBException {
        try {
            if (mDownloadCityRouteController != null) {
                // An existing record for the city is reused so the write updates it in place. Only
                // when none is found is a new record created.
                DownloadCityRoute downloadCity = mDownloadCityRouteController.getDownloadCityByCityId(mapCity.getAdCode());
                if (downloadCity == null) {
                    downloadCity = new DownloadCityRoute();
                }
                downloadCity.setCityStatus(mapCity.getStatus());
                // The record id is the city's adCode widened to Long, so adCode 310100 is stored
                // under id 310100. This keeps one record per city.
                downloadCity.setId(Long.valueOf(mapCity.getAdCode())); //城市编号
                downloadCity.setMapDownloadedSize(mapCity.getDownloadedSize());
                downloadCity.setMapDownloadStatus(mapCity.getStatus());// status
                downloadCity.setMapTime(System.currentTimeMillis());//获取数据时间
                downloadCity.setMapTotalSize(mapCity.getMapSize());
                downloadCity.setMapVersionNum(mapCity.getMapVersion());
                downloadCity.setMapUrl(mapCity.getBaseUrl());
                downloadCity.setFileName(mapCity.getFileName());
                downloadCity.setMapMd5(mapCity.getMd5());
                if (isDebug) {
                    Log.i(TAG, "OfflineRouteDownloadController insertOrUpdateCityInDb " + downloadCity.getId());
                }
                // The table is written before the cached downloaded list is refreshed below. If
                // this write throws, the cache keeps its old contents.
                mDownloadCityRouteController.insertOrUpdateCityItem(downloadCity);
            }

            if (mOfflineRouteDatabaseHelper != null) {
                mDownloadCityList = mOfflineRouteDatabaseHelper.updateDownloadCityToList(mapCity);
            }
        } catch (DBException e) {
            if (isDebug)
                Log.i(TAG, "insertOrUpdateCityInDb 更新表数据 DBException " + e.getMessage());

            // The failure is logged only in debug mode, then rethrown wrapped in a new
            // DBException.
            throw new DBException(e);
        }
    }

    /**
     * 更新表中城市的地图大小和版本
     */
    public void update(OfflineMapCity mapCity) throws DBException {
        if (mDownloadCityRouteController != null) {
            DownloadCityRoute cityPkg = mDownloadCityRouteController.getDownloadCityByCityId(mapCity.getAdCode());
            // Only an existing record is changed, and only its total size and version. With no
            // record for the adCode nothing is written, and the cached downloaded list is left as
            // it was.
            if (cityPkg != null) {
                cityPkg.setMapTotalSize(mapCity.getMapSize());
                cityPkg.setMapVersionNum(mapCity.getMapVersion());
                mDownloadCityRouteController.updateDownloadCitiy(cityPkg);
            }
        }
    }

    /**
     * 删除表中数据
     */
    public void deleteOfflineMapCity(OfflineMapCity mapCity) throws DBException {
        try {
            if (mDownloadCityRouteController != null) {
                DownloadCityRoute downloadCity = mDownloadCityRouteController.getDownloadCityByCityId(mapCity.getAdCode());
                // A city with no table record is skipped here, but it is still removed from the
                // cached list below.
                if (downloadCity != null) {
                    mDownloadCityRouteController.deleteDownloadCity(downloadCity);
                }
            }

            if (mOfflineRouteDatabaseHelper != null) {
                // The helper returns the list without this city, which replaces the cache.
                mDownloadCityList = mOfflineRouteDatabaseHelper.removeDownloadCityList(mapCity);
            }

        } catch (DBException e) {
            throw new DBException(e);
        }
    }

    public void backupToSdcard(Context msgContext, boolean isBackup) {
        // Each call starts a new thread, so the backup does not block the caller. Overlapping
        // calls each get their own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Inside run, this is the anonymous Runnable, so each thread locks its own
                    // object.
                    synchronized (this) {
                        if (mOfflineRouteDatabaseHelper != null)
                            mOfflineRouteDatabaseHelper.asyncBackUpToSD(false, "route");
                    }
                } catch (Throwable e) {
                    // Any Throwable is caught and printed, so a failed backup ends only its own
                    // thread and nothing is reported to the caller.
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
