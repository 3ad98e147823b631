/*
 * Keeps a greenDAO session on the on-device city database and copies database files between the
 * app's databases directory, two SD-card locations and the app assets. It also checks a remote
 * metadata service and rebuilds city rows from it. getAllCityDaoSession stores the Context that
 * every path helper and open method reads, and it opens the database lazily under a shared
 * ReentrantLock. checkUpdateDistrict makes one list request. When the district or city-meta
 * version differs from the stored preference, it makes a second request, and a background thread
 * then turns the reply into AllCityCompile rows for the map, POI or route controller. Static
 * helpers sort adcodes into the base-map, municipality and special-region groups, and a comparator
 * orders cities by status and pinyin.
 */
package cn.renrevan.offline.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.renrevan.api.services.offlinemap.PrMetaSearch;
import cn.renrevan.api.services.offlinemap.model.MetaCity;
import cn.renrevan.api.services.offlinemap.model.MetaDb;
import cn.renrevan.api.services.offlinemap.model.PrCityMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrDistrictMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrMetaResult;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.AllCityPoiController;
import cn.renrevan.offline.controller.AllCityRouteController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.AllCityCompileDao;
import cn.renrevan.offline.db.AllCityCompileDaoMaster;
import cn.renrevan.offline.db.AllCityCompileDaoSession;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/*
 * 数据库帮助类。处理离线包信息数据库，包括打开、更新、另存为。
 */
public class BaseDatabaseHelper {

    /**
     * Callback pair: exception receives the error that stopped an update and finish signals that
     * it completed.
     */
    protected interface updateDateAllCityDbListener {
        void exception(Exception e);

        void finish();
    }

    /**
     * Each of the three download databases has -shm and -wal companion files, and finalBackUpToSD
     * copies both companions before the main file.
     */
    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY = "downloadcity.db";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_SHM = "downloadcity.db-shm";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_WAL = "downloadcity.db-wal";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_POI = "downloadcity_poi.db";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_POI_SHM = "downloadcity_poi.db-shm";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_POI_WAL = "downloadcity_poi.db-wal";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE = "downloadcity_route.db";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE_SHM = "downloadcity_route.db-shm";

    public static final String DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE_WAL = "downloadcity_route.db-wal";

    /**
     * File name of the all-city database inside the databases directory, used when opening it,
     * reopening it and copying it to the SD card.
     */
    protected static final String DB_OFFLINE_NAME_ALL_CITY_COMPILE = "allcitycompile_v1.db";

    protected static final String TAG = "OfflineManager";
    
    /**
     * Group codes that analysisDistrictResultJson writes as the province adcode in place of a
     * province's own code, so that 100000, the municipalities and the special regions each form
     * one group.
     */
    public static final int BASE_MAP_GROUP = 100000;

    public static final int MUNICIPALITY_GROUP = 900000;

    public static final int SPECIAL_GROUP = 800000;

    /**
     * Read from preferences once, when the class loads, and passed as the base URL to every
     * PrMetaSearch request here; the analysis methods instead re-read the preference for each
     * row's fromType.
     */
    public static String OFFLINE_DOWNLOAD_BASE_URL = SharedPreferencesUtil.getOfflineDownloadBaseUrl();

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day.
     */
    public static final int CHECK_OFFLINE_DATE = 24 * 60 * 60 * 1000;

    /**
     * Orders cities by status. If either status is 1, statuses compare as numbers, so 1 sorts
     * ahead of 5. If both are 5, pinyin decides, with null first. If exactly one is 5, the
     * statuses compare in ascending order unless one of them is 64, and then the order is
     * reversed: 64 against 5 gives cityCompare(5, 64) = -1, so 64 sorts first. Any other pair
     * compares equal.
     */
    private static class DownloadCityComparator implements Comparator<OfflineMapCity>, Serializable {
        @Override
        public int compare(OfflineMapCity src, OfflineMapCity desc) {
            int srcStatus = src.getStatus();
            int destStatus = desc.getStatus();
            if (srcStatus != 1 && destStatus != 1) {
                if (srcStatus == 5 && destStatus == 5) {
                    return cityCompare(src.getPinyin(), desc.getPinyin());
                } else if (srcStatus == 5 || destStatus == 5) {
                    // Example without 64: status 3 against 5 gives cityCompare(3, 5) = -1, so 3
                    // sorts first.
                    if (srcStatus != 64 && destStatus != 64) {
                        return cityCompare(srcStatus, destStatus);
                    } else {
                        return cityCompare(destStatus, srcStatus);
                    }
                } else {
                    return 0;
                }
            } else {
                return cityCompare(srcStatus, destStatus);
            }
        }
    }

    /**
     * Overwritten on every getAllCityDaoSession call. The path helpers return "" while it is null.
     */
    protected Context mContext;

    /**
     * Reentrant, so methods already holding it can call openAllCityDb, saveAllCityDb or
     * copyDatabase, each of which takes it again on the same thread without blocking.
     */
    protected Lock lock = new ReentrantLock();
    protected AllCityCompileDaoSession mAllCityCompileDaoSession;
    /**
     * Written under the lock by getAllCityDaoSession and read without it by isDbOpen(), so
     * volatile makes each write visible to other threads.
     */
    protected volatile boolean isDbOpen = false;
    protected final Object waitObj = new Object();
    /**
     * When true, enables some of the Log calls in this class.
     */
    protected boolean isDebug = false;

