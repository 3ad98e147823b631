/*
 * Keeps a single, lazily created access point to the stored city table and offers reads sorted by
 * code or by pinyin, lookup by id list or by code, and several write paths. The DAO is taken from
 * the database helper's session once, in the constructor, so every method works on that one DAO.
 * When no session is available the DAO stays null, and then each method either throws a
 * DBException wrapping a NullPointerException, returns null, or does nothing, depending on the
 * method. The update methods merge a record's non-empty fields into the first stored row with the
 * same code. The replace methods overwrite whole rows instead.
 */
package cn.renrevan.offline.controller;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import cn.renrevan.commons.utils.TextUtils;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.AllCityCompileDao;
import cn.renrevan.offline.db.AllCityCompileDaoSession;
import cn.renrevan.offline.init.OfflineMapDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class AllCityMapController {

    /**
     * Log tag for the batch counts printed by insertOrUpdateInTx.
     */
    private static final String TAG = "OfflineMapManager";
    private Context mContext;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * controller to other threads.
     */
    private static volatile AllCityMapController instance;
    /**
     * Null when the helper gives no session, which is the case every public method checks before
     * touching the database.
     */
    private AllCityCompileDao mAllCityCompileDao;

    private ReentrantLock mLock;

    /**
     * Double-checked locking means only the first caller's context is stored and used to open the
     * database, and later calls ignore their argument. Creation happens at most once until
     * resetInstance clears the field.
     */
    public static AllCityMapController getInstance(Context context) {
        if (instance == null) {
            synchronized (AllCityMapController.class) {
                if (instance == null) {
                    instance = new AllCityMapController(context);
                }
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance call builds a new controller, which asks the helper for a
     * session again, while existing holders keep the old one.
     */
    public static void resetInstance() {
        instance = null;
    }

    private AllCityMapController(Context context) {
        mContext = context;

        // The helper supplies the session, and if it returns null, mAllCityCompileDao is left null
        // rather than failing here.
        OfflineMapDatabaseHelper mOfflineMapDatabaseHelper = OfflineMapDatabaseHelper.createInstance(context);
        AllCityCompileDaoSession mAllCityCompileDaoSession = mOfflineMapDatabaseHelper.getAllCityDaoSession(mContext);
        if (mAllCityCompileDaoSession != null) {
            mAllCityCompileDao = mAllCityCompileDaoSession.getAllCityCompileDao();
        }

        mLock = new ReentrantLock();

        init();
    }

    private void init() {


    }

    /**
     * Returns every row ordered by the AdCode column. With no WHERE part, the raw clause only
     * sorts, so nothing is filtered. DAO or query failures arrive wrapped in DBException.
     */
    public ArrayList<AllCityCompile> getAllCitys() throws DBException {
        if (mAllCityCompileDao == null) {
            throw new DBException(new NullPointerException());
        }
        try {
            // The string starts with a space because greenDAO appends it directly to the DAO's own
            // select-all statement.
            ArrayList<AllCityCompile> localAllCityCompile = (ArrayList<AllCityCompile>) mAllCityCompileDao.queryRaw(" ORDER BY " + AllCityCompileDao.Properties.AdCode.columnName);
            return localAllCityCompile;
        } catch (Exception e) {
            throw new DBException(e);
        }

    }


    /**
     * Writes the whole list in one transaction, and a row whose key already exists is replaced
     * entirely rather than merged as in update. If any row fails, the DBException carries the
     * cause.
     */
    public void addAll(ArrayList<AllCityCompile> allCityCompile) throws DBException {
        if (mAllCityCompileDao == null) {
            throw new DBException(new NullPointerException());
        }
        try {
            mAllCityCompileDao.insertOrReplaceInTx(allCityCompile);
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Same full-table read as getAllCitys but sorted by the Pinyin column, returned as a raw
     * ArrayList.
     */
    public ArrayList loadAll() throws DBException {
        if (mAllCityCompileDao == null) {
            throw new DBException(new NullPointerException());
        }
        try {
            String sql = " ORDER BY " + AllCityCompileDao.Properties.Pinyin.columnName;
            List<AllCityCompile> list = mAllCityCompileDao.queryRaw(sql);
            return (ArrayList) list;
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Builds a map from each found row's id to the row, so callers can index by id. A missing DAO
     * or a null or empty id list gives null. Ids with no matching row are simply absent from the
     * result.
     */
    public SparseArray<AllCityCompile> getCityInfoListByIds(ArrayList<String> ids) throws DBException {

        SparseArray<AllCityCompile> sa = new SparseArray<>();

        if (mAllCityCompileDao == null) {
            return null;
        }

        try {

            if (ids == null || ids.size() == 0) {
                return null;
            }
            // One IN query fetches all requested rows at once, for example ids "3" and "7" yield
            // rows with Id 3 and 7, if stored.
            ArrayList<AllCityCompile> cityList = (ArrayList<AllCityCompile>) mAllCityCompileDao
                    .queryBuilder()
                    .where(AllCityCompileDao.Properties.Id.in(ids))
                    .list();

            if (cityList != null && cityList.size() > 0) {
                AllCityCompile allCityCompile = null;
                for (int i = 0; i < cityList.size(); i++) {

                    allCityCompile = cityList.get(i);
                    if (allCityCompile == null) {
                        continue;
                    }
                    // The Long id is narrowed with intValue to fit the SparseArray key. A row with
                    // a null id would throw here and surface as DBException. append accepts keys
                    // in any order and replaces an existing key, so duplicate ids keep the last
                    // row.
                    sa.append(allCityCompile.getId().intValue(), allCityCompile);

                }
            }
            return sa;
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Returns the first row whose AdCode equals the argument, or null when there is none or no
     * DAO. This method does not wrap failures, so a query exception propagates unchecked.
     */
    public AllCityCompile getCityByAdCode(int adCode) {
        if (mAllCityCompileDao == null) {
            return null;
        }

        List<AllCityCompile> cities = mAllCityCompileDao.queryBuilder()
                .where(AllCityCompileDao.Properties.AdCode.eq(adCode))
                .list();

        if (cities != null && cities.size() > 0) {
            return cities.get(0);
        } else {
            return null;
        }


    }

    /**
     * Merges the given record into the stored row with the same AdCode and writes that row back,
     * keeping its primary key. Nothing happens when no row matches or the DAO is missing. A null
     * argument throws inside the try and comes out as DBException.
     */
    public void update(AllCityCompile allCityCompile) throws DBException {
        try {
            if (mAllCityCompileDao != null) {
                // Only the first match is used, so if several rows share a code the others stay
                // untouched.
                List<AllCityCompile> cityList = mAllCityCompileDao.queryBuilder()
                        .where(AllCityCompileDao.Properties.AdCode.eq(allCityCompile.getAdCode())).list();
                if (cityList != null && cityList.size() > 0) {
                    AllCityCompile localAllCity = cityList.get(0);
                    // Each field is copied only when the incoming value is set, so a partial
                    // record, e.g. one carrying just a new version, leaves name, pinyin and sizes
                    // as stored.
                    if (allCityCompile.getCityCode() != null) {
                        localAllCity.setCityCode(allCityCompile.getCityCode());
                    }
                    if (allCityCompile.getCityName() != null) {
                        localAllCity.setCityName(allCityCompile.getCityName());
                    }
                    if (allCityCompile.getPinyin() != null) {
                        localAllCity.setPinyin(allCityCompile.getPinyin());
                    }
                    if (allCityCompile.getJianpin() != null) {
                        localAllCity.setJianpin(allCityCompile.getJianpin());
                    }
                    if (allCityCompile.getVersion() != null) {
                        localAllCity.setVersion(allCityCompile.getVersion());
                    }
                    // The size strings use TextUtils.isEmpty instead of a null test, so a value
                    // that check reports as empty also keeps the stored size.
                    if (!TextUtils.isEmpty(allCityCompile.getPoiSize())) {
                        localAllCity.setPoiSize(allCityCompile.getPoiSize());
                    }
                    if (!TextUtils.isEmpty(allCityCompile.getRouteSize())) {
                        localAllCity.setRouteSize(allCityCompile.getRouteSize());
                    }
                    if (allCityCompile.getProAdCode() != null) {
                        localAllCity.setProAdCode(allCityCompile.getProAdCode());
                    }
                    if (allCityCompile.getProName() != null) {
                        localAllCity.setProName(allCityCompile.getProName());
                    }
                    if (allCityCompile.getProPinyin() != null) {
                        localAllCity.setProPinyin(allCityCompile.getProPinyin());
                    }
                    if (allCityCompile.getProJianpin() != null) {
                        localAllCity.setProJianpin(allCityCompile.getProJianpin());
                    }
                    if (allCityCompile.getCityMetaVersion() != null) {
                        localAllCity.setCityMetaVersion(allCityCompile.getCityMetaVersion());
                    }
                    if (allCityCompile.getFromType() != null) {
                        localAllCity.setFromType(allCityCompile.getFromType());
                    }
                    if (!TextUtils.isEmpty(allCityCompile.getMapSize())) {
                        localAllCity.setMapSize(allCityCompile.getMapSize());
                    }
                    if (allCityCompile.getBbox() != null) {
                        localAllCity.setBbox(allCityCompile.getBbox());
                    }
                    if (allCityCompile.getDistrictVersion() != null) {
                        localAllCity.setDistrictVersion(allCityCompile.getDistrictVersion());
                    }
                    mAllCityCompileDao.update(localAllCity);
                }
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Same merge-by-AdCode rule as update, but when no row has the code, the incoming record is
     * inserted as given, including whatever id it carries.
     */
    public void insertOrUpdate(AllCityCompile allCityCompile) throws DBException {

        try {
            if (mAllCityCompileDao != null) {
                List<AllCityCompile> cityList = mAllCityCompileDao.queryBuilder()
                        .where(AllCityCompileDao.Properties.AdCode.eq(allCityCompile.getAdCode())).list();
                if (cityList != null && cityList.size() > 0) {
                    AllCityCompile localAllCity = cityList.get(0);
                    if (allCityCompile.getCityCode() != null) {
                        localAllCity.setCityCode(allCityCompile.getCityCode());
                    }
                    if (allCityCompile.getCityName() != null) {
                        localAllCity.setCityName(allCityCompile.getCityName());
                    }
                    if (allCityCompile.getPinyin() != null) {
                        localAllCity.setPinyin(allCityCompile.getPinyin());
                    }
                    if (allCityCompile.getJianpin() != null) {
                        localAllCity.setJianpin(allCityCompile.getJianpin());
                    }
                    if (allCityCompile.getVersion() != null) {
                        localAllCity.setVersion(allCityCompile.getVersion());
                    }
                    if (!TextUtils.isEmpty(allCityCompile.getPoiSize())) {
                        localAllCity.setPoiSize(allCityCompile.getPoiSize());
                    }
                    if (!TextUtils.isEmpty(allCityCompile.getRouteSize())) {
                        localAllCity.setRouteSize(allCityCompile.getRouteSize());
                    }
                    if (allCityCompile.getProAdCode() != null) {
                        localAllCity.setProAdCode(allCityCompile.getProAdCode());
                    }
                    if (allCityCompile.getProName() != null) {
                        localAllCity.setProName(allCityCompile.getProName());
                    }
                    if (allCityCompile.getProPinyin() != null) {
                        localAllCity.setProPinyin(allCityCompile.getProPinyin());
                    }
                    if (allCityCompile.getProJianpin() != null) {
                        localAllCity.setProJianpin(allCityCompile.getProJianpin());
                    }
                    if (allCityCompile.getCityMetaVersion() != null) {
                        localAllCity.setCityMetaVersion(allCityCompile.getCityMetaVersion());
                    }
                    if (allCityCompile.getFromType() != null) {
                        localAllCity.setFromType(allCityCompile.getFromType());
                    }
                    if (!TextUtils.isEmpty(allCityCompile.getMapSize())) {
                        localAllCity.setMapSize(allCityCompile.getMapSize());
                    }
                    if (allCityCompile.getBbox() != null) {
                        localAllCity.setBbox(allCityCompile.getBbox());
                    }
                    if (allCityCompile.getDistrictVersion() != null) {
                        localAllCity.setDistrictVersion(allCityCompile.getDistrictVersion());
                    }
                    mAllCityCompileDao.update(localAllCity);
                } else {
                    mAllCityCompileDao.insert(allCityCompile);
                }
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Batch form of insertOrUpdate: each element is looked up by AdCode, merged into its stored
     * row or queued for insert, then all updates are written in one transaction and all inserts in
     * a second. A null list throws and is wrapped; an empty list does nothing.
     */
    public void insertOrUpdateInTx(ArrayList<AllCityCompile> allCityCompileList) throws DBException{
        try {
            if (allCityCompileList.size() > 0) {
                ArrayList<AllCityCompile> updateAllCityCompileList = new ArrayList<>();
                ArrayList<AllCityCompile> insertAllCityCompileList = new ArrayList<>();
                for (int i = 0; i < allCityCompileList.size(); i++) {
                    AllCityCompile allCityCompile = allCityCompileList.get(i);
                    // With no DAO, the loop still runs but queues nothing, so neither batch write
                    // happens.
                    if (mAllCityCompileDao != null) {
                        // Lookups all run before any insert, so two elements with the same new
                        // code both land in the insert list. One query is issued per element,
                        // making cost grow with list size.
                        List<AllCityCompile> cityList = mAllCityCompileDao.queryBuilder()
                                .where(AllCityCompileDao.Properties.AdCode.eq(allCityCompile.getAdCode())).list();
                        if (cityList != null && cityList.size() > 0) {
                            AllCityCompile localAllCity = cityList.get(0);
                            if (allCityCompile.getCityCode() != null) {
                                localAllCity.setCityCode(allCityCompile.getCityCode());
                            }
                            if (allCityCompile.getCityName() != null) {
                                localAllCity.setCityName(allCityCompile.getCityName());
                            }
                            if (allCityCompile.getPinyin() != null) {
                                localAllCity.setPinyin(allCityCompile.getPinyin());
                            }
                            if (allCityCompile.getJianpin() != null) {
                                localAllCity.setJianpin(allCityCompile.getJianpin());
                            }
                            if (allCityCompile.getVersion() != null) {
                                localAllCity.setVersion(allCityCompile.getVersion());
                            }
                            if (!TextUtils.isEmpty(allCityCompile.getPoiSize())) {
                                localAllCity.setPoiSize(allCityCompile.getPoiSize());
                            }
                            if (!TextUtils.isEmpty(allCityCompile.getRouteSize())) {
                                localAllCity.setRouteSize(allCityCompile.getRouteSize());
                            }
                            if (allCityCompile.getProAdCode() != null) {
                                localAllCity.setProAdCode(allCityCompile.getProAdCode());
                            }
                            if (allCityCompile.getProName() != null) {
                                localAllCity.setProName(allCityCompile.getProName());
                            }
                            if (allCityCompile.getProPinyin() != null) {
                                localAllCity.setProPinyin(allCityCompile.getProPinyin());
                            }
                            if (allCityCompile.getProJianpin() != null) {
                                localAllCity.setProJianpin(allCityCompile.getProJianpin());
                            }
                            if (allCityCompile.getCityMetaVersion() != null) {
                                localAllCity.setCityMetaVersion(allCityCompile.getCityMetaVersion());
                            }
                            if (allCityCompile.getFromType() != null) {
                                localAllCity.setFromType(allCityCompile.getFromType());
                            }
                            if (!TextUtils.isEmpty(allCityCompile.getMapSize())) {
                                localAllCity.setMapSize(allCityCompile.getMapSize());
                            }
                            if (allCityCompile.getBbox() != null) {
                                localAllCity.setBbox(allCityCompile.getBbox());
                            }
                            if (allCityCompile.getDistrictVersion() != null) {
                                localAllCity.setDistrictVersion(allCityCompile.getDistrictVersion());
                            }
                            // The merged stored entity, not the incoming one, is queued, so the
                            // update keeps the stored primary key.
                            updateAllCityCompileList.add(localAllCity);
                        } else {

                            insertAllCityCompileList.add(allCityCompile);
                        }
                    }
                }

                // Updates and inserts are separate transactions. If the insert batch fails after
                // the update batch has committed, the updates stay in place and the failure is
                // rethrown as DBException.
                if (updateAllCityCompileList.size() > 0 && mAllCityCompileDao != null) {
                    Log.i(TAG, "AllCityMapController mAllCityCompileDao:update 更新表" + updateAllCityCompileList.size());
                    mAllCityCompileDao.updateInTx(updateAllCityCompileList);
                }

                // The logged count lets the insert and update totals be compared, e.g. a list of
                // five with two known codes logs 2 updated and 3 inserted.
                if (insertAllCityCompileList.size() > 0 && mAllCityCompileDao != null) {
                    Log.i(TAG, "AllCityMapController mAllCityCompileDao:update 新增表" + insertAllCityCompileList.size());
                    mAllCityCompileDao.insertInTx(insertAllCityCompileList);
                }


            }
        } catch (Exception e) {
            throw new DBException(e);
        }

    }

    /**
     * Single-record replace in its own transaction: the row with the same primary key is
     * overwritten whole, with no field-by-field merge, and a missing DAO makes this a silent
     * no-op.
     */
    public void insertOrReplaceInTx(AllCityCompile allCityCompile)throws DBException{
        try {
            if (mAllCityCompileDao != null) {
                mAllCityCompileDao.insertOrReplaceInTx(allCityCompile);
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

}
