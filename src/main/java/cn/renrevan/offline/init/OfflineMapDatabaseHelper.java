/*
 * Keeps process-wide, in-memory caches of an offline map city catalogue and of the user's
 * downloaded cities, and keeps the download list in step with files on storage and a remote
 * version check. createInstance hands out one helper per storage path. The catalogue lists are
 * static, so every helper shares them. initOrUpgradeDatabase copies database files into place and
 * then, on a new thread, may check district data, loads the catalogue under the class lock, and
 * rebuilds the download list. The listener learns of the end through onInitComplete, and waiters
 * on waitObj are woken. Download entries reuse the catalogue's city objects, so a status change
 * shows in both views.
 */
package cn.renrevan.offline.init;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.renrevan.api.services.offlinemap.DownloadSearch;
import cn.renrevan.api.services.offlinemap.model.DownloadResult;
import cn.renrevan.api.services.offlinemap.util.SharePreferenceUtil;
import cn.renrevan.commons.utils.EncryptUtil;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineAsyncListener;
import cn.renrevan.offline.api.OfflineDownloadListener;
import cn.renrevan.offline.api.OfflineUpdateListener;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.DownloadCityMapController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.DownloadCityMap;
import cn.renrevan.offline.db.DownloadCityMapDao;
import cn.renrevan.offline.db.DownloadCityMapDaoMaster;
import cn.renrevan.offline.db.DownloadCityMapDaoSession;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.OfflineDataFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class OfflineMapDatabaseHelper extends BaseDatabaseHelper {
    /**
     * One helper per storage path string returned by OfflineDataFileUtil; nothing in this class
     * ever removes an entry.
     */
    private static Map<String, OfflineMapDatabaseHelper> map = Collections.synchronizedMap(new HashMap<String, OfflineMapDatabaseHelper>());

    /**
     * 离线地图数据缓存
     */
    private static ArrayList<OfflineMapProvince> mProvinceList = new ArrayList<>();
    /**
     * Keyed by province adcode or by one of the group ids 100000, 900000 and 800000. Like the
     * other static lists, it is shared by the helpers of every storage path.
     */
    private static SparseArray<ArrayList<OfflineMapCity>> mCityInfoMap = new SparseArray<>();
    /**
     * Holds the same OfflineMapCity instances as the lists in mCityInfoMap, so an update made
     * through one is seen through the other.
     */
    private static ArrayList<OfflineMapCity> mAllCityList = new ArrayList<>();
    /**
     * Entries are catalogue city objects picked by buildCityDownloadInfo or passed to
     * addDownloadCityList, kept unique by adcode on every add path.
     */
    private static ArrayList<OfflineMapCity> mDownloadCityList = new ArrayList<>();
    /**
     * Becomes true only in the finish callback of initOrUpgradeDatabase.
     */
    private boolean isInited = false;

    private DownloadCityMapDaoSession mDownloadCityMapDaoSession;

    /**
     * Holds "id&version" entries for rows whose download status is 64, saved under the same key in
     * SharePreferenceUtil.
     */
    private volatile CopyOnWriteArraySet<String> UPGRADE_LISTS_MAP = new CopyOnWriteArraySet<String>();

    private SQLiteDatabase database = null;

    /**
     * Kept so closeDownloadDatabase can close the same helper that openDownloadCityDb created.
     */
    DownloadCityMapDaoMaster.DevOpenHelper helper = null;

    /**
     * The storage path this instance is keyed under in map.
     */
    private final String mCurrentSDCardPath;

    /**
     * Private, so instances come only from createInstance.
     */
    private OfflineMapDatabaseHelper(String currentSDCardPath) {
        super();
        mCurrentSDCardPath = currentSDCardPath;
    }

    /**
     * On the first call for a path it builds the helper and stores the given context as is. Later
     * calls for that path return the existing helper with its first context. SharePreferenceUtil
     * is set up with the application context before the storage path is resolved.
     */
    public static OfflineMapDatabaseHelper createInstance(Context context) {
        SharePreferenceUtil.getInstance(context.getApplicationContext());
        String currentSDCardPath = OfflineDataFileUtil.getCurrentOfflineDataStorage(context);
        OfflineMapDatabaseHelper offlineMapDatabaseHelper = map.get(currentSDCardPath);
        if (offlineMapDatabaseHelper == null) {
            synchronized (OfflineMapDatabaseHelper.class) {
                // Checked again under the class lock because another thread may have created the
                // helper between the first lookup and taking the lock.
                offlineMapDatabaseHelper = map.get(currentSDCardPath);
                if (offlineMapDatabaseHelper == null) {
                    offlineMapDatabaseHelper = new OfflineMapDatabaseHelper(currentSDCardPath);
                    offlineMapDatabaseHelper.mContext = context;
                    map.put(currentSDCardPath, offlineMapDatabaseHelper);
                }
            }
        }
        return offlineMapDatabaseHelper;
    }

    /**
     * Re-entry flag for updateAllCityList. It is set while a load runs and cleared on both the
     * normal and the exception path.
     */
    private boolean isChecking = false;


    public boolean isInited() {
        return isInited;
    }

    public void setIsInited(boolean isInit) {
        isInited = isInit;
    }


    /**
     * Opens the download database lazily under lock. It returns null when opening failed, so
     * callers must handle null.
     */
    public DownloadCityMapDaoSession getDownloadCityDaoSession() {
        // 判断数据库是否加载
        lock.lock();
        try {
            if (mDownloadCityMapDaoSession == null) {
                isDbOpen = openDownloadCityDb();
            }
            return mDownloadCityMapDaoSession;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Does not take the lock itself; openDownloadCityDb does. It logs and returns null when the
     * session still cannot be created.
     */
    private DownloadCityMapDao getDownloadCityDao() {
        // 判断数据库是否加载
        if (mDownloadCityMapDaoSession == null) {
            isDbOpen = openDownloadCityDb();
            if (mDownloadCityMapDaoSession == null) {
                Log.e("OfflineManager", "getDownloadCityDao mDownloadCityDaoSession is" + " null.");
                return null;
            }
        }
        return mDownloadCityMapDaoSession.getDownloadCityMapDao();
    }

    /**
     * getDownloadCityDaoSession calls this while already holding lock, so lock must let the same
     * thread take it again. Any Throwable yields false and leaves the session unset. A successful
     * open also starts asyncBackUpToSD(true, "map").
     */
    private boolean openDownloadCityDb() {
        lock.lock();
        try {
            String dbPath = FileUtil.getDatabasesDirPath(mContext) + "downloadcity.db";
            helper = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPath, null);
            database = helper.getWritableDatabase();
            DownloadCityMapDaoMaster downloadCityDaoMaster = new DownloadCityMapDaoMaster(database);
            mDownloadCityMapDaoSession = downloadCityDaoMaster.newSession();
            asyncBackUpToSD(true, "map");
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sets the debug flag first, so the logging in the load steps follows it, then delegates.
     */
    public void initOrUpgradeDatabase(OfflineDownloadListener listener, OfflineUpdateListener offlineUpdateListener, boolean isdeBug, boolean encrypt) {
        isDebug = isdeBug;
        initOrUpgradeDatabase(listener, offlineUpdateListener, encrypt);
    }

    /**
     * Returns at once; the result arrives later through the listener. The steps run in this order:
     * bundled catalogue copy, restore of the download database from storage, then the background
     * load.
     */
    public void initOrUpgradeDatabase(OfflineDownloadListener listener, OfflineUpdateListener offlineUpdateListener, boolean encrypt) {
        //首先将assets下的数据文件拷贝到apk内的database目录中
        copyAssetOfflineDBToDatabase("allcitycompile_v1.db");

        // The main file and its -shm and -wal companions are copied together, so SQLite sees a
        // matching database and journal state. The copy happens only when the copy on storage
        // exists.
        if(isFileExist(getCurrentSDCardDbPath("downloadcity.db"))){
            copyDatabase("downLoad",getCurrentSDCardDbPath("downloadcity.db"), getCurrentDatabasePath("downloadcity.db"));
            copyDatabase("downLoad",getCurrentSDCardDbPath("downloadcity.db-shm"), getCurrentDatabasePath("downloadcity.db-shm"));
            copyDatabase("downLoad",getCurrentSDCardDbPath("downloadcity.db-wal"), getCurrentDatabasePath("downloadcity.db-wal"));
        }
        initAllCityDb(new updateDateAllCityDbListener() {
            @Override
            public void finish() {
                // Set before notify, so a thread woken on waitObj already sees the helper as
                // initialised.
                isInited = true;
                try {
                    // notify must be called while holding waitObj's monitor, otherwise Java throws
                    // IllegalMonitorStateException. onInitComplete also runs inside that block.
                    synchronized (waitObj) {
                        waitObj.notify();
                        if (listener != null) {
                            listener.onInitComplete(isInited, OfflineParams.OFFLINE_MAP);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void exception(Exception e) {
                if (listener != null) {
                    listener.onFail(e);
                }
            }
        }, offlineUpdateListener, encrypt);
    }


    /**
     * The worker thread may first run the district check, depending on a stored preference. It
     * reloads the catalogue only when the province list or the city map is empty, then rebuilds
     * the download list. finish is called on every onFinished, whether the result is true or
     * false.
     */
    private void initAllCityDb(updateDateAllCityDbListener listener, OfflineUpdateListener offlineUpdateListener, boolean encrypt) {
        new Thread() {
            @Override
            public void run() {
                if (SharedPreferencesUtil.isPrCheckDistrict()) {
                    //查询更新行政区数据
                    checkUpdateDistrict(mContext, encrypt);
                }
                // Same class lock as the public getters, so they never read a half-built catalogue
                // from this thread.
                synchronized (OfflineMapDatabaseHelper.class) {
                    if (mProvinceList.size() == 0 || mCityInfoMap.size() == 0) {
                        updateAllCityList();
                    }
                }
                updateDownloadCityList(new OfflineAsyncListener() {

                    @Override
                    public void onFinished(boolean result) {
                        listener.finish();
                    }
                });

            }
        }.start();
    }

    /**
     * Loads the catalogue lazily. It returns the live static list, not a copy, and returns null
     * when loading left it empty.
     */
    public ArrayList<OfflineMapProvince> getOfflineProvinceList() {
        synchronized (OfflineMapDatabaseHelper.class) {
            if (mProvinceList.size() == 0) {
                updateAllCityList();
            }
            return (mProvinceList.size() == 0) ? null : mProvinceList;
        }
    }

    /**
     * Same lazy pattern as getOfflineProvinceList; null means the catalogue could not be loaded.
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        synchronized (OfflineMapDatabaseHelper.class) {
            if (mCityInfoMap.size() == 0) {
                updateAllCityList();
            }
            return (mCityInfoMap.size() == 0) ? null : mCityInfoMap;
        }
    }

    /**
     * Same lazy pattern; the returned list holds every city from both the special groups and the
     * provinces.
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        synchronized (OfflineMapDatabaseHelper.class) {
            if (mAllCityList.size() <= 0) {
                updateAllCityList();
            }
            return (mAllCityList.size() <= 0) ? null : mAllCityList;
        }
    }

    /**
     * Not under the class lock. When the list is empty it starts updateDownloadCityList, whose
     * remote callback may fill the list later, so this call can still return null.
     */
    public ArrayList<OfflineMapCity> getDownloadCityList() {
        if (mDownloadCityList.size() <= 0) {
            updateDownloadCityList(null);
        }
        return (mDownloadCityList.size() <= 0) ? null : mDownloadCityList;
    }

    /**
     * 更新离线下载缓存
     *
     * @param offlineMapCity
     * @return
     */
    public ArrayList<OfflineMapCity> addDownloadCityList(OfflineMapCity offlineMapCity) {
        // Reloads from the database first when the cache is empty, so the new city is not the only
        // entry. It is added only if no entry has the same adcode. For example, adding 110000
        // twice leaves one entry.
        if (mDownloadCityList.size() <= 0) {
            updateDownloadCityList(null);
        }
        boolean isContain = false;
        for (int i = 0; i < mDownloadCityList.size(); i++) {
            if (mDownloadCityList.get(i).getAdCode().equals(offlineMapCity.getAdCode())) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            mDownloadCityList.add(offlineMapCity);
        }
        return (mDownloadCityList.size() <= 0) ? null : mDownloadCityList;
    }

    /**
     * 更新离线下载缓存
     *
     * @param offlineMapCity
     * @return
     */
    public ArrayList<OfflineMapCity> removeDownloadCityList(OfflineMapCity offlineMapCity) {
        // Returns the shared list even when no entry matched. Matching is by adcode, but the
        // removal itself uses List.remove with the given object.
        if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
            for (int i = 0; i < mDownloadCityList.size(); i++) {
                if (mDownloadCityList.get(i).getAdCode().equals(offlineMapCity.getAdCode())) {
                    mDownloadCityList.remove(offlineMapCity);
                }
            }
        }
        return (mDownloadCityList);
    }


    /**
     * 更新本地缓存的所有城市列表
     */
    private void updateAllCityList() {
        // Re-entry guard. Every caller holds the class lock, so a call from another thread waits
        // for a running load to end instead of reaching this.
        if (isChecking) {
            return;
        }
        // Set before work starts and cleared on both the normal and the exception path, so a
        // failed load does not block later loads.
        isChecking = true;
        try {
            AllCityMapController controller = AllCityMapController.getInstance(mContext);
            ArrayList<AllCityCompile> allCityList = controller.getAllCitys();
            // The old caches are cleared only when the database returned rows. An empty result
            // keeps whatever was loaded before.
            if (allCityList != null && allCityList.size() > 0) {
                // All three caches are cleared before the rebuild, so a reload never duplicates
                // cities.
                if (mProvinceList != null) {
                    mProvinceList.clear();
                }
                if (mCityInfoMap != null) {
                    mCityInfoMap.clear();
                }
                if (mAllCityList != null) {
                    mAllCityList.clear();
                }
                // The three synthetic groups go first, in this order: 100000 national overview,
                // 900000 municipalities, 800000 Hong Kong and Macau. Each gets an empty list so
                // buildSpecialGroup finds it.
                OfflineMapProvince province = new OfflineMapProvince();
                province.setAdCode(100000);
                province.setProvinceName("全国概要图");
                province.setPinyin("quanguogaiyaotu");
                province.setJianpin("qggyt");
                mProvinceList.add(province);
                mCityInfoMap.put(100000, new ArrayList<OfflineMapCity>());

                OfflineMapProvince provinceZhiXiaShi = new OfflineMapProvince();
                provinceZhiXiaShi.setAdCode(900000);
                provinceZhiXiaShi.setProvinceName("直辖市");
                provinceZhiXiaShi.setPinyin("zhixiashi");
                provinceZhiXiaShi.setJianpin("zxs");
                mProvinceList.add(provinceZhiXiaShi);
                mCityInfoMap.put(900000, new ArrayList<OfflineMapCity>());

                OfflineMapProvince provinceGangAo = new OfflineMapProvince();
                provinceGangAo.setAdCode(800000);
                provinceGangAo.setProvinceName("港澳地区");
                provinceGangAo.setPinyin("gangaodiqu");
                provinceGangAo.setJianpin("gadq");
                mProvinceList.add(provinceGangAo);
                mCityInfoMap.put(800000, new ArrayList<OfflineMapCity>());

                // A row whose province passes isInBaseZhixiaMapWithPro goes to a special group.
                // The base map is tested by city code and wins first, then municipality, then
                // special region, both tested by province code. Such a row matching none of the
                // three is dropped. All other rows go under their own province. A non-numeric code
                // makes parseInt throw; the catch below then leaves the caches partly rebuilt.
                for (AllCityCompile cityInfo : allCityList) {
                    if (isInBaseZhixiaMapWithPro(Integer.parseInt(cityInfo.getProAdCode()))) {
                        if (isBaseMap(Integer.parseInt(cityInfo.getAdCode()))) {
                            buildSpecialGroup(cityInfo, 100000);
                        } else if (isMunicipalitiesCityWithPro(Integer.parseInt(cityInfo.getProAdCode()))) {
                            buildSpecialGroup(cityInfo, 900000);
                        } else if (isSpecialCityWithPro(Integer.parseInt(cityInfo.getProAdCode()))) {
                            buildSpecialGroup(cityInfo, 800000);
                        }
                    } else {
                        buildCityWithProvinceInfo(cityInfo);
                    }
                }

            } else if (isDebug) {
                Log.e("OfflineManager", "初始化离线搜索异常，获取所有城市列表为空。");
            }
            isChecking = false;
        } catch (Exception e) {
            isChecking = false;
            e.printStackTrace();
        }
    }

    /**
     * 重点省会城市、直辖市、港澳地区信息添加
     *
     * @param cityInfo
     */
    private void buildSpecialGroup(AllCityCompile cityInfo, int groupId) {
        // The group list is created if missing, so a group id without a synthetic entry still
        // works. The city is added to both the group and the flat list.
        OfflineMapCity city = null;
        ArrayList<OfflineMapCity> provinceCityList = mCityInfoMap.get(groupId, null);
        if (provinceCityList == null) {
            provinceCityList = new ArrayList<>();
            mCityInfoMap.put(groupId, provinceCityList);
        }
        city = new OfflineMapCity(Integer.parseInt(cityInfo.getAdCode()), cityInfo.getCityName());
        city.setProCode(Integer.valueOf(cityInfo.getProAdCode()));
        city.setProCityName(cityInfo.getProName());
        city.setPinyin(cityInfo.getPinyin());
        city.setJianpin(cityInfo.getJianpin());
        // An empty or null size becomes 0; otherwise the text is parsed, so "52428800" gives
        // 52428800L.
        city.setMapSize(TextUtils.isEmpty(cityInfo.getMapSize()) ? 0L : Long.parseLong(cityInfo.getMapSize()));
        city.setMapVersion(cityInfo.getVersion());
        city.setBbox(cityInfo.getBbox());
        provinceCityList.add(city);
        mAllCityList.add(city);
    }

    /**
     * The province entry is created from the first city row seen with that province code, taking
     * its name and pinyin from that row. The city list is fetched or created and put back on every
     * call, which is harmless for an existing list.
     */
    private void buildCityWithProvinceInfo(AllCityCompile cityInfo) {
        OfflineMapCity city = null;
        OfflineMapProvince provinece = getProvince(Integer.parseInt(cityInfo.getProAdCode()));
        if (provinece == null) {
            provinece = new OfflineMapProvince();
            provinece.setAdCode(Integer.valueOf(cityInfo.getProAdCode()));
            provinece.setProvinceName(cityInfo.getProName());
            provinece.setPinyin(cityInfo.getProPinyin());
            provinece.setJianpin(cityInfo.getProJianpin());
            mProvinceList.add(provinece);
        }
        ArrayList<OfflineMapCity> provinceCityList = mCityInfoMap.get(Integer.parseInt(cityInfo.getProAdCode()), null);
        if (provinceCityList == null) {
            provinceCityList = new ArrayList<>();
        }
        city = new OfflineMapCity(Integer.parseInt(cityInfo.getAdCode()), cityInfo.getCityName());
        city.setProCode(cityInfo.getProAdCode() == null ? 0 : Integer.parseInt(cityInfo.getProAdCode()));
        city.setProCityName(cityInfo.getProName());
        city.setPinyin(cityInfo.getPinyin());
        city.setJianpin(cityInfo.getJianpin());
        city.setMapSize(TextUtils.isEmpty(cityInfo.getMapSize()) ? 0L : Long.parseLong(cityInfo.getMapSize()));
        city.setMapVersion(cityInfo.getVersion());
        city.setBbox(cityInfo.getBbox());
        provinceCityList.add(city);
        mAllCityList.add(city);
        mCityInfoMap.put(Integer.parseInt(cityInfo.getProAdCode()), provinceCityList);
    }

    /**
     * Linear scan that returns the last match, or null when no province has that code.
     */
    private OfflineMapProvince getProvince(int provinceId) {
        OfflineMapProvince returnProvinece = null;
        for (OfflineMapProvince provinece : mProvinceList) {
            if (provinece.getAdCode().intValue() == provinceId) {
                returnProvinece = provinece;
            }
        }
        return returnProvinece;
    }


    /**
     * 获取数据库中下载所有城市列表，并校验本地数据更新
     */
    private synchronized void updateDownloadCityList(final OfflineAsyncListener listener) {
        // Synchronized on this instance, so two rebuilds of the same helper do not overlap. With
        // no database rows it reports success without any network request.
        try {
            DownloadCityMapController downloadCityController = DownloadCityMapController.getInstance(mContext);
            final List<DownloadCityMap> downloadCityList = downloadCityController.getDownloadCitys();
            if (downloadCityList == null || downloadCityList.size() <= 0) {
                if (listener != null) {
                    listener.onFinished(true);
                }
                return;
            }
            DownloadSearch downloadSearch = new DownloadSearch(mContext);
            // Every row id maps to the same five-field object, so the request body looks like
            // {"320100":{"m1":"0","m2":"0","m3":"0","m4":"0","m5":"0"}}.
            Map<String, Map<String, String>> mapAll = new HashMap<>();
            Map<String, String> map = new HashMap<>();
            map.put("m1", "0");
            map.put("m2", "0");
            map.put("m3", "0");
            map.put("m4", "0");
            map.put("m5", "0");
            for (int i = 0; i < downloadCityList.size(); i++) {
                DownloadCityMap downloadCity = downloadCityList.get(i);
                if (downloadCity != null) {
                    mapAll.put(downloadCity.getId().toString(), map);
                }
            }
            // onResult marks rows as needing an upgrade, then rebuilds the download list and the
            // upgrade set. onFailure rebuilds from the stored statuses alone. Both report success.
            downloadSearch.setOnDownloadListener(new DownloadSearch.OnDownloadListener() {
                @Override
                public void onResult(DownloadResult mapResult) {
                    if (mapResult != null && mapResult.getResultValue() != null && mapResult.getResultValue().size() > 0) {
                        for (int i = 0; i < mapResult.getResultValue().size(); i++) {
                            DownloadResult.ResultValue resultValue = mapResult.getResultValue().get(i);
                            if (resultValue != null && resultValue.getMap() != null && resultValue.getMap().getTarget_version() != null) {
                                String sgs = resultValue.getMap().getTarget_version().getSgs();
                                if (!TextUtils.isEmpty(sgs)) {
                                    for (int j = 0; j < downloadCityList.size(); j++) {
                                        DownloadCityMap downloadCity = downloadCityList.get(j);
                                        if (downloadCity != null) {
                                            // Rows without an id and results without an adcode
                                            // cannot be matched, so they are skipped.
                                            if (downloadCity.getId() == null || TextUtils.isEmpty(resultValue.getAdcode())) {
                                                continue;
                                            }
                                            if (downloadCity.getId().toString().equals(resultValue.getAdcode())) {
                                                // The sizes are compared as text. For example, a
                                                // server "2097152" against a stored 1048576 marks
                                                // the row 64 and stores 2097152 as its total size,
                                                // while equal sizes leave the row unchanged.
                                                if (!resultValue.getMap().getZip_size().equals(downloadCity.getMapTotalSize().toString())) {
                                                    downloadCity.setMapDownloadStatus(64);
                                                    downloadCity.setMapVersionNum(sgs);
                                                    downloadCity.setCityStatus(64);
                                                    downloadCity.setMapTotalSize(Long.parseLong(resultValue.getMap().getZip_size()));
                                                    // Only the first "aegis:/" prefix form is replaced.
                                                    // "aegis:/a/b.zip" becomes the base URL followed by
                                                    // "a/b.zip".
                                                    downloadCity.setMapUrl(resultValue.getMap().getUpdate_url().replace("aegis:/", OFFLINE_DOWNLOAD_BASE_URL));
                                                    if (isDebug) {
                                                        Log.i("OfflineManager", "OfflineMapDatabaseHelper updateDownloadCityList 有更新：" + resultValue.getAdcode());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The set is cleared and rebuilt from every database row on each run and
                    // always written, so a run that finds no upgrades also clears the stored
                    // entries. Entries have the form id&version, for example "320100&" followed by
                    // the sgs text.
                    UPGRADE_LISTS_MAP.clear();
                    // Each row attaches its catalogue city to mDownloadCityList, and rows now at
                    // status 64 are collected for the upgrade set.
                    for (DownloadCityMap downloadCity : downloadCityList) {
                        buildCityDownloadInfo(downloadCity, 0);
                        if (downloadCity.getMapDownloadStatus().intValue() == 64) {
                            UPGRADE_LISTS_MAP.add(downloadCity.getId().toString() + "&" + downloadCity.getMapVersionNum());
                        }
                    }
                    SharePreferenceUtil.getInstance(mContext).update("UPGRADE_LISTS_MAP", UPGRADE_LISTS_MAP);
                    if (listener != null) {
                        listener.onFinished(true);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    e.printStackTrace();
                    // Unlike onResult, the set is saved only when it is not empty. After a failed
                    // check, the previously stored upgrade entries therefore stay when nothing in
                    // the database is at status 64.
                    UPGRADE_LISTS_MAP.clear();
                    for (DownloadCityMap downloadCity : downloadCityList) {
                        buildCityDownloadInfo(downloadCity, 0);
                        if (downloadCity.getMapDownloadStatus().intValue() == 64) {
                            UPGRADE_LISTS_MAP.add(downloadCity.getId().toString() + "&" + downloadCity.getMapVersionNum());
                        }
                    }
                    if (UPGRADE_LISTS_MAP.size() > 0) {
                        SharePreferenceUtil.getInstance(mContext).update("UPGRADE_LISTS_MAP", UPGRADE_LISTS_MAP);
                    }
                    if (listener != null) {
                        listener.onFinished(true);
                    }
                }
            });
            // The map is turned into JSON text and sent with the base URL; its outcome comes back
            // only through the listener set above.
            downloadSearch.downloadCity(new JSONObject(mapAll).toString(), OFFLINE_DOWNLOAD_BASE_URL);
        } catch (DBException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFinished(false);
            }
        }
    }

    /**
     * numFlag counts the catalogue cities scanned and is passed as 0 for each row. After 100
     * cities it sleeps 50 ms and restarts, so a group of 250 cities pauses after the 101st and the
     * 202nd.
     */
    private void buildCityDownloadInfo(DownloadCityMap downloadCityMap, int numFlag) {
        int groupId = -1;
        if (downloadCityMap != null) {
            if (isBaseMap(downloadCityMap.getId().intValue())) {
                groupId = 100000;
            } else if (isMunicipalitiesCity(downloadCityMap.getId().intValue())) {
                groupId = 900000;
            } else if (isSpecialCity(downloadCityMap.getId().intValue())) {
                groupId = 800000;
            } else {
                // Any other code is rounded down to its province code. For example, 320105 / 10000
                // = 32, and 32 * 10000 gives 320000.
                groupId = (downloadCityMap.getId().intValue() / 10000) * 10000;
            }
            // When there is no group or it is empty, the row is not added to the download list.
            ArrayList<OfflineMapCity> belongCities = mCityInfoMap.get(groupId);
            if (belongCities != null && belongCities.size() > 0) {
                for (OfflineMapCity city : belongCities) {
                    numFlag++;
                    // 每处理100个城市暂停一下，避免长时间占用线程
                    if (numFlag > 100) {
                        try {
                            Thread.sleep(50L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        numFlag = 0;
                    }
                    if (city.getAdCode().intValue() == downloadCityMap.getId().intValue()) {
                        if (isDebug) {
                            Log.i("OfflineManager", "OfflineMapDatabaseHelper buildCityDownloadInfo belongCities 第" + numFlag + "个 :" + city.getAdCode() + "," + city.getCityName());
                        }
                        boolean isAdd = false;
                        // The local file sits in the offline map directory under the encrypted
                        // form of the city adcode.
                        File file = new File(FileUtil.getAppSDCardMapPath(mContext, OfflineParams.OFFLINE_MAP), EncryptUtil.getEncryptName(mContext, String.valueOf(city.getAdCode())));
                        long fileSize = city.getMapSize();
                        city.setDownloadedSize(downloadCityMap.getMapDownloadedSize());
                        // The status is decided in this order. Database status 64 stays 64. An
                        // existing file whose length equals the catalogue size gives 5. Any other
                        // existing file gives 3, for example 1000 bytes against 1200. No file with
                        // database status 5 gives 0 and resets the downloaded size. Otherwise the
                        // database status is copied.
                        if (downloadCityMap.getMapDownloadStatus().intValue() == 64) {
                            city.setStatus(64);
                            if (isDebug) {
                                Log.i("OfflineManager", "OfflineMapDatabaseHelper buildCityDownloadInfo 本地文件下载已完成但是被删除文件，更新下载状态为：state_undownload");
                            }
                        } else if (file.exists()) {
                            if (file.length() == fileSize) {
                                city.setStatus(5);
                                if (isDebug) {
                                    Log.i("OfflineManager", "OfflineMapDatabaseHelper buildCityDownloadInfo 本地文件长度一致，说明有效，更新下载状态为：state_download_completed");
                                }
                            } else {
                                city.setStatus(3);
                                if (isDebug) {
                                    Log.i("OfflineManager", "OfflineMapDatabaseHelper buildCityDownloadInfo 本地文件未下载完成或者文件异常，更新下载状态为：state_download_pause");
                                }
                            }
                        } else if (downloadCityMap.getMapDownloadStatus().intValue() == 5) {
                            city.setStatus(0);
                            city.setDownloadedSize(0L);
                            if (isDebug) {
                                Log.i("OfflineManager", "OfflineMapDatabaseHelper buildCityDownloadInfo 本地文件下载已完成但是被删除文件，更新下载状态为：state_undownload");
                            }

                        } else {
                            city.setStatus(downloadCityMap.getMapDownloadStatus());
                            if (isDebug) {
                                Log.i("OfflineManager", "OfflineMapDatabaseHelper buildCityDownloadInfo 本地文件不存在，当前状态为：" + downloadCityMap.getMapDownloadStatus());
                            }
                        }
                        // The city object is updated even when an entry with its adcode already
                        // exists; it is only appended when missing.
                        for (int i = 0; i < mDownloadCityList.size(); i++) {
                            if (mDownloadCityList.get(i).getAdCode().equals(city.getAdCode())) {
                                isAdd = true;
                                break;
                            }
                        }
                        if (!isAdd) {
                            mDownloadCityList.add(city);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies download fields onto every cached entry with the same adcode. A city not in the list
     * is not added, and the list is returned either way.
     */
    public ArrayList<OfflineMapCity> updateDownloadCityToList(OfflineMapCity cityInfo) {
        if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
            for (int i = 0; i < mDownloadCityList.size(); i++) {
                OfflineMapCity city = mDownloadCityList.get(i);
                if (cityInfo.getAdCode().equals(city.getAdCode())) {
                    city.setDownloadedSize(cityInfo.getDownloadedSize());
                    city.setStatus(cityInfo.getStatus());
                    city.setDownloadedSize(cityInfo.getDownloadedSize());
                    city.setMapSize(cityInfo.getMapSize());
                    city.setMapVersion(cityInfo.getMapVersion());
                    city.setBbox(cityInfo.getBbox());
                }
            }
        }
        return mDownloadCityList;
    }

    /**
     * 关闭数据库
     */
    public void closeDownloadDatabase() {
        // Runs under lock. When no helper exists, one is created and getWritableDatabase opens or
        // creates the file, so the close steps always have something to close.
        lock.lock();
        try {
            String dbPath = FileUtil.getDatabasesDirPath(mContext) + "downloadcity.db";
            if (helper == null) {
                helper = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPath, null);
            }
            database = helper.getWritableDatabase();
            if (helper != null) {
                helper.close();
                helper = null;
            }
            if (database != null) {
                database.close();
                database = null;
            }
            // Clearing the session makes the next getDownloadCityDaoSession or getDownloadCityDao
            // call reopen the database.
            if (mDownloadCityMapDaoSession != null) {
                mDownloadCityMapDaoSession.clear();
                mDownloadCityMapDaoSession = null;
            }
            // Runs after the close steps, still inside the lock, with false where
            // openDownloadCityDb passes true.
            asyncBackUpToSD(false,"map");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
}
