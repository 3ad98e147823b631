/*
 * Keeps one helper per offline storage path, each managing the downloaded-route database, while
 * all helpers share one static in-memory catalogue of provinces, group codes and cities built from
 * the all-city table. initOrUpgradeDatabase copies the bundled database and then works on a
 * background thread: an optional district check, a catalogue build when the catalogue is empty,
 * then a refresh of the downloaded-city list. That refresh asks the server for the current package
 * size of each downloaded city, marks rows whose size changed with status 64, saves their ids to
 * preferences, and links download state onto the catalogue's city objects. Completion is reported
 * by notifying waitObj and calling the init listener. The public getters build on demand and hand
 * out the shared lists themselves; the download session opens lazily under lock, and
 * closeDownloadDatabase drops it so the next access reopens it.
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
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineAsyncListener;
import cn.renrevan.offline.api.OfflineDownloadListener;
import cn.renrevan.offline.api.OfflineUpdateListener;
import cn.renrevan.offline.controller.AllCityRouteController;
import cn.renrevan.offline.controller.DownloadCityRouteController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.DownloadCityRoute;
import cn.renrevan.offline.db.DownloadCityRouteDao;
import cn.renrevan.offline.db.DownloadCityRouteDaoMaster;
import cn.renrevan.offline.db.DownloadCityRouteDaoSession;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.OfflineDataFileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class OfflineRouteDatabaseHelper extends BaseDatabaseHelper{

    /**
     * One helper per storage path returned by getCurrentOfflineDataStorage; the synchronized map
     * covers single gets and puts, and createInstance's class lock stops two threads from creating
     * helpers for the same path.
     */
    private static Map<String, OfflineRouteDatabaseHelper> map = Collections.synchronizedMap(new HashMap<String, OfflineRouteDatabaseHelper>());
    /**
     * Static lock for catalogue builds, so helpers for different storage paths still build one at
     * a time.
     */
    private static final Object CITY_LIST_LOCK = new Object();

    /**
     * The catalogue lists are static, so every helper instance reads and writes the same objects
     * and a build through one helper is seen by all.
     */
    private static ArrayList<OfflineMapProvince> mProvinceList = new ArrayList<OfflineMapProvince>();
    /**
     * City lists keyed by province adcode, or by one of the group codes 100000, 900000 and 800000
     * that updateAllCityList adds.
     */
    private static SparseArray<ArrayList<OfflineMapCity>> mCityInfoMap = new SparseArray<ArrayList<OfflineMapCity>>();
    /**
     * Every city from the last build in one flat list, sharing its OfflineMapCity objects with
     * mCityInfoMap.
     */
    private static ArrayList<OfflineMapCity> mAllCityList = new ArrayList<OfflineMapCity>();
    /**
     * Cities that have a download row, filled by buildCityDownloadInfo and edited by the add,
     * remove and update methods; its entries are the same objects held in mCityInfoMap.
     */
    private static ArrayList<OfflineMapCity> mDownloadCityList = new ArrayList<OfflineMapCity>();

    private DownloadCityRouteDaoSession mDownloadCityRouteDaoSession;
    /**
     * Adcode strings of downloaded cities whose status is 64, rebuilt on each download-list
     * refresh and saved to preferences under the key UPGRADE_LISTS_ROUTE.
     */
    private  volatile CopyOnWriteArraySet<String> UPGRADE_LISTS_ROUTE = new CopyOnWriteArraySet<>();

    /**
     * Set true by the init callback once the catalogue and download-list pass has finished;
     * closeDownloadDatabase does not reset it.
     */
    private boolean isInited = false;
    private SQLiteDatabase database = null;
    DownloadCityRouteDaoMaster.DevOpenHelper helper = null;
    private OfflineUpdateListener offlineUpdateListener;
    /**
     * True only while updateAllCityList is building; it is set and cleared inside CITY_LIST_LOCK
     * and also reset when the build throws.
     */
    private boolean isChecking = false;
    /**
     * Storage path under which this instance is kept in the static map.
     */
    private final String mCurrentSDCardPath;

    private OfflineRouteDatabaseHelper(String path) {
        this.mCurrentSDCardPath = path;
    }

    /**
     * Returns the helper for the current storage path, creating it on first request with
     * double-checked locking: the unlocked get serves the common case, and the second get inside
     * the class lock stops two threads that both missed from each creating and storing a helper.
     * The context passed on the first call for a path becomes mContext; later calls with other
     * contexts reuse the first one.
     */
    public static OfflineRouteDatabaseHelper createInstance(Context context) {
        // Calls the preference singleton with the application context before the lookup; later
        // preference calls in this class pass mContext instead.
        SharePreferenceUtil.getInstance(context.getApplicationContext());
        String mCurrentSDCardPath = OfflineDataFileUtil.getCurrentOfflineDataStorage(context);
        OfflineRouteDatabaseHelper offlineDatabaseHelper = map.get(mCurrentSDCardPath);
        if (offlineDatabaseHelper == null) {
            synchronized (OfflineRouteDatabaseHelper.class) {
                offlineDatabaseHelper =  map.get(mCurrentSDCardPath);
                if (offlineDatabaseHelper == null) {
                    offlineDatabaseHelper = new OfflineRouteDatabaseHelper(mCurrentSDCardPath);
                    offlineDatabaseHelper.mContext = context;
                    map.put(mCurrentSDCardPath, offlineDatabaseHelper);
                }
            }
        }
        return offlineDatabaseHelper;
    }

    public boolean isInited() {
        return isInited;
    }

    public void setIsInited(boolean isInited) {
        this.isInited = isInited;
    }

    /**
     * Opens the download database on first use, or after closeDownloadDatabase cleared the
     * session, and returns null if that open fails. openDownloadCityDb takes the same lock again
     * while it is held here, so this nested acquire relies on lock being re-entrant.
     */
    public DownloadCityRouteDaoSession getDownloadCityDaoSession() {
        lock.lock();
        try {
            if (mDownloadCityRouteDaoSession == null) {
                isDbOpen = openDownloadCityDb();
            }
            return mDownloadCityRouteDaoSession;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same lazy open as getDownloadCityDaoSession but without holding lock around the null check;
     * returns null, logging in debug mode, when the open fails, so callers must check the result.
     */
    private DownloadCityRouteDao getDownloadCityDao() {
        if (mDownloadCityRouteDaoSession == null) {
            isDbOpen = openDownloadCityDb();
            if (mDownloadCityRouteDaoSession == null) {
                if (OfflineRouteDatabaseHelper.this.isDebug) {
                    Log.e("OfflineManager", "getDownloadCityDao mDownloadCityDaoSession is null.");
                }
                return null;
            }
        }
        return mDownloadCityRouteDaoSession.getDownloadCityRouteDao();
    }

    /**
     * Creates a new open helper and session for downloadcity_route.db in the databases directory,
     * then starts the SD backup with true and the route tag. Any Throwable is printed and gives
     * false; a failure before the session line leaves mDownloadCityRouteDaoSession as it was.
     */
    private boolean openDownloadCityDb() {
        lock.lock();
        try {
            String dbPath = FileUtil.getDatabasesDirPath(mContext) + "downloadcity_route.db";
            helper = new DownloadCityRouteDaoMaster.DevOpenHelper(mContext, dbPath, null);
            database = helper.getWritableDatabase();
            mDownloadCityRouteDaoSession = new DownloadCityRouteDaoMaster(database).newSession();
            asyncBackUpToSD(true, "route");
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Stores the debug flag and update listener, then runs the three-argument overload.
     */
    public void initOrUpgradeDatabase(final OfflineDownloadListener listener, final OfflineUpdateListener offlineUpdateListener, boolean isDebug, boolean updateDb) {
        this.isDebug = isDebug;
        this.offlineUpdateListener = offlineUpdateListener;
        initOrUpgradeDatabase(listener, offlineUpdateListener, updateDb);
    }

    /**
     * Copies the bundled all-city database first, then does the rest on a background thread; this
     * method returns before the listener hears anything.
     */
    public void initOrUpgradeDatabase(final OfflineDownloadListener listener, final OfflineUpdateListener offlineUpdateListener, boolean updateDb) {
        copyAssetOfflineDBToDatabase("allcitycompile_v1.db");
        this.offlineUpdateListener = offlineUpdateListener;
        initAllCityDb(new updateDateAllCityDbListener() {
            @Override
            public void finish() {
                // Reached once the download-list refresh reports back, whether it succeeded or
                // not, because initAllCityDb calls finish for both statuses.
                isInited = true;
                try {
                    // notify wakes one thread waiting on waitObj; onInitComplete runs while that
                    // monitor is still held, and always receives true.
                    synchronized (waitObj) {
                        waitObj.notify();
                        if (listener != null) {
                            listener.onInitComplete(isInited, OfflineParams.OFFLINE_ROUTE);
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
        }, offlineUpdateListener, updateDb);
    }

    /**
     * Runs the whole init on a new thread: the optional district check, a catalogue build when
     * either static structure is empty, then the download-list refresh, whose completion calls
     * listener.finish.
     */
    private void initAllCityDb(final updateDateAllCityDbListener listener, final OfflineUpdateListener updateListener, final boolean updateDb) {
        new Thread() {
            @Override
            public void run() {
                offlineUpdateListener = updateListener;
                // The district check runs only when the preference flag is set; updateDb is passed
                // through to it.
                if (SharedPreferencesUtil.isPrCheckDistrict()) {
                    checkUpdateDistrict(mContext, updateDb);
                }
                // Skips the build when an earlier init, through this or another helper, already
                // filled the static catalogue.
                if (mProvinceList.size() == 0 || mCityInfoMap.size() == 0) {
                    updateAllCityList();
                }
                 // Must follow the catalogue build: buildCityDownloadInfo finds cities only inside
                 // mCityInfoMap, so with an empty catalogue no download entries would be added.
                 updateDownloadCityList(new OfflineAsyncListener() {
                     @Override
                     public void onFinished(boolean status) {
                         // finish is called for both true and false, so a database read failure
                         // still completes init.
                         listener.finish();
                     }
                 });
            }
        }.start();
    }

    /**
     * Builds the catalogue on demand and returns the shared static list itself, or null when it is
     * still empty after the build; changes made by a caller alter the catalogue for every helper.
     */
    public ArrayList<OfflineMapProvince> getOfflineProvinceList() {
        if (mProvinceList.size() == 0) {
            updateAllCityList();
        }
        return (mProvinceList.size() == 0) ? null : mProvinceList;
    }

    /**
     * Same on-demand pattern, returning the shared province-to-cities map or null.
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        if (mCityInfoMap.size() == 0) {
            updateAllCityList();
        }
        return (mCityInfoMap.size() == 0) ? null : mCityInfoMap;
    }

    /**
     * Same on-demand pattern for the flat city list.
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        if (mAllCityList.size() <= 0) {
            updateAllCityList();
        }
        return (mAllCityList.size() <= 0) ? null : mAllCityList;
    }

    /**
     * Triggers a refresh when empty, but the list is filled only inside the DownloadSearch
     * callbacks, so this call can still return null if those have not run by the time the size is
     * checked.
     */
    public ArrayList<OfflineMapCity> getDownloadCityList() {
        if (mDownloadCityList.size() <= 0) {
            updateDownloadCityList(null);
        }
        return (mDownloadCityList.size() > 0) ? mDownloadCityList : null;
    }

    /**
     * Appends the city unless one with an equal adCode is already listed, and returns the shared
     * list. Example: with 110000 and 440100 listed, adding another 440100 object leaves two
     * entries, while adding 310000 makes three.
     */
    public ArrayList<OfflineMapCity> addDownloadCityList(OfflineMapCity offlineMapCity) {
        if (mDownloadCityList.size() <= 0) {
            updateDownloadCityList(null);
        }

        boolean flag = false;
        for (int i = 0; i < mDownloadCityList.size(); i++) {
            OfflineMapCity city = mDownloadCityList.get(i);
            if (city.getAdCode().equals(offlineMapCity.getAdCode())) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            mDownloadCityList.add(offlineMapCity);
        }

        return (mDownloadCityList.size() > 0) ? mDownloadCityList : null;
    }

    /**
     * Entries are matched by adCode, but the removal itself uses List.remove(Object), which
     * compares the passed object by equals; the shared list is returned even when empty.
     */
    public ArrayList<OfflineMapCity> removeDownloadCityList(OfflineMapCity offlineMapCity) {
        if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
            for (int i = 0; i < mDownloadCityList.size(); i++) {
                OfflineMapCity city = mDownloadCityList.get(i);
                if (city.getAdCode().equals(offlineMapCity.getAdCode())) {
                    mDownloadCityList.remove(offlineMapCity);
                }
            }
        }

        return mDownloadCityList;
    }

    /**
     * Builds run one at a time across all helpers. A second call that arrives while a build is
     * running waits for it to end and then builds again.
     */
    protected void updateAllCityList() {
        synchronized (CITY_LIST_LOCK) {
        if (!isChecking) {
            isChecking = true;
            try {
                // Reads every row of the all-city table through the controller.
                ArrayList<AllCityCompile> allCityCompiles = AllCityRouteController.getInstance(mContext).getAllCitys();

                // Only a non-empty result clears and rebuilds; an empty or null result keeps the
                // previous catalogue and logs in debug mode.
                if ((allCityCompiles != null) && (allCityCompiles.size() > 0)) {

                    // mDownloadCityList is not cleared, so after a rebuild its entries still point
                    // at city objects from the earlier build.
                    if (mProvinceList != null) {
                        mProvinceList.clear();
                    }
                    if (mCityInfoMap != null) {
                        mCityInfoMap.clear();
                    }
                    if (mAllCityList != null) {
                        mAllCityList.clear();
                    }

                    // The three fixed groups are added first with empty city lists, so they lead
                    // mProvinceList in the order 100000, 900000, 800000.
                    OfflineMapProvince quanguogaiyaotu = new OfflineMapProvince();
                    quanguogaiyaotu.setAdCode(100000);
                    quanguogaiyaotu.setProvinceName("全国概要图");
                    quanguogaiyaotu.setPinyin("quanguogaiyaotu");
                    quanguogaiyaotu.setJianpin("qggyt");
                    mProvinceList.add(quanguogaiyaotu);
                    mCityInfoMap.put(100000, new ArrayList<OfflineMapCity>());

                    OfflineMapProvince zhixiashi = new OfflineMapProvince();
                    zhixiashi.setAdCode(900000);
                    zhixiashi.setProvinceName("直辖市");
                    zhixiashi.setPinyin("zhixiashi");
                    zhixiashi.setJianpin("zxs");
                    mProvinceList.add(zhixiashi);
                    mCityInfoMap.put(900000, new ArrayList<OfflineMapCity>());

                    OfflineMapProvince gangaodiqu = new OfflineMapProvince();
                    gangaodiqu.setAdCode(800000);
                    gangaodiqu.setProvinceName("港澳地区");
                    gangaodiqu.setPinyin("gangaodiqu");
                    gangaodiqu.setJianpin("gadq");
                    mProvinceList.add(gangaodiqu);
                    mCityInfoMap.put(800000, new ArrayList<OfflineMapCity>());


                    for (int i = 0; i < allCityCompiles.size(); i++) {
                        AllCityCompile item = allCityCompiles.get(i);
                        // Adcodes are stored as strings and parsed here; a non-numeric value
                        // throws, the catch below resets isChecking, and the lists stay partly
                        // built.
                        int pro_adcode = Integer.parseInt(item.getProAdCode());

                        // Rows whose province passes this check go to a group instead of a
                        // province: the city's own adcode is tested for the base map first, then
                        // the province for municipality and then special-city membership. A row
                        // that passes this check but none of the three is added nowhere.
                        if (isInBaseZhixiaMapWithPro(pro_adcode)) {
                            int adcode = Integer.parseInt(item.getAdCode());
                            if (isBaseMap(adcode)) {
                                buildSpecialGroup(item, 100000);
                            } else if (isMunicipalitiesCityWithPro(pro_adcode)) {
                                buildSpecialGroup(item, 900000);
                            } else if (isSpecialCityWithPro(pro_adcode)) {
                                buildSpecialGroup(item, 800000);
                            }
                        } else {
                            buildCityWithProvinceInfo(item);
                        }
                    }
                } else {
                    if (OfflineRouteDatabaseHelper.this.isDebug) {
                        Log.e("OfflineManager", "初始化离线搜索异常，获取所有城市列表为空。");
                    }
                }
                // Cleared on success and in the catch, so a failed build does not block the next
                // one.
                isChecking = false;
            } catch (Exception e) {
                isChecking = false;
                e.printStackTrace();
            }
        }
        }
    }

    /**
     * Appends a city built from the row to the given group's list, creating that list if absent,
     * and to mAllCityList. An empty route size gives a map size of 0; otherwise it is parsed as a
     * long.
     */
    private void buildSpecialGroup(AllCityCompile allCity, int group) {
        ArrayList<OfflineMapCity> allList = mCityInfoMap.get(group, null);
        if (allList == null) {
            allList = new ArrayList<OfflineMapCity>();
            mCityInfoMap.put(group, allList);
        }
        OfflineMapCity offlineMapCity = new OfflineMapCity(Integer.parseInt(allCity.getAdCode()), allCity.getCityName());
        offlineMapCity.setProCode(Integer.valueOf(allCity.getProAdCode()));
        offlineMapCity.setProCityName(allCity.getProName());
        offlineMapCity.setPinyin(allCity.getPinyin());
        offlineMapCity.setJianpin(allCity.getJianpin());
        offlineMapCity.setMapSize(TextUtils.isEmpty(allCity.getRouteSize()) ? 0 : Long.parseLong(allCity.getRouteSize()));
        offlineMapCity.setMapVersion(allCity.getCityMetaVersion());
        offlineMapCity.setBbox(allCity.getBbox());
        allList.add(offlineMapCity);
        mAllCityList.add(offlineMapCity);
    }

    /**
     * Finds or creates the province for the row, then appends the city to that province's list and
     * to mAllCityList. Example: the first row with province 440000 adds a province entry and a new
     * list under 440000; later rows with 440000 reuse both.
     */
    private void buildCityWithProvinceInfo(AllCityCompile allCity) {
        OfflineMapProvince qsProvince = getProvince(Integer.parseInt(allCity.getProAdCode()));
        if (qsProvince == null) {
            qsProvince = new OfflineMapProvince();
            qsProvince.setAdCode(Integer.valueOf(allCity.getProAdCode()));
            qsProvince.setProvinceName(allCity.getProName());
            qsProvince.setPinyin(allCity.getProPinyin());
            qsProvince.setJianpin(allCity.getProJianpin());
            mProvinceList.add(qsProvince);
        }
        int proCode = Integer.parseInt(allCity.getProAdCode());
        ArrayList<OfflineMapCity> allList = mCityInfoMap.get(proCode, null);
        if (allList == null) {
            allList = new ArrayList<OfflineMapCity>();
        }
        OfflineMapCity offlineMapCity = new OfflineMapCity(Integer.parseInt(allCity.getAdCode()), allCity.getCityName());
        offlineMapCity.setProCode(Integer.valueOf(allCity.getProAdCode()));
        offlineMapCity.setProCityName(allCity.getProName());
        offlineMapCity.setPinyin(allCity.getPinyin());
        offlineMapCity.setJianpin(allCity.getJianpin());
        offlineMapCity.setMapSize(TextUtils.isEmpty(allCity.getRouteSize()) ? 0 : Long.parseLong(allCity.getRouteSize()));
        offlineMapCity.setMapVersion(allCity.getCityMetaVersion());
        offlineMapCity.setBbox(allCity.getBbox());
        allList.add(offlineMapCity);
        mAllCityList.add(offlineMapCity);
        // put runs every time; for an existing list it stores the same object again.
        mCityInfoMap.put(proCode, allList);
    }

    /**
     * Linear scan of mProvinceList that keeps the last match and returns null when no province has
     * this code.
     */
    private OfflineMapProvince getProvince(int qsProCode) {
        OfflineMapProvince prov = null;
        for (OfflineMapProvince item : mProvinceList) {
            if (item.getAdCode().intValue() == qsProCode) {
                prov = item;
            }
        }
        return prov;
    }

    /**
     * Instance-synchronized, so only one refresh of the download list runs at a time. Both server
     * callbacks end in onFinished(true). A DBException while reading the table is printed and
     * ends in onFinished(false).
     */
    private synchronized void updateDownloadCityList(final OfflineAsyncListener listener) {
        try {
            // Reads all download rows; a DBException here ends in the catch below.
            final List<DownloadCityRoute> downloadCityRouteList = DownloadCityRouteController.getInstance(mContext).getDownloadCitys();

            // With no rows the listener gets true at once and mDownloadCityList is left as it is.
            if (downloadCityRouteList != null && downloadCityRouteList.size() > 0) {

                DownloadSearch ds = new DownloadSearch(mContext);
                Map<String, Map<String, String>> params = new HashMap<String, Map<String, String>>();
                // This local map shadows the static helper map, and its single instance with m1 to
                // m5 set to "0" is shared by every entry. Example: rows 110000 and 440100 give
                // {"110000":{"m1":"0",...},"440100":{...}}, with key order following HashMap.
                Map<String, String> map = new HashMap<String, String>();
                map.put("m1", "0");
                map.put("m2", "0");
                map.put("m3", "0");
                map.put("m4", "0");
                map.put("m5", "0");

                for (int i = 0; i < downloadCityRouteList.size(); i++) {
                    params.put(downloadCityRouteList.get(i).getId().toString(), map);
                }
                // The callback bodies run whenever DownloadSearch delivers them and work on the
                // same route objects read above.
                ds.setOnDownloadListener(new DownloadSearch.OnDownloadListener() {
                    @Override
                    public void onResult(DownloadResult downloadResult) {
                        if (downloadResult != null && downloadResult.getResultValue() != null && downloadResult.getResultValue().size() > 0) {
                            List<DownloadResult.ResultValue> downloadResultList = downloadResult.getResultValue();
                            for (int i = 0; i < downloadResultList.size(); i++) {
                                DownloadResult.ResultValue resultValue = downloadResultList.get(i);
                                // Only results carrying a non-empty route zip size are compared.
                                if (resultValue != null && resultValue.getRoute() != null && !TextUtils.isEmpty(resultValue.getRoute().getZip_size())) {

                                    for (int j = 0; j < downloadCityRouteList.size(); j++) {
                                        DownloadCityRoute route = downloadCityRouteList.get(j);

                                        // Rows are matched by comparing the row id as a string
                                        // with the result adcode.
                                        if (route != null && route.getId() != null &&
                                                !TextUtils.isEmpty(resultValue.getAdcode()) && route.getId().toString().equals(resultValue.getAdcode())) {
                                            // A route counts as changed when the server zip size
                                            // string differs from the stored total size. Example:
                                            // stored 1048576 against server "2097152" sets status
                                            // 64 on both status fields, stores 2097152 as the
                                            // total size and takes the new update URL with
                                            // "aegis:/" replaced by OFFLINE_DOWNLOAD_BASE_URL.
                                            if (!resultValue.getRoute().getZip_size().equals(route.getMapTotalSize().toString())) {
                                                route.setCityStatus(64);
                                                route.setMapDownloadStatus(64);
                                                route.setMapTotalSize(TextUtils.isEmpty(resultValue.getRoute().getZip_size()) ? 0 : Long.parseLong(resultValue.getRoute().getZip_size()));
                                                route.setMapUrl(resultValue.getRoute().getUpdate_url().replace("aegis:/", OFFLINE_DOWNLOAD_BASE_URL));
                                                UPGRADE_LISTS_ROUTE.add(resultValue.getAdcode());
                                                if (isDebug) {
                                                    Log.i("OfflineManager", "OfflinePoiDatabaseHelper updateDownloadCityList 有更新：" + resultValue.getAdcode());
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // The set is rebuilt from every row whose status is now 64, which covers
                        // rows marked in earlier runs as well as those just marked.
                        UPGRADE_LISTS_ROUTE.clear();
                        for (DownloadCityRoute res : downloadCityRouteList) {
                            // Each call starts its pause counter at 0, so the 100-city pacing
                            // counts within one downloaded row's group, not across the whole list.
                            buildCityDownloadInfo(res, 0);
                            if (res != null && res.getMapDownloadStatus() != null && res.getMapDownloadStatus() == 64) {
                                UPGRADE_LISTS_ROUTE.add(res.getId().toString());
                            }
                        }
                        // Preferences are written every time, so an empty result also replaces the
                        // previously stored set.
                        SharePreferenceUtil.getInstance(mContext).update("UPGRADE_LISTS_ROUTE", UPGRADE_LISTS_ROUTE);
                        if (listener != null)
                            listener.onFinished(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Without server data the set is rebuilt from stored statuses alone; it is
                        // saved only when non-empty, so the previously stored set survives an
                        // empty result, and the listener still gets true.
                        throwable.printStackTrace();
                        UPGRADE_LISTS_ROUTE.clear();
                        for (DownloadCityRoute res : downloadCityRouteList) {
                            buildCityDownloadInfo(res, 0);
                            if (res != null && res.getMapDownloadStatus() != null && res.getMapDownloadStatus() == 64) {
                                UPGRADE_LISTS_ROUTE.add(res.getId().toString());
                            }
                        }
                        if (UPGRADE_LISTS_ROUTE.size() > 0) {
                            SharePreferenceUtil.getInstance(mContext).update("UPGRADE_LISTS_ROUTE", UPGRADE_LISTS_ROUTE);
                        }
                        if (listener != null)
                            listener.onFinished(true);
                    }
                });
                // Sends the JSON body to OFFLINE_DOWNLOAD_BASE_URL; the answer arrives through the
                // listener set above.
                ds.downloadCity(new JSONObject(params).toString(), OFFLINE_DOWNLOAD_BASE_URL);
            } else {
                if (listener != null)
                    listener.onFinished(true);
            }
        } catch (DBException e) {
            // On a read failure mDownloadCityList is left unchanged and the listener gets false.
            e.printStackTrace();
            if (listener != null)
                listener.onFinished(false);
        }
    }

    /**
     * Finds the catalogue group for a download row, copies the row's status, downloaded size and
     * URL onto the matching city object, and appends that city to mDownloadCityList unless its
     * adCode is already listed. Because the object is shared, the new status also shows through
     * mCityInfoMap and mAllCityList.
     */
    private void buildCityDownloadInfo(DownloadCityRoute myCity, int loop) {
        if (myCity != null) {
            int proCode;
            if (isBaseMap(myCity.getId().intValue())) {
                proCode = 100000;
            } else if (isMunicipalitiesCity(myCity.getId().intValue())) {
                proCode = 900000;
            } else if (isSpecialCity(myCity.getId().intValue())) {
                proCode = 800000;
            } else {
                // Ordinary cities fall under their province code, found by zeroing the last four
                // digits: 440106 / 10000 * 10000 gives 440000.
                proCode = (myCity.getId().intValue() / 10000) * 10000;
            }
            // Nothing is added when the catalogue has no list for this code, as before
            // updateAllCityList has run.
            ArrayList<OfflineMapCity> belongCities = mCityInfoMap.get(proCode);
            if (belongCities != null && belongCities.size() > 0) {
                for (OfflineMapCity city : belongCities) {
                    loop++;
                    // pause briefly after every 100 cities
                    if (loop > 100) {
                        // With 250 cities in the group and loop starting at 0, the sleep runs when
                        // the counter reaches 101 at city 101 and again at city 202, the counter
                        // restarting at 0 each time.
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loop = 0;
                    }
                    // The scan goes on after a match, so every city with this adcode in the group
                    // is updated.
                    if (city.getAdCode().intValue() == myCity.getId().intValue()) {
                        if (isDebug) {
                            Log.i("OfflineManager", "OfflineDatabaseHelper buildCityDownloadInfo belongCities 第" + loop + "个 :" + city.getAdCode() + "," + city.getCityName());
                        }
                        city.setStatus(myCity.getMapDownloadStatus());
                        city.setDownloadedSize(myCity.getMapDownloadedSize());
                        city.setBaseUrl(myCity.getMapUrl());
                        boolean flag = false;
                        for (int i = 0; i < this.mDownloadCityList.size(); i++) {
                            OfflineMapCity cityTemp = mDownloadCityList.get(i);
                            if (cityTemp.getAdCode().equals(city.getAdCode())) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) this.mDownloadCityList.add(city);
                    }
                }
            }
        }
    }

    /**
     * Copies downloaded size, status, map size and version from the argument onto each listed city
     * with an equal adCode; a city not in the list is not added.
     */
    public ArrayList<OfflineMapCity> updateDownloadCityToList(OfflineMapCity offlineMapCity) {
        if (mDownloadCityList != null && mDownloadCityList.size() > 0) {
            for (int i = 0; i < mDownloadCityList.size(); i++) {
                OfflineMapCity city = mDownloadCityList.get(i);
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    city.setDownloadedSize(offlineMapCity.getDownloadedSize());
                    city.setStatus(offlineMapCity.getStatus());
                    city.setDownloadedSize(offlineMapCity.getDownloadedSize());
                    city.setMapSize(offlineMapCity.getMapSize());
                    city.setMapVersion(offlineMapCity.getMapVersion());
                }
            }
        }
        return mDownloadCityList;
    }

    /**
     * Fetches the helper's writable database so database holds the live connection when it is
     * closed; with no helper yet, this creates one and opens the file only to close it. Clearing
     * the session makes the next getDownloadCityDaoSession reopen the database, and the SD backup
     * is then started with false.
     */
    public void closeDownloadDatabase() {
        lock.lock();
        try {
            String dbPath = FileUtil.getDatabasesDirPath(mContext) + "downloadcity_route.db";
            if (helper == null) {
                helper = new DownloadCityRouteDaoMaster.DevOpenHelper(mContext, dbPath, null);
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
            if (mDownloadCityRouteDaoSession != null) {
                mDownloadCityRouteDaoSession.clear();
                mDownloadCityRouteDaoSession = null;
            }
            asyncBackUpToSD(false, "route");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

}