    /**
     * Initialize allcity db and return DaoSession to the caller.
     *
     * @param context
     * @return if success return not null DaoSession. Maybe return null when db open exception.
     */
    public AllCityCompileDaoSession getAllCityDaoSession(Context context) {
        // The context is replaced before the lock is taken, even when a session already exists and
        // no open happens.
        this.mContext = context;
        lock.lock();
        try {
            // Only a missing session triggers an open. After a failed open the session stays null
            // and the next call tries again; isDbOpen changes only when an open is attempted.
            if (mAllCityCompileDaoSession == null) {
                isDbOpen = openAllCityDb();
            }
            return mAllCityCompileDaoSession;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Opens the database through getAllCityDaoSession, so the null check runs under its lock.
     * Returns null when the database cannot be opened.
     */
    protected AllCityCompileDao getAllCityDao() {
        // Uses whatever context the last getAllCityDaoSession call stored.
        AllCityCompileDaoSession session = getAllCityDaoSession(mContext);
        if (session == null) {
            if (isDebug) {
                Log.e(TAG, "getAllCityDao mAllCityDaoSession is null.");
            }
            return null;
        }
        return session.getAllCityCompileDao();
    }

    /**
     * Replaces the current session with one built on a freshly reopened database. It opens a
     * readable handle, closes it, then opens another and builds the session from that one. It
     * returns false if anything throws, and it leaves isDbOpen unchanged.
     */
    protected boolean saveAllCityDb() {
        boolean result = false;
        lock.lock();
        try {
            String path = FileUtil.getDatabasesDirPath(mContext) + BaseDatabaseHelper.DB_OFFLINE_NAME_ALL_CITY_COMPILE;
            AllCityCompileDaoMaster.DevOpenHelper helper1 = new AllCityCompileDaoMaster.DevOpenHelper(mContext, path, null);
            helper1.getReadableDb().close();
            Database db = helper1.getReadableDb();
            mAllCityCompileDaoSession = new AllCityCompileDaoMaster(db).newSession();
            result = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            lock.unlock();
        }
        return result;
    }


    /**
     * Builds a new session on the all-city database in the databases directory. Any Throwable is
     * printed and turned into a false result, and the existing session is left as it was.
     */
    protected boolean openAllCityDb() {
        boolean result = false;
        lock.lock();
        try {
            String path = FileUtil.getDatabasesDirPath(mContext) + DB_OFFLINE_NAME_ALL_CITY_COMPILE;
            AllCityCompileDaoMaster.DevOpenHelper helper = new AllCityCompileDaoMaster.DevOpenHelper(mContext, path, null);
            Database db = helper.getReadableDb();
            mAllCityCompileDaoSession = new AllCityCompileDaoMaster(db).newSession();
            result = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * 通过原生SQL查询数据库
     */
    private void queryData(Database database) {
        //查询数据库中所有的数据
        Cursor cursor = (Cursor) database.rawQuery("SELECT * FROM ALL_CITY_COMPILE", null);
        // The loop logs at most 10 rows. moveToNext runs before the count test, so on the eleventh
        // pass the cursor advances once more and the loop then stops.
        int count = 0;
        while (cursor.moveToNext() && count < 10) {
            count++;
            //通过列的名字获取对应下标
            @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("_id"));
            //通过获取数据库表中对应的字段
            @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("CITY_NAME"));
            // The value logged under the label age is the AD_CODE column.
            @SuppressLint("Range") int age = cursor.getInt(cursor.getColumnIndex("AD_CODE"));
            Log.d("DbTrace", "id: " + id + ", name: " + name + ", age: " + age);
        }
        Log.i("DbTrace", "count is " + count);
    }

    /**
     * 加密SQLite数据库
     *
     * @param context          上下文，例如：Activity
     * @param originalDatabase 需要加密的原始数据库名称
     * @param password         加密密码
     * @throws IOException
     */
    public void encrypt(Context context, String originalDatabase, String password) throws IOException {
        //加载加密插件
        SQLiteDatabase.loadLibs(context);
        //获得原始数据库文件（context.getDatabasePath(xxx)）
        File originalFile = context.getDatabasePath(originalDatabase);
        // When the named database file does not exist, nothing happens.
        Log.i("DbTrace", "encrypt " + originalFile.getAbsolutePath());
        if (originalFile.exists()) {
            Log.i("DbTrace", "originalFile exists");
            //创建一个临时文件，当做加密后的数据库文件
            File newFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
            //打开原始数据库的空密码版本
            SQLiteDatabase db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            Log.i("DbTrace", "open db ");
            //将原始数据库的所有内容复制到加密数据库，并对临时文件进行加密
            //单引号需转义，避免破坏SQL语句
            String escapedPath = newFile.getAbsolutePath().replace("'", "''");
            String escapedPassword = password == null ? null : password.replace("'", "''");
            db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';", escapedPath, escapedPassword));
            // sqlcipher_export copies the schema and data of the main database into the attached
            // encrypted one.
            db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            db.rawExecSQL("DETACH DATABASE encrypted;");

            //将新的数据库文件移动到原来旧的数据库文件路径上，并重命名
            int version = db.getVersion();
            db.close();//关闭原始数据库链接
            Log.i("DbTrace", "encrypted " + newFile.getAbsolutePath());
            // The temporary file is reopened with the password because it is encrypted.
            db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, SQLiteDatabase.OPEN_READWRITE);
            db.setVersion(version);//将原始数据库版本赋给新库
            db.close();
            // The original file is deleted and the encrypted temporary file is renamed into its
            // place; the boolean results of both calls are not checked.
            originalFile.delete();
            newFile.renameTo(originalFile);
        }
    }
    /**
     * 检查行政区划和地图服务数据的版本
     */
    protected void checkUpdateDistrict(Context context, boolean isSDCardMetaMarked) {
        boolean isNeedUpdate = true;
        long curCheckData = System.currentTimeMillis();
        // Throttled to one check per 10,000 ms. For example, with the last check stored at 1000
        // and the time now 8000, 7000 < 10000 so the check is skipped. The stored string must
        // parse as a long, or parseLong throws.
        if (curCheckData - Long.parseLong(SharedPreferencesUtil.getCheckUpdateDistrict()) >= 10000L) {
            isNeedUpdate = true;
            // The timestamp is saved before context and isSDCardMetaMarked are tested, so a call
            // that does nothing further still starts a new 10-second window.
            SharedPreferencesUtil.setCheckUpdateDistrict(String.valueOf(curCheckData));
        } else {
            isNeedUpdate = false;
        }

        //@use 做版本变更检查，如果不需要联网更新则不会请求下面的服务
        if (context != null && isNeedUpdate && isSDCardMetaMarked) {
            Log.i(TAG, "checkUpdateDistrict: in");
            SharedPreferencesUtil.setIsPrCheckDistrict(false);
            // First request: the list result carries a path and a version for both the district
            // data and the city-meta data.
            PrMetaSearch prMetaSearch = new PrMetaSearch(context);
            prMetaSearch.setOnMetaSearchListener(new PrMetaSearch.OnPrMetaSearchListener() {

                @Override
                public void onPrCityMetaResult(PrCityMetaResult prCityMetaResult) {

                }

                @Override
                public void onPrDistrictResult(PrDistrictMetaResult prDistrictMetaResult) {

                }


                @Override
                public void onPrResult(PrMetaResult prMetaResult) {
                    if (prMetaResult != null && prMetaResult.getResultValue() != null){
                        PrMetaResult.ResultValue.DistrictObj mDistrictVersion = prMetaResult.getResultValue().getDistrict();
                        // Paths are saved as soon as the list arrives, whether or not the versions
                        // changed.
                        if(prMetaResult.getResultValue().getDistrict() != null && !TextUtils.isEmpty(prMetaResult.getResultValue().getDistrict().getPath())){
                            SharedPreferencesUtil.setDistrictPath(prMetaResult.getResultValue().getDistrict().getPath());
                        }
                        if(prMetaResult.getResultValue().getCitymeta() != null && !TextUtils.isEmpty(prMetaResult.getResultValue().getCitymeta().getPath())){
                            SharedPreferencesUtil.setCityMetaPath(prMetaResult.getResultValue().getCitymeta().getPath());
                        }

                        // The district list is fetched only when its version differs from the
                        // stored one. The version is stored only after analysisDistrictResultJson
                        // writes the rows, so a failed write makes a later check fetch the list
                        // again.
                        if(mDistrictVersion != null && !SharedPreferencesUtil.getDistrictVersion().equals(mDistrictVersion.getVersion())){
                            PrMetaSearch prMetaSearch = new PrMetaSearch(context);
                            prMetaSearch.setOnMetaSearchListener(new PrMetaSearch.OnPrMetaSearchListener() {
                                @Override
                                public void onPrResult(PrMetaResult prMetaResult) {

                                }

                                @Override
                                public void onPrCityMetaResult(PrCityMetaResult prCityMetaResult) {

                                }

                                @Override
                                public void onPrDistrictResult(PrDistrictMetaResult prDistrictMetaResult) {
                                    if(prDistrictMetaResult != null){
                                        analysisDistrictResultJson(prDistrictMetaResult,mDistrictVersion,context);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    Log.i(TAG, "checkUpdateDistrict:PrMetaSearch searchDistrictAsync onFailure " + throwable.getLocalizedMessage());
                                    throwable.printStackTrace();
                                }
                            });

                            prMetaSearch.searchDistrictAsync(OFFLINE_DOWNLOAD_BASE_URL);
                        }

                        PrMetaResult.ResultValue.CityMetaObj mCityMetaVersion = prMetaResult.getResultValue().getCitymeta();
                        // Same rule for city meta: fetch only on a version change, and store the
                        // version after the rows are written.
                        if(mCityMetaVersion != null && !SharedPreferencesUtil.getCityMetaVersion().equals(mCityMetaVersion.getVersion())){
                            PrMetaSearch prMetaSearch = new PrMetaSearch(context);
                            prMetaSearch.setOnMetaSearchListener(new PrMetaSearch.OnPrMetaSearchListener() {

                                @Override
                                public void onPrResult(PrMetaResult prMetaResult) {

                                }

                                @Override
                                public void onPrCityMetaResult(PrCityMetaResult prCityMetaResult) {

                                    if(prCityMetaResult != null){
                                        analysisCityMetaResultJson(prCityMetaResult,mCityMetaVersion,context);
                                    }
                                }

                                @Override
                                public void onPrDistrictResult(PrDistrictMetaResult prDistrictMetaResult) {

                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    Log.i(TAG, "checkUpdateDistrict:PrMetaSearch searchCityMetaAsync onFailure " + throwable.getLocalizedMessage());
                                    throwable.printStackTrace();
                                }
                            });
                            // Blocks the thread running this callback for 2 seconds before the
                            // city-meta request. When both versions changed, this starts it about
                            // 2 s after the district request.
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            prMetaSearch.searchCityMetaAsync(OFFLINE_DOWNLOAD_BASE_URL);
                        }

                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            // Starts the chain: all later requests are made from inside this listener's
            // onPrResult.
            prMetaSearch.searchCityListAsync(OFFLINE_DOWNLOAD_BASE_URL);
        }
    }

    /**
     * 行政区划服务返回结果处理
     * @param prDistrictMetaResult
     * @param mDistrictVersion
     * @param context
     */
    private void analysisDistrictResultJson(PrDistrictMetaResult prDistrictMetaResult, PrMetaResult.ResultValue.DistrictObj mDistrictVersion,Context context){
        // The rows are built and written on a new thread, so the callback returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null context or result, or an empty data list, ends the thread without writing
                // anything or storing the version.
                if(context != null && prDistrictMetaResult != null && prDistrictMetaResult.getData() != null && prDistrictMetaResult.getData().size() >0){

                    // Counts cities across all provinces. When it passes 100 the thread sleeps 50
                    // ms and resets, so it pauses once every 101 cities. Provinces without a city
                    // list do not add to it.
                    int count = 0;
                    ArrayList<AllCityCompile> cityCompiles = new ArrayList<>();
                    for (int i = 0; i < prDistrictMetaResult.getData().size(); i++) {
                        MetaDb metaDb = prDistrictMetaResult.getData().get(i);
                        if (metaDb != null) {
                            String proName = metaDb.getName();
                            String proAdCode  = metaDb.getAdcode();
                            String proJianpin  = metaDb.getJianpin();
                            String proPinyin  = metaDb.getPinyin();
                            List<MetaCity> metaCityList =metaDb.getCity();

                            // A province with cities yields one row per city, each carrying that
                            // province's adcode, name, pinyin and jianpin.
                            if(metaCityList != null && metaCityList.size() > 0){
                                for (int j = 0; j < metaCityList.size(); j++) {
                                    //每处理100个城市暂停一次
                                    count++;
                                    if (count > 100) {
                                        // 等待50毫秒
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        count = 0;
                                    }

                                    MetaCity metaCity = metaCityList.get(j);
                                    if(metaCity != null){
                                        AllCityCompile tmp = new AllCityCompile();
                                        if (metaCity.getAdcode() != null) {
                                            tmp.setAdCode(metaCity.getAdcode());
                                        }
                                        if (metaCity.getUrcode() != null) {
                                            tmp.setCityCode(metaCity.getUrcode());
                                        }
                                        if (metaCity.getName() != null) {
                                            tmp.setCityName(metaCity.getName());
                                        }
                                        if (metaCity.getPinyin() != null) {
                                            tmp.setPinyin(metaCity.getPinyin());
                                        }
                                        if (metaCity.getJianpin() != null) {
                                            tmp.setJianpin(metaCity.getJianpin());
                                        }
                                        if(mDistrictVersion != null && !TextUtils.isEmpty(mDistrictVersion.getVersion())){
                                            tmp.setDistrictVersion(mDistrictVersion.getVersion());
                                        }
                                        if(proAdCode != null){
                                            tmp.setProAdCode(proAdCode);
                                        }
                                        if(proName != null){
                                            tmp.setProName(proName);
                                        }
                                        if(proPinyin != null){
                                            tmp.setProPinyin(proPinyin);
                                        }
                                        if(proJianpin != null){
                                            tmp.setProJianpin(proJianpin);
                                        }
                                        if(metaCity.getBbox() != null){
                                            tmp.setBbox(metaCity.getBbox());
                                        }
                                        // Every row records the current download base URL as its
                                        // fromType. Fields whose source value is null keep
                                        // AllCityCompile's defaults.
                                        String fromType = SharedPreferencesUtil.getOfflineDownloadBaseUrl();
                                        tmp.setFromType(fromType);
                                        cityCompiles.add(tmp);
                                    }
                                }
                            }else {
                                // A province without a city list becomes a single row of its own.
                                // proAdCode must be a numeric string here, because parseInt throws
                                // on anything else and run does not catch the exception.
                                AllCityCompile tmp = new AllCityCompile();
                                // Example: adcode "110000" with no city list is a municipality, so
                                // its row gets proAdCode "900000" and proName 直辖市, while its
                                // adCode and cityName stay the province's own values. A code
                                // outside the three groups keeps its own province fields.
                                if(BaseDatabaseHelper.isBaseMap(Integer.parseInt(proAdCode))){
                                    //基础图层--全国概要图
                                    proAdCode = String.valueOf(BaseDatabaseHelper.BASE_MAP_GROUP);
                                    proName = "全国概要图";
                                    proPinyin = "quanguogaiyaotu";
                                    proJianpin = "qggyt";
                                } else if(BaseDatabaseHelper.isMunicipalitiesCity(Integer.parseInt(proAdCode))){
                                    //直辖市
                                    proAdCode = String.valueOf(BaseDatabaseHelper.MUNICIPALITY_GROUP);
                                    proName = "直辖市";
                                    proPinyin = "zhixiashi";
                                    proJianpin = "zxs";
                                } else if(BaseDatabaseHelper.isSpecialCity(Integer.parseInt(proAdCode))){
                                    //特别行政区：港澳
                                    proAdCode = String.valueOf(BaseDatabaseHelper.SPECIAL_GROUP);
                                    proName = "港澳地区";
                                    proPinyin = "gangaodiqu";
                                    proJianpin = "gadq";
                                }

                                if (metaDb.getAdcode() != null) {
                                    tmp.setAdCode(metaDb.getAdcode());
                                }
                                if (metaDb.getUrcode() != null) {
                                    tmp.setCityCode(metaDb.getUrcode());
                                }
                                if (metaDb.getName() != null) {
                                    tmp.setCityName(metaDb.getName());
                                }
                                if (metaDb.getPinyin() != null) {
                                    tmp.setPinyin(metaDb.getPinyin());
                                }
                                if (metaDb.getJianpin() != null) {
                                    tmp.setJianpin(metaDb.getJianpin());
                                }
                                if(mDistrictVersion != null && !TextUtils.isEmpty(mDistrictVersion.getVersion())){
                                    tmp.setDistrictVersion(mDistrictVersion.getVersion());
                                }
                                if(proAdCode != null){
                                    tmp.setProAdCode(proAdCode);
                                }
                                if(proName != null){
                                    tmp.setProName(proName);
                                }
                                if(proPinyin != null){
                                    tmp.setProPinyin(proPinyin);
                                }
                                if(proJianpin != null){
                                    tmp.setProJianpin(proJianpin);
                                }
                                if(metaDb.getBbox() != null){
                                    tmp.setBbox(metaDb.getBbox());
                                }
                                String fromType = SharedPreferencesUtil.getOfflineDownloadBaseUrl();
                                tmp.setFromType(fromType);
                                cityCompiles.add(tmp);
                            }
                        }

                    }

                    // The stored dao type chooses the map, POI or route controller. For any other
                    // value no rows are written, but the path and version below are still stored.
                    try {
                        if(SharedPreferencesUtil.getUpdateDaoType().equals("MAP")){
                            AllCityMapController.getInstance(context).insertOrUpdateInTx(cityCompiles);
                        } else if(SharedPreferencesUtil.getUpdateDaoType().equals("POI")) {
                            AllCityPoiController.getInstance(context).insertOrUpdateInTx(cityCompiles);
                        } else if(SharedPreferencesUtil.getUpdateDaoType().equals("ROUTE")) {
                            AllCityRouteController.getInstance(context).insertOrUpdateInTx(cityCompiles);
                        }
                        // Reached only when insertOrUpdateInTx did not throw DBException. On that
                        // exception the stored version stays old, so a later check fetches the
                        // list again.
                        if(mDistrictVersion != null){
                            if(!TextUtils.isEmpty(mDistrictVersion.getPath())){
                                SharedPreferencesUtil.setDistrictPath(mDistrictVersion.getPath());
                            }
                            if(!TextUtils.isEmpty(mDistrictVersion.getVersion())){
                                SharedPreferencesUtil.setDistrictVersion(mDistrictVersion.getVersion());
                            }
                        }
                    } catch (DBException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 城市服务数据返回结果处理
     * @param prCityMetaResult
     * @param mCityMetaVersion
     * @param context
     */
    private void analysisCityMetaResultJson(PrCityMetaResult prCityMetaResult,PrMetaResult.ResultValue.CityMetaObj mCityMetaVersion,Context context){
        // Same structure as analysisDistrictResultJson, but the rows carry only adcode, POI, route
        // and map sizes, the city-meta version and fromType, with no names or province fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(context != null && prCityMetaResult != null && prCityMetaResult.getResultValue() != null && prCityMetaResult.getResultValue().size() >0){
                    ArrayList<AllCityCompile> cityCompiles = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < prCityMetaResult.getResultValue().size(); i++) {

                        PrCityMetaResult.ResultValue data = prCityMetaResult.getResultValue().get(i);
                        if(data != null){
                            List<PrCityMetaResult.ResultValue.City> cities =data.getCities();
                            if(cities != null && cities.size() > 0){
                                for (int j = 0; j < cities.size(); j++) {
                                    //每处理100个城市暂停一次
                                    count++;
                                    if (count > 100) {
                                        // 等待50毫秒
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        count = 0;
                                    }

                                    PrCityMetaResult.ResultValue.City city = cities.get(j);
                                    if(city != null){
                                        // Each city row takes its adcode and sizes from the city
                                        // entry, and a field is set only when the city field is
                                        // not null.
                                        AllCityCompile tmp = new AllCityCompile();
                                        if (city.getAdcode() != null) {
                                            tmp.setAdCode(city.getAdcode());
                                        }
                                        if (city.getPoi_size() != null) {
                                            tmp.setPoiSize(city.getPoi_size());
                                        }
                                        if (city.getRoute_size() != null) {
                                            tmp.setRouteSize(city.getRoute_size());
                                        }
                                        if (city.getMap_size() != null) {
                                            tmp.setMapSize(city.getMap_size());
                                        }
                                        if(mCityMetaVersion != null && !TextUtils.isEmpty(mCityMetaVersion.getVersion())){
                                            tmp.setCityMetaVersion(mCityMetaVersion.getVersion());
                                        }
                                        String fromType = SharedPreferencesUtil.getOfflineDownloadBaseUrl();
                                        tmp.setFromType(fromType);
                                        cityCompiles.add(tmp);
                                    }
                                }
                            }else {
                                // An entry without cities becomes one row from the entry's own
                                // adcode and sizes. Like the city rows, it adds nothing to the
                                // pause counter.
                                AllCityCompile tmp2 = new AllCityCompile();
                                if (data.getAdcode() != null) {
                                    tmp2.setAdCode(data.getAdcode());
                                }
                                if (data.getPoi_size() != null) {
                                    tmp2.setPoiSize(data.getPoi_size());
                                }
                                if (data.getRoute_size() != null) {
                                    tmp2.setRouteSize(data.getRoute_size());
                                }
                                if (data.getMap_size() != null) {
                                    tmp2.setMapSize(data.getMap_size());
                                }
                                if(mCityMetaVersion != null && !TextUtils.isEmpty(mCityMetaVersion.getVersion())){
                                    tmp2.setCityMetaVersion(mCityMetaVersion.getVersion());
                                }
                                String fromType = SharedPreferencesUtil.getOfflineDownloadBaseUrl();
                                tmp2.setFromType(fromType);
                                cityCompiles.add(tmp2);
                            }
                        }

                    }
                    // Same controller choice and version handling as in the district path: an
                    // unknown dao type writes nothing but still stores the path and version, and a
                    // DBException leaves them unchanged.
                    try {
                        if(SharedPreferencesUtil.getUpdateDaoType().equals("MAP")){
                            AllCityMapController.getInstance(context).insertOrUpdateInTx(cityCompiles);
                        } else if(SharedPreferencesUtil.getUpdateDaoType().equals("POI")) {
                            AllCityPoiController.getInstance(context).insertOrUpdateInTx(cityCompiles);
                        } else if(SharedPreferencesUtil.getUpdateDaoType().equals("ROUTE")) {
                            AllCityRouteController.getInstance(context).insertOrUpdateInTx(cityCompiles);
                        }
                        if(mCityMetaVersion != null){
                            if(!TextUtils.isEmpty(mCityMetaVersion.getPath())){
                                SharedPreferencesUtil.setCityMetaPath(mCityMetaVersion.getPath());
                            }
                            if(!TextUtils.isEmpty(mCityMetaVersion.getVersion())){
                                SharedPreferencesUtil.setCityMetaVersion(mCityMetaVersion.getVersion());
                            }
                        }

                    } catch (DBException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * @param fileTag:         Log下日志标签
     * @param originDbFilePath 原始数据库文件完整地址
     * @param desDbFilePath    拷贝目标完整地址
     * @return
     */
    protected boolean copyDatabase(String fileTag, String originDbFilePath, String desDbFilePath) {
        File originDbFile = new File(originDbFilePath);
        File desDbFile = new File(desDbFilePath);
        return copyDatabase(fileTag, originDbFile, desDbFile);
    }

    /**
     * Returns true only when the whole stream copy finishes without an exception. If the source is
     * missing, is not a regular file or cannot be read, it returns false and leaves the
     * destination untouched.
     */
    protected boolean copyDatabase(String fileTag, File originDbFile, File desDbFile) {
        boolean isSuccess = false;
        if (originDbFile.exists() && originDbFile.isFile() && originDbFile.canRead()) {
            // An existing destination file is overwritten, because FileOutputStream truncates it.
            // A missing parent directory is created; if mkdirs fails, opening the output stream
            // throws, and the exception is caught and gives false.
            if (desDbFile.exists() && desDbFile.isFile()) {
                //exist no operation
            } else if (desDbFile.getParentFile().exists() && desDbFile.getParentFile().isDirectory()) {
                //direct file no operation
            } else if (desDbFile.getParentFile().mkdirs()) {
                if (isDebug) {
                    Log.i(TAG, "OfflineDatabaseHelper copyDatabase create target dirs success.");
                }
            }
            // The lock covers only the byte copy, and the finally block releases it before the
            // streams are closed.
            lock.lock();
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(originDbFile);
                fos = new FileOutputStream(desDbFile);
                IOUtil.copy(fis, fos);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
                IOUtil.closeQuietly(fis);
                IOUtil.closeQuietly(fos);
            }
        }
        return isSuccess;
    }

    /**
     * True only for an existing, readable, regular file.
     */
    protected boolean isFileExist(String filePath) {
        File file = new File(filePath);
        return (file.exists() && file.isFile() && file.canRead());
    }

    /**
     * Path inside the app's databases directory, or "" before any context has been set.
     */
    protected String getCurrentDatabasePath(String databaseFileName) {
        if (mContext == null)
            return "";
        return FileUtil.getDatabasesDirPath(mContext) + databaseFileName;
    }

    /**
     * Path in the app's SD-card database directory, the location used for the all-city copy and
     * the POI and route backups.
     */
    protected String getCurrentSDCardDbPath(String databaseFileName) {
        if (mContext == null)
            return "";
        return FileUtil.getAppSDCardDbPath(mContext) + databaseFileName;
    }

    /**
     * Path in the SD-card database directory used for the map backup.
     */
    protected String getSDCardDbPath(String databaseFileName) {
        if (mContext == null)
            return "";
        return FileUtil.getSDCardDbPath(mContext) + databaseFileName;
    }

    /**
     * 从Assets下加载离线包信息数据库文件。
     *
     * @param databaseFileName
     */
    protected void copyAssetOfflineDBToDatabase(String databaseFileName) {
        // Without a context nothing is copied, and the lock is not taken.
        if (mContext == null) {
            return;
        }
        lock.lock();
        try {
            File tmpDatabase = new File(getCurrentDatabasePath(databaseFileName));
            // Source order: an existing file in the databases directory is kept, otherwise the app
            // SD-card copy is used, otherwise the bundled asset under common/.
            if (tmpDatabase.exists() && tmpDatabase.isFile()) {
                //already has no need create
            } else if (isFileExist(getCurrentSDCardDbPath(databaseFileName))) {
                copyDatabase("", getCurrentSDCardDbPath(databaseFileName), getCurrentDatabasePath(databaseFileName));
            } else {
                if (tmpDatabase.getParentFile().exists() && tmpDatabase.getParentFile().isDirectory()) {
                    //目录已存在
                } else {
                    tmpDatabase.getParentFile().mkdirs();
                }

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = mContext.getAssets().open("common/" + databaseFileName);
                    // The output file is created only after the asset opened, so a missing asset
                    // throws before an empty destination file exists.
                    fos = new FileOutputStream(tmpDatabase);
                    IOUtil.copy(is, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtil.closeQuietly(is);
                    IOUtil.closeQuietly(fos);
                }
            }
        } catch (Exception e) {
            if (isDebug) {
                Log.i(TAG, "OfflineDatabaseHelper copyAssetOfflineDBToDatabase Exception." + e.getLocalizedMessage());
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Refreshes the session and then copies the database file to the app SD-card path. The result
     * of saveAllCityDb is overwritten, so the value returned reflects only the copy.
     */
    private boolean storeAllCityToSdcard() {
        boolean result = saveAllCityDb();
        result = copyDatabase("", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_ALL_CITY_COMPILE), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_ALL_CITY_COMPILE));
        return result;
    }

    /**
     * 把城市Db从data/data/包名/databases/allcitycompile_v1.db拷贝到存储卡，asyc 为 true 时在新线程中执行
     */
    protected void saveAllCityDbToSdcard(final boolean asyc) {
        // In async mode the lock is held only while the thread is started, and the new thread
        // takes the lock on its own inside saveAllCityDb and copyDatabase.
        lock.lock();
        try {
            if (asyc) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        storeAllCityToSdcard();
                    }
                }).start();
            } else {
                storeAllCityToSdcard();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reflects the last open attempted through getAllCityDaoSession.
     */
    public boolean isDbOpen() {
        return isDbOpen;
    }

    /**
     * 转存离线包信息数据库文件到SD卡
     *
     * @return
     */
    private boolean finalBackUpToSD(String type) {
        // Each type copies its -shm and -wal files before the main file. A companion file that is
        // absent fails its copy silently.
        if (type.equals("map")) {
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_SHM), getSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_SHM));
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_WAL), getSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_WAL));
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY), getSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY));
        } else if (type.equals("poi")) {
            // The POI and route files go to the app SD-card path, while the map files above go to
            // the SD-card database path.
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_POI_SHM), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_POI_SHM));
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_POI_WAL), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_POI_WAL));
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_POI), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_POI));
        } else if (type.equals("route")) {
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE_SHM), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE_SHM));
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE_WAL), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE_WAL));
            copyDatabase("downLoad", getCurrentDatabasePath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE), getCurrentSDCardDbPath(BaseDatabaseHelper.DB_OFFLINE_NAME_DOWNLOAD_CITY_ROUTE));
        } else {
            return false;
        }
        // True for each of the three known types regardless of how the individual copies went;
        // false for any other type string.
        return true;
    }

    /**
     * 异步方式转存离线包信息数据库文件到SD卡
     *
     * @param asyc
     */
    public void asyncBackUpToSD(boolean asyc, final String fromType) {
        lock.lock();
        try {
            // Same locking pattern as saveAllCityDbToSdcard: the worker thread takes the lock
            // inside each copyDatabase call.
            if (asyc) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        finalBackUpToSD(fromType);
                    }
                }).start();
            } else {
                finalBackUpToSD(fromType);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The && false makes this return false for every state.
     */
    private boolean isCurrentDatabaseExist() {
        return mContext != null && (false);
    }

    //根据城市编码将城市划分为 行政区域 、 直辖市、特别行政区

    /**
     * 根据城市编码鉴别是否是直辖市
     *
     * @param cityCode
     * @return
     */
    public static boolean isMunicipalitiesCity(int cityCode) {
        return ((cityCode == 110000) ||  // 北京市
                (cityCode == 120000) ||  // 天津市
                (cityCode == 310000) ||  // 上海市
                (cityCode == 500000));  // 重庆市
    }


    /**
     * 根据城市编码鉴别是否是直辖市
     * * @param proAdCode
     * @return
     */
    public static boolean isMunicipalitiesCityWithPro(int proAdCode) {
        // Compares against the municipality group code 900000, not against the four municipality
        // adcodes.
        return (proAdCode == MUNICIPALITY_GROUP);
    }

    /**
     * 根据城市编码鉴别是否是行政省/市
     *
     * @param cityCode
     * @return
     */
    public static boolean isProvinceCity(int cityCode) {
        // A multiple of 10000 outside the municipality, special-region and base-map checks; for
        // example 440000 gives true and 440100 gives false (440100 % 10000 = 100). The group codes
        // 900000 and 800000 are not excluded, so they also give true.
        return (!isMunicipalitiesCity(cityCode) && !isSpecialCity(cityCode) && !isBaseMap(cityCode) && cityCode % 10000 == 0);
    }

    /**
     * 根据城市编码鉴别是否是 特别行政区
     *
     * @param cityCode
     * @return
     */
    public static boolean isSpecialCity(int cityCode) {
        return ((cityCode == 810000) ||  // 中国香港特别行政区
                (cityCode == 820000));  // 中国澳门特别行政区
    }


    /**
     * 根据城市编码鉴别是否是 特别行政区
     *
     * @param proAdCode
     * @return
     */
    public static boolean isSpecialCityWithPro(int proAdCode) {
        // Compares against the special-region group code 800000.
        return (proAdCode == SPECIAL_GROUP);
    }

    /**
     * 根据城市编码鉴别是否是基础图层
     *
     * @param cityCode
     * @return
     */
    public static boolean isBaseMap(int cityCode) {
        // Only 100000, the base-map group code, matches.
        return (cityCode == BASE_MAP_GROUP);
    }

    /**
     * 全国城市编码
     *
     * @return
     */
    public static int getBaseMapAdCode() {
        // Same value, 100000, as getBaseMapProAdCode.
        return BASE_MAP_GROUP;
    }

    /**
     * 全国城市编码
     *
     * @return
     */
    public static int getBaseMapProAdCode() {
        return BASE_MAP_GROUP;
    }

    /**
     * 鉴别是否是 全国 、 直辖市 、 特别行政区 分组
     * * @param cityCode
     *
     * @return
     */
    public static boolean isInBaseZhixiaMapWithPro(int cityCode) {
        // True only for the three group codes 100000, 900000 and 800000.
        return (cityCode == BASE_MAP_GROUP) ||  // 全国
                (cityCode == MUNICIPALITY_GROUP) ||  // 直辖市
                (cityCode == SPECIAL_GROUP);  // 特别行政区
    }

    /**
     * 鉴别默认图层 包含 全国 、 直辖市分组 及各直辖市
     * * @param cityCode
     *
     * @return
     */
    public static boolean isBaseZhixiaMap(int cityCode) {
        // Covers the base-map group, the municipality group and the four municipality adcodes; the
        // special-region codes are not included.
        return (cityCode == BASE_MAP_GROUP) ||  // 全国
                (cityCode == MUNICIPALITY_GROUP) ||  //直辖市
                (cityCode == 110000) ||  // 北京市
                (cityCode == 120000) ||  // 天津市
                (cityCode == 310000) ||  // 上海市
                (cityCode == 500000);  // 重庆市
    }

    /**
     * 根据城市编码鉴别是否是 下载城市（编码非0）
     *
     * @param cityCode
     * @return
     */
    public static boolean isDownloadCity(int cityCode) {
        // Any nonzero code counts, including negative ones.
        return (cityCode != 0);
    }

    /**
     * 比较两个字符串，null 排在前面
     *
     * @param src
     * @param desc
     * @return
     */
    private static int cityCompare(String src, String desc) {
        int tmpResult = 0;
        if (src == null && desc == null) {
            tmpResult = 0;
        } else if (src == null) {
            tmpResult = -1;
        } else if (desc == null) {
            tmpResult = 1;
        } else {
            // String.compareTo orders by UTF-16 code units, so "beijing" against "shanghai" gives
            // -1, and an uppercase letter sorts before a lowercase one.
            if (src.compareTo(desc) < 0)
                tmpResult = -1;
            else if (src.compareTo(desc) == 0)
                tmpResult = 0;
            else
                tmpResult = 1;
        }
        return tmpResult;
    }

    /**
     * 比较两个整数，返回 -1、0 或 1
     *
     * @param src
     * @param desc
     * @return
     */
    private static int cityCompare(int src, int desc) {
        // Uses comparison rather than subtraction, so extreme inputs cannot overflow; for example
        // Integer.MIN_VALUE against 1 gives -1.
        int tmpResult = 0;
        if (src < desc)
            tmpResult = -1;
        else if (src == desc)
            tmpResult = 0;
        else
            tmpResult = 1;
        return tmpResult;
    }
}
