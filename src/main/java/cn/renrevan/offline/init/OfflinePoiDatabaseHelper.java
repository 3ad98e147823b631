/*
 * Keeps one helper per offline-data storage path and uses it to serve the offline POI city
 * catalogue and the list of downloaded cities. Initialisation copies an asset database and then
 * starts a worker thread. That thread optionally checks districts, builds the static province and
 * city lists from the all-city table, and then merges the downloaded-city records into them.
 * Downloaded records are first sent to a remote search. Any city whose package size differs is
 * marked with status 64, and the set of such adcodes is saved to preferences. The catalogue must
 * exist before the merge runs, because matching only finds cities already grouped under their
 * province key. The lists are static, so every helper instance reads and changes the same data.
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
import cn.renrevan.offline.controller.AllCityPoiController;
import cn.renrevan.offline.controller.DownloadCityPoiController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.DownloadCityPoi;
import cn.renrevan.offline.db.DownloadCityPoiDao;
import cn.renrevan.offline.db.DownloadCityPoiDaoMaster;
import cn.renrevan.offline.db.DownloadCityPoiDaoSession;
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

public class OfflinePoiDatabaseHelper extends BaseDatabaseHelper {
    /**
     * Cache of helpers keyed by storage path. It is synchronized so that concurrent lookups and
     * inserts in createInstance do not corrupt the map.
     */
    private static Map<String, OfflinePoiDatabaseHelper> map = Collections.synchronizedMap(new HashMap<String, OfflinePoiDatabaseHelper>());
    /**
     * Adcodes whose remote package size differs from the stored one. Each check rebuilds the set,
     * and it is saved under the preference key UPGRADE_LISTS_POI.
     */
    private volatile CopyOnWriteArraySet<String> UPGRADE_LISTS_POI = new CopyOnWriteArraySet<>();
    /**
     * Static lists shared across all instances. mCityInfoMap groups cities under a province code
     * or one of the group codes 100000, 900000 and 800000, and mProvinceList holds the matching
     * provinces in insertion order.
     */
    private static ArrayList<OfflineMapProvince> mProvinceList = new ArrayList();
    private static SparseArray<ArrayList<OfflineMapCity>> mCityInfoMap = new SparseArray();
    private static ArrayList<OfflineMapCity> mAllCityList = new ArrayList();
    private static ArrayList<OfflineMapCity> mDownloadCityList = new ArrayList();
    private OfflineUpdateListener offlineUpdateListener;
    /**
     * Set to true by the finish callback of initOrUpgradeDatabase once the download list merge has
     * completed.
     */
    private boolean isInited = false;
    private SQLiteDatabase database = null;
    DownloadCityPoiDaoMaster.DevOpenHelper helper = null;
    /**
     * Reentry flag for updateAllCityList. It is reset on both the success path and the exception
     * path.
     */
    private boolean isChecking = false;
    /**
     * The storage path this helper was created for and is cached under in map.
     */
    private final String mCurrentSDCardPath;

    private OfflinePoiDatabaseHelper(String currentSDCardPath) {
        this.mCurrentSDCardPath = currentSDCardPath;
    }

    /**
     * Looks up the helper by the current storage path and creates it under the class lock only if
     * it is absent. The first caller's Context is stored, and later calls for the same path get
     * that instance without replacing it.
     */
    public static OfflinePoiDatabaseHelper createInstance(Context context) {
        // 初始化 SharePreferenceUtil
        SharePreferenceUtil.getInstance(context.getApplicationContext());
        String currentSDCardPath = OfflineDataFileUtil.getCurrentOfflineDataStorage(context);
        OfflinePoiDatabaseHelper helper = map.get(currentSDCardPath);
        if (helper == null) {
            synchronized (OfflinePoiDatabaseHelper.class) {
                // Checked again inside the lock, so two threads that both saw null cannot create
                // and store two helpers.
                helper = map.get(currentSDCardPath);
                if (helper == null) {
                    helper = new OfflinePoiDatabaseHelper(currentSDCardPath);
                    helper.mContext = context;
                    map.put(currentSDCardPath, helper);
                }
            }
        }
        return helper;
    }


    public boolean isInited() {
        return isInited;
    }

    public void setIsInited(boolean isInited) {
        this.isInited = isInited;
    }

    private DownloadCityPoiDaoSession mDownloadCityPoiDaoSession;

    /**
     * Opens the download database lazily under the lock. The result can still be null if opening
     * threw before the session was assigned.
     */
    public DownloadCityPoiDaoSession getDownloadCityDaoSession() {
        lock.lock();
        try {
            if (mDownloadCityPoiDaoSession == null) {
                isDbOpen = openDownloadCityDb();
            }
            return mDownloadCityPoiDaoSession;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null, with a debug log, when opening fails to produce a session. Callers must handle
     * that null.
     */
    private DownloadCityPoiDao getDownloadCityPoiDao() {
        if (mDownloadCityPoiDaoSession == null) {
            isDbOpen = openDownloadCityDb();
            if (mDownloadCityPoiDaoSession == null) {
                if (isDebug) {
                    Log.e("OfflineManager", "getDownloadCityDao mDownloadCityDaoSession is null.");
                }
                return null;
            }
        }
        return mDownloadCityPoiDaoSession.getDownloadCityPoiDao();
    }

    /**
     * Builds the database path, opens it writable, and creates a fresh session, then starts a
     * backup with flag true and tag "poi". Any Throwable gives false. An error in the backup step
     * also gives false even though the session is already set.
     */
    private boolean openDownloadCityDb(){
        lock.lock();
        try {
            final String dbPath = FileUtil.getDatabasesDirPath(mContext) + "downloadcity_poi.db";
            helper = new DownloadCityPoiDaoMaster.DevOpenHelper(mContext, dbPath, null);
            database = helper.getWritableDatabase();
            DownloadCityPoiDaoMaster mDaoMaster = new DownloadCityPoiDaoMaster(database);
            mDownloadCityPoiDaoSession = mDaoMaster.newSession();
            asyncBackUpToSD(true, "poi");
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Stores the debug flag and the update listener before delegating, so that logging in later
     * steps already follows the new flag.
     */
    public void initOrUpgradeDatabase(final OfflineDownloadListener listener, OfflineUpdateListener offlineUpdateListener, boolean isDebug, boolean prCheckDistrict) {
        this.isDebug = isDebug;
        this.offlineUpdateListener = offlineUpdateListener;
        initOrUpgradeDatabase(listener, offlineUpdateListener, prCheckDistrict);
    }

    /**
     * The asset copy runs on the calling thread before the worker thread starts. Only the tables
     * read afterwards happen on the worker.
     */
    public void initOrUpgradeDatabase(final OfflineDownloadListener listener, OfflineUpdateListener offlineUpdateListener, final boolean prCheckDistrict) {
        // 从 assets 下拷贝离线地图数据库
        copyAssetOfflineDBToDatabase("allcitycompile_v1.db");

        this.offlineUpdateListener = offlineUpdateListener;
        // finish runs from updateDownloadCityList's onFinished, so on the remote path it fires
        // from the search callback, not from the worker itself.
        initAllCityDb(new updateDateAllCityDbListener() {
            @Override
            public void finish() {
                isInited = true;
                try {
                    // notify must be called while holding waitObj's monitor. It wakes one waiting
                    // thread, and the listener is told the result inside the same block.
                    synchronized (waitObj) {
                        waitObj.notify();
                        if (listener != null) {
                            listener.onInitComplete(isInited, OfflineParams.OFFLINE_POI);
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
        }, offlineUpdateListener, prCheckDistrict);
    }

    /**
     * Runs the steps on a new thread in a fixed order: district check, then catalogue build, then
     * download merge, then listener.finish.
     */
    private void initAllCityDb(updateDateAllCityDbListener listener, final OfflineUpdateListener offlineUpdateListener, final boolean prCheckDistrict){
        new Thread(){
            @Override
            public void run() {
                OfflinePoiDatabaseHelper.this.offlineUpdateListener = offlineUpdateListener;
                //检测行政区域是否有更新
                if (SharedPreferencesUtil.isPrCheckDistrict()) {
                    checkUpdateDistrict(mContext, prCheckDistrict);
                }

                /**初始化 查询信息列表 all allcity*/
                if (mProvinceList.size() == 0 || mCityInfoMap.size() == 0) {
                    updateAllCityList();
                }

                //初始下载列表缓存 查询已下载内容
                updateDownloadCityList(new OfflineAsyncListener() {
                    @Override
                    public void onFinished(boolean success) {
                        listener.finish();
                    }
                });
            }
        }.start();
    }

    //OfflinePoiDatabaseHelper 公用方法
    public ArrayList<OfflineMapProvince> getOfflineProvinceList(){
        if (mProvinceList.size() == 0) {
            updateAllCityList();
        }
        return mProvinceList.size()==0?null:mProvinceList;
    }
    /**
     * Same lazy build as above. The SparseArray is returned live, with group codes as keys.
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList(){

        if (mCityInfoMap.size() == 0) {
            updateAllCityList();
        }
        return mCityInfoMap.size()==0?null:mCityInfoMap;
    }

    /**
     * Flat list of every catalogue city, filled alongside the groups. It is null while empty.
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList(){

        if (mAllCityList.size() <= 0) {
            updateAllCityList();
        }
        return mAllCityList.size() <= 0?null:mAllCityList;
    }

    /**
     * An empty list triggers a refresh. When downloaded rows exist, the list is filled only when
     * the search reports back, so this can still return null.
     */
    public ArrayList<OfflineMapCity> getDownloadCityList(){

        if (mDownloadCityList.size() <= 0) {
            updateDownloadCityList(null);
        }
        return mDownloadCityList.size() <= 0?null:mDownloadCityList;
    }

    /**
     * Loads the download list if it is empty, then adds the city unless one with the same adCode
     * is already there. For example, adding 110100 twice leaves a single entry.
     */
    public ArrayList<OfflineMapCity> addDownloadCityList(OfflineMapCity cityInfo){
        if (mDownloadCityList.size() <= 0) {
            updateDownloadCityList(null);
        }
        //有则不添加
        boolean isExist = false;
        for (int i = 0; i < mDownloadCityList.size(); i++) {
            OfflineMapCity cityInfo_t = mDownloadCityList.get(i);
            if (cityInfo_t.getAdCode().equals(cityInfo.getAdCode())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            mDownloadCityList.add(cityInfo);
        }
        return mDownloadCityList.size() <= 0?null:mDownloadCityList;
    }

    /**
     * Matching is by adCode, but removal passes the given object to ArrayList.remove(Object),
     * which relies on OfflineMapCity equality. The live list is returned.
     */
    public ArrayList<OfflineMapCity> removeDownloadCityList (OfflineMapCity cityInfo) {
        if (mDownloadCityList != null && mDownloadCityList.size()>0){
            for (int i=0; i<mDownloadCityList.size(); i++) {
                if (mDownloadCityList.get(i).getAdCode().equals(cityInfo.getAdCode())){
                    mDownloadCityList.remove(cityInfo);
                }
            }
        }
        return mDownloadCityList;
    }

    /**
     * onFinished is called on every path. A DBException is printed and reported with false.
     */
    private synchronized void updateDownloadCityList(final OfflineAsyncListener syncListener) {
        try {
            // Reads all downloaded-city rows. A DBException thrown here is handled by the catch
            // below.
            final List<DownloadCityPoi> downloadCityPoiList = DownloadCityPoiController.getInstance(mContext).getDownloadCitys();
            //查询DB 返回结果
            if (downloadCityPoiList != null && downloadCityPoiList.size() > 0) {

                DownloadSearch search = new DownloadSearch(mContext);
                Map<String, Object> params = new HashMap<>();
                // One map holding "0" for m1 through m5 is used as the value for every id. Ids
                // 110100 and 310100 therefore give the body {"110100":{...},"310100":{...}}, with
                // the same inner object under both keys.
                Map<String, Object> info = new HashMap<>();
                info.put("m1", "0");
                info.put("m2", "0");
                info.put("m3", "0");
                info.put("m4", "0");
                info.put("m5", "0");
                for (int i=0; i<downloadCityPoiList.size(); i++) {
                    // Keys are id strings, so duplicate ids collapse into one entry.
                    params.put(downloadCityPoiList.get(i).getId().toString(), info);
                }
                search.setOnDownloadListener(new DownloadSearch.OnDownloadListener() {
                    @Override
                    public void onResult(DownloadResult result) {
                        // Cleared per result and saved every time, so a check finding no
                        // updates also replaces the previously saved set in preferences.
                        UPGRADE_LISTS_POI.clear();
                        // Each result that has a non-empty POI zip size is compared with the
                        // record whose id equals its adcode.
                        if (result != null && result.getResultValue() != null && result.getResultValue().size() > 0) {
                            for (int i = 0; i < result.getResultValue().size(); i++) {
                                DownloadResult.ResultValue value = result.getResultValue().get(i);
                                if (value != null && value.getPoi() != null && !TextUtils.isEmpty(value.getPoi().getZip_size())) {
                                    for (int location = 0; location < downloadCityPoiList.size(); location++) {
                                        DownloadCityPoi dbCityInfo = downloadCityPoiList.get(location);
                                        if (dbCityInfo != null && dbCityInfo.getId() != null && !TextUtils.isEmpty(value.getAdcode()) && dbCityInfo.getId().toString().equals(value.getAdcode())) {
                                            // The comparison is made on strings. A stored size of
                                            // 1048576 against a server value of "2097152" counts
                                            // as an update.
                                            if (!value.getPoi().getZip_size().equals(dbCityInfo.getMapTotalSize().toString())) {//有更新
                                                //需要更新
                                                dbCityInfo.setCityStatus(64);
                                                dbCityInfo.setMapDownloadStatus(64);
                                                // The size is replaced with the server value. For
                                                // the example above, the total size becomes 2097152.
                                                dbCityInfo.setMapTotalSize(Long.parseLong(value.getPoi().getZip_size()));
                                                dbCityInfo.setMapUrl(value.getPoi().getUpdate_url().replace("aegis:/", OFFLINE_DOWNLOAD_BASE_URL));
                                                UPGRADE_LISTS_POI.add(value.getAdcode());
                                                if (isDebug) {
                                                    if (isDebug) {
                                                        Log.i("OfflineManager", "OfflinePoiDatabaseHelper updateDownloadCityList 有更新：" + value.getAdcode());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every record, updated or not, is merged into the catalogue and the
                        // download list. Each call starts its throttle counter at 0.
                        for (DownloadCityPoi dbCityInfo : downloadCityPoiList) {
                            buildCityDownloadInfo(dbCityInfo, 0);
                        }
                        // The set is saved even when it is empty.
                        SharePreferenceUtil.getInstance(mContext).update("UPGRADE_LISTS_POI", UPGRADE_LISTS_POI);
                        if (syncListener != null) {
                            syncListener.onFinished(true);
                        }

                    }
                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();

                        // With no server data, the set is rebuilt from the statuses each record
                        // already holds.
                        UPGRADE_LISTS_POI.clear();
                        for (DownloadCityPoi dbCityInfo : downloadCityPoiList) {
                            buildCityDownloadInfo(dbCityInfo, 0);
                            if (dbCityInfo.getMapDownloadStatus() == 64) {
                                //需要更新
                                UPGRADE_LISTS_POI.add(dbCityInfo.getId().toString());
                            }
                        }
                        // The set is saved only when it is non-empty, so an earlier saved set
                        // survives a failed check that finds nothing. The listener still receives
                        // true.
                        if (UPGRADE_LISTS_POI.size()>0) {
                            SharePreferenceUtil.getInstance(mContext).update("UPGRADE_LISTS_POI", UPGRADE_LISTS_POI);
                        }
                        if (syncListener != null) {
                            syncListener.onFinished(true);
                        }

                    }
                });
                // Sends the id map as a JSON string and receives the outcome through the listener
                // set above.
                search.downloadCity(new JSONObject(params).toString(), OFFLINE_DOWNLOAD_BASE_URL);
            } else {
                if (syncListener != null) {
                    syncListener.onFinished(true);
                }
            }

        } catch (DBException e) {
            e.printStackTrace();
            if (syncListener != null) {
                syncListener.onFinished(false);
            }
        }
    }

    /**
     * The structures are cleared only when the source has rows, so an empty read keeps the
     * previous catalogue. The three fixed groups are seeded first, and then each row is routed by
     * its province code.
     */
    protected synchronized void updateAllCityList() {
        // Reentry guard. A call from another thread waits until a running build ends, then builds
        // again.
        if (!isChecking) {
            isChecking = true;
            try {
                ArrayList<AllCityCompile> allCityList = AllCityPoiController.getInstance(mContext).getAllCitys();
                if (allCityList != null && allCityList.size() > 0) {
                    if ((mProvinceList != null)) {
                        mProvinceList.clear();
                    }
                    if ((mCityInfoMap != null)) {
                        mCityInfoMap.clear();
                    }
                    if (mAllCityList != null) {
                        mAllCityList.clear();
                    }
                    OfflineMapProvince p = new OfflineMapProvince();
                    p.setAdCode(100000);
                    p.setProvinceName("全国概要图");
                    p.setPinyin("quanguogaiyaotu");
                    p.setJianpin("qggyt");
                    mProvinceList.add(p);
                    mCityInfoMap.put(100000, new ArrayList<OfflineMapCity>());
                    p = new OfflineMapProvince();
                    p.setAdCode(900000);
                    p.setProvinceName("直辖市");
                    p.setPinyin("zhixiashi");
                    p.setJianpin("zxs");
                    mProvinceList.add(p);
                    mCityInfoMap.put(900000, new ArrayList<OfflineMapCity>());
                    p = new OfflineMapProvince();
                    p.setAdCode(800000);
                    p.setProvinceName("港澳地区");
                    p.setPinyin("gangaodiqu");
                    p.setJianpin("gadq");
                    mProvinceList.add(p);
                    mCityInfoMap.put(800000, new ArrayList<OfflineMapCity>());
                    for (AllCityCompile cityInfoDBEntity : allCityList) {

                        // A non-numeric code throws NumberFormatException. The outer catch handles
                        // it, which stops the loop and leaves the lists partly built.
                        if (isInBaseZhixiaMapWithPro(Integer.parseInt(cityInfoDBEntity.getProAdCode()))) {
                            if (isBaseMap(Integer.parseInt(cityInfoDBEntity.getAdCode()))){
                                //全国概要图
                                //1.1 构造 全国概要图
                                buildSpecialGroup(cityInfoDBEntity, 100000);
                            } else if (isMunicipalitiesCityWithPro(Integer.parseInt(cityInfoDBEntity.getProAdCode()))) {
                                //直辖市
                                //1.2 构造 直辖市
                                buildSpecialGroup(cityInfoDBEntity, 900000);
                            } else if (isSpecialCityWithPro(Integer.parseInt(cityInfoDBEntity.getProAdCode()))) {
                                //港澳地区
                                //1.3 构造 港澳地区
                                buildSpecialGroup(cityInfoDBEntity, 800000);

                            }
                            //如果不是特殊城市则过滤
                        } else {
                            //2 正常处理城市
                            buildCityWithProvinceInfo(cityInfoDBEntity);
                        }
                    }

                } else {
                    if (isDebug) {
                        Log.e("OfflineManager", "初始化离线搜索异常，获取所有城市列表为空。");
                    }
                }
                isChecking = false;
            } catch (Exception e) {
                isChecking = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the city both to its group and to the flat list. The group list is created only if the
     * seed at that code is missing.
     */
    private void buildSpecialGroup(AllCityCompile cityInfo, int SPECIAL_CITY_CODE){
        ArrayList<OfflineMapCity> baseMapMapCityList = mCityInfoMap.get(SPECIAL_CITY_CODE, null);
        if (baseMapMapCityList == null) {
            baseMapMapCityList = new ArrayList<OfflineMapCity>();
            mCityInfoMap.put(SPECIAL_CITY_CODE, baseMapMapCityList);
        }
        OfflineMapCity mapCity = new OfflineMapCity(Integer.parseInt(cityInfo.getAdCode()), cityInfo.getCityName());
        mapCity.setProCode(Integer.valueOf(cityInfo.getProAdCode()));
        mapCity.setProCityName(cityInfo.getProName());
        mapCity.setPinyin(cityInfo.getPinyin());
        mapCity.setJianpin(cityInfo.getJianpin());
        // An empty POI size is stored as 0. Otherwise the string is parsed as a long.
        mapCity.setMapSize(cn.renrevan.commons.utils.TextUtils.isEmpty(cityInfo.getPoiSize()) ? 0 : Long.parseLong(cityInfo.getPoiSize()));
        mapCity.setMapVersion(cityInfo.getCityMetaVersion());
        mapCity.setBbox(cityInfo.getBbox());
        baseMapMapCityList.add(mapCity);
        mAllCityList.add(mapCity);

    }
    /**
     * Creates the province the first time one of its cities appears. Provinces therefore follow
     * the three fixed groups in first-seen order.
     */
    private void buildCityWithProvinceInfo(AllCityCompile cityInfo){
        //2.1 构造 省份
        OfflineMapProvince proPInfo = getProvince(Integer.parseInt(cityInfo.getProAdCode()));
        if (proPInfo == null) {
            proPInfo = new OfflineMapProvince();
            proPInfo.setAdCode(Integer.valueOf(cityInfo.getProAdCode()));
            proPInfo.setProvinceName(cityInfo.getProName());
            proPInfo.setPinyin(cityInfo.getProPinyin());
            proPInfo.setJianpin(cityInfo.getProJianpin());
            mProvinceList.add(proPInfo);
        }
        int proCode = Integer.parseInt(cityInfo.getProAdCode());
        // A new list is created for the first city of a province and is stored back in
        // mCityInfoMap by the put below.
        ArrayList<OfflineMapCity> childMapCityList = mCityInfoMap.get(proCode, null);
        if (childMapCityList == null) {
            childMapCityList = new ArrayList<OfflineMapCity>();
        }
        OfflineMapCity mapCity = new OfflineMapCity(Integer.parseInt(cityInfo.getAdCode()), cityInfo.getCityName());
        mapCity.setProCode(Integer.valueOf(cityInfo.getProAdCode()));
        mapCity.setProCityName(cityInfo.getProName());
        mapCity.setPinyin(cityInfo.getPinyin());
        mapCity.setJianpin(cityInfo.getJianpin());
        mapCity.setMapSize(cn.renrevan.commons.utils.TextUtils.isEmpty(cityInfo.getPoiSize()) ? 0 : Long.parseLong(cityInfo.getPoiSize()));
        mapCity.setMapVersion(cityInfo.getCityMetaVersion());
        mapCity.setBbox(cityInfo.getBbox());
        childMapCityList.add(mapCity);
        mAllCityList.add(mapCity);
        mCityInfoMap.put(proCode, childMapCityList);
    }
    /**
     * Linear scan that returns the last province with that code, or null if there is none.
     */
    private OfflineMapProvince getProvince(int code) {
        OfflineMapProvince P = null;
        for (OfflineMapProvince p : mProvinceList) {
            if (p.getAdCode() == code) {
                P = p;
            }
        }

        return P;
    }

    /**
     * Derives the group key from the downloaded id, finds the matching catalogue city, copies its
     * download state onto it, and appends the city to the download list once.
     */
    private void buildCityDownloadInfo(DownloadCityPoi downloadCityPoi, int location) {
        if (downloadCityPoi == null){
            return;
        }
        int key = 0;
        if (isBaseMap(downloadCityPoi.getId().intValue())) {
            //全国概要图
            key = 100000;
        } else if (isMunicipalitiesCity(downloadCityPoi.getId().intValue())) {
            //直辖市
            key = 900000;
        } else if (isSpecialCity(downloadCityPoi.getId().intValue())) {
            //港澳地区
            key = 800000;
        } else {
            //普通城市
            key = downloadCityPoi.getId().intValue() / 10000 * 10000;
        }


        // SparseArray.get returns null for an absent key, so an unknown group matches nothing.
        ArrayList<OfflineMapCity> mapCityList = mCityInfoMap.get(key);
        if (mapCityList != null && mapCityList.size() > 0) {
            for (OfflineMapCity mapCity : mapCityList) {
                // Counts every city scanned and sleeps 50 ms each time the count passes 100.
                // Scanning 250 cities therefore sleeps twice, after the 101st and the 202nd.
                location++;
                if (location > 100) {
                    //每100次缓存数据 延时
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    location = 0;
                }
                // Ids are compared as ints. The loop keeps going after a match.
                if (mapCity.getAdCode().intValue() == downloadCityPoi.getId().intValue()) {

                    mapCity.setStatus(downloadCityPoi.getMapDownloadStatus());
                    mapCity.setDownloadedSize(downloadCityPoi.getMapDownloadedSize());
                    mapCity.setBaseUrl(downloadCityPoi.getMapUrl());
                    // Duplicates are checked by adCode, so calling this again for the same record
                    // does not add a second entry.
                    boolean isExist = false;
                    for (int i = 0; i < mDownloadCityList.size(); i++) {
                        OfflineMapCity cityInfo_t = mDownloadCityList.get(i);
                        if (cityInfo_t.getAdCode().equals(mapCity.getAdCode())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        mDownloadCityList.add(mapCity);
                    }
                }
            }
        }
    }

    /**
     * Copies progress, status, size and version onto the entry with the same adCode. A city not
     * already in the list is not added, and an empty list is returned unchanged.
     */
    public ArrayList<OfflineMapCity> updateDownloadCityToList(OfflineMapCity cityInfo) {
        if (mDownloadCityList == null || mDownloadCityList.size() <= 0) {
            return mDownloadCityList;
        }
        for (int i=0; i<mDownloadCityList.size(); i++) {
            OfflineMapCity downloadCityInfo = mDownloadCityList.get(i);
            if (cityInfo.getAdCode().equals(downloadCityInfo.getAdCode())){
                downloadCityInfo.setDownloadedSize(cityInfo.getDownloadedSize());
                downloadCityInfo.setStatus(cityInfo.getStatus());
                downloadCityInfo.setDownloadedSize(cityInfo.getDownloadedSize());
                downloadCityInfo.setMapSize(cityInfo.getMapSize());
                downloadCityInfo.setMapVersion(cityInfo.getMapVersion());
            }
        }
        return mDownloadCityList;
    }

    /**
     * Runs under the lock so it cannot interleave with openDownloadCityDb. It creates a helper if
     * there is none and obtains a database handle, then closes both and drops the session. Because
     * the session ends up null, the next getDownloadCityDaoSession opens the database again.
     */
    public void closeDownloadDatabase() {
        lock.lock();
        try {
            final String dbPath = FileUtil.getDatabasesDirPath(mContext) + "downloadcity_poi.db";
            if (helper == null){
                helper = new DownloadCityPoiDaoMaster.DevOpenHelper(mContext, dbPath, null);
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
            if (mDownloadCityPoiDaoSession != null) {
                mDownloadCityPoiDaoSession.clear();
                mDownloadCityPoiDaoSession = null;
            }
            // A backup with flag false follows the close, matching the true backup done after
            // opening.
            asyncBackUpToSD(false, "poi");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
}
