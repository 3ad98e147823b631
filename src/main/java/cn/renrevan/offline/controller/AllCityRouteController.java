/*
 * Keeps one shared controller over the AllCityCompile table, through which callers read the city
 * catalogue sorted by AdCode or by Pinyin, look cities up by a list of Ids or by one AdCode, and
 * write rows singly or in batches. The DAO is fetched once, in the constructor, from the session
 * that OfflineRouteDatabaseHelper returns. If that session is null, the DAO stays null for the
 * life of the instance, and each method then throws DBException, returns null, or does nothing.
 * The three update paths share one merge rule: the stored row with the same AdCode is the base,
 * and only the incoming fields that are set overwrite it.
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
import cn.renrevan.offline.init.OfflineRouteDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class AllCityRouteController {
    private static final String TAG = "OfflineRouteManager";
    /**
     * Volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed controller and never a half-built one.
     */
    private static volatile AllCityRouteController instance = null;
    private Context mContext;
    private AllCityCompileDao mAllCityCompileDao;
    private ReentrantLock mLock;

    /**
     * Only the first caller's Context is kept and passed to the database helper. Later calls get
     * the same instance whatever Context they pass, until resetInstance clears the field.
     */
    public static AllCityRouteController getInstance(Context context) {
        if (instance == null) {
            synchronized (AllCityRouteController.class) {
                if (instance == null) {
                    instance = new AllCityRouteController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a new controller and fetches the DAO again. References that
     * callers already hold keep pointing at the old controller and its DAO.
     */
    public static void resetInstance() {
        instance = null;
    }

    private AllCityRouteController(Context context) {
        mContext = context;

        // When the session is null, mAllCityCompileDao is left null. Every public method checks
        // for that case before touching the DAO.
        AllCityCompileDaoSession allCityCompileDaoSession = OfflineRouteDatabaseHelper
                .createInstance(context).getAllCityDaoSession(mContext);
        if (allCityCompileDaoSession != null) {
            mAllCityCompileDao = allCityCompileDaoSession.getAllCityCompileDao();
        }
        mLock = new ReentrantLock();
    }

    private void init() {
    }

    /**
     * The AdCode ordering comes from the raw clause. Any failure, including the query itself or
     * the ArrayList cast, is rethrown as DBException.
     */
    public ArrayList<AllCityCompile> getAllCitys() throws DBException {
        if (mAllCityCompileDao == null) {
            throw new DBException(new NullPointerException());
        }

        try {
            // The clause is appended to the DAO's own SELECT with no WHERE part, so the query
            // returns every row. The leading space keeps ORDER BY apart from the text before it.
            String sql = " ORDER BY " + AllCityCompileDao.Properties.AdCode.columnName;
            return (ArrayList<AllCityCompile>) mAllCityCompileDao.queryRaw(sql);
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Inserts or replaces the rows in one transaction, keyed by primary key. A row whose key
     * exists is overwritten whole, including any null fields, unlike the field-merging methods
     * below.
     */
    public void addAll(ArrayList<AllCityCompile> list) throws DBException {
        if (mAllCityCompileDao == null) {
            throw new DBException(new NullPointerException());
        }

        try {
            mAllCityCompileDao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Runs the same full-table read as getAllCitys but sorts by the Pinyin column. The result is
     * returned as a raw ArrayList.
     */
    public ArrayList loadAll() throws DBException {
        if (mAllCityCompileDao == null) {
            throw new DBException(new NullPointerException());
        }

        try {
            String sql = " ORDER BY " + AllCityCompileDao.Properties.Pinyin.columnName;
            return (ArrayList<AllCityCompile>) mAllCityCompileDao.queryRaw(sql);
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Returns null when the DAO is missing or cityIds is null or empty. It returns an empty
     * SparseArray when no row matches, and otherwise maps each found row's Id to the row. Ids that
     * have no row are simply absent; for example, asking for two ids of which one is stored gives
     * a SparseArray of size 1. The ids are passed as strings into a single IN query on the Id
     * column.
     */
    public SparseArray<AllCityCompile> getCityInfoListByIds(ArrayList<String> cityIds) throws DBException {
        SparseArray<AllCityCompile> sparseArray = new SparseArray<>();
        if (mAllCityCompileDao == null) {
            return null;
        }
        try {
            if (cityIds == null || cityIds.size() == 0) {
                return null;
            }

            List<AllCityCompile> allCityCompiles = mAllCityCompileDao.queryBuilder().where(AllCityCompileDao.Properties.Id.in(cityIds)).list();
            if (allCityCompiles == null || allCityCompiles.size() <= 0) {
                return sparseArray;
            }

            for (AllCityCompile allCityCompile : allCityCompiles) {
                if (allCityCompile == null) {
                    continue;
                }
                // getId() is boxed and narrowed with intValue. A row with a null Id would throw
                // NullPointerException here, which leaves as DBException.
                sparseArray.append(allCityCompile.getId().intValue(), allCityCompile);
            }
        } catch (Exception e) {
            throw new DBException(e);
        }

        return sparseArray;
    }

    /**
     * The query has no try block, so query failures reach the caller as unchecked exceptions
     * rather than DBException. When several rows share the AdCode, the first one returned wins.
     */
    public AllCityCompile getCityByAdCode(int adCode) {
        if (mAllCityCompileDao == null) {
            return null;
        }

        List<AllCityCompile> allCityCompileList = mAllCityCompileDao.queryBuilder().where(AllCityCompileDao.Properties.AdCode.eq(adCode)).list();
        if (allCityCompileList != null && allCityCompileList.size() > 0) {
            return allCityCompileList.get(0);
        }
        return null;
    }

    /**
     * Merges the argument into the first stored row with the same AdCode and writes that row back.
     * If no row matches, or the DAO is missing, nothing is written. A null field in the argument
     * means keep the stored value. For example, stored CityName "A" with incoming CityName null
     * stays "A". With the DAO present, a null argument throws at getAdCode and is rethrown as
     * DBException.
     */
    public void update(AllCityCompile allCityCompile) throws DBException {
        AllCityCompile allcompile = null;
        List<AllCityCompile> list;
        try {
            if (mAllCityCompileDao != null) {
                list = mAllCityCompileDao.queryBuilder().where(AllCityCompileDao.Properties.AdCode.eq(allCityCompile.getAdCode())).list();
                if (list != null && list.size() > 0) {
                    allcompile = list.get(0);
                    if (allCityCompile.getCityCode() != null) {
                        allcompile.setCityCode(allCityCompile.getCityCode());
                    }

                    if (allCityCompile.getCityName() != null) {
                        allcompile.setCityName(allCityCompile.getCityName());
                    }

                    if (allCityCompile.getPinyin() != null) {
                        allcompile.setPinyin(allCityCompile.getPinyin());
                    }

                    if (allCityCompile.getJianpin() != null) {
                        allcompile.setJianpin(allCityCompile.getJianpin());
                    }

                    if (allCityCompile.getVersion() != null) {
                        allcompile.setVersion(allCityCompile.getVersion());
                    }

                    // The size fields use TextUtils.isEmpty instead of a null check, so an empty
                    // string also keeps the stored value. Stored PoiSize "12" with incoming ""
                    // stays "12".
                    if (!TextUtils.isEmpty(allCityCompile.getPoiSize())) {
                        allcompile.setPoiSize(allCityCompile.getPoiSize());
                    }

                    if (!TextUtils.isEmpty(allCityCompile.getRouteSize())) {
                        allcompile.setRouteSize(allCityCompile.getRouteSize());
                    }

                    if (allCityCompile.getProAdCode() != null) {
                        allcompile.setProAdCode(allCityCompile.getProAdCode());
                    }

                    if (allCityCompile.getProName() != null) {
                        allcompile.setProName(allCityCompile.getProName());
                    }

                    if (allCityCompile.getProPinyin() != null) {
                        allcompile.setProPinyin(allCityCompile.getProPinyin());
                    }

                    if (allCityCompile.getProJianpin() != null) {
                        allcompile.setProJianpin(allCityCompile.getProJianpin());
                    }
                    if (allCityCompile.getCityMetaVersion() != null) {
                        allcompile.setCityMetaVersion(allCityCompile.getCityMetaVersion());
                    }

                    if (allCityCompile.getFromType() != null) {
                        allcompile.setFromType(allCityCompile.getFromType());
                    }

                    if (!TextUtils.isEmpty(allCityCompile.getMapSize())) {
                        allcompile.setMapSize(allCityCompile.getMapSize());
                    }

                    if (allCityCompile.getBbox() != null) {
                        allcompile.setBbox(allCityCompile.getBbox());
                    }

                    if (allCityCompile.getDistrictVersion() != null) {
                        allcompile.setDistrictVersion(allCityCompile.getDistrictVersion());
                    }

                    // The update is keyed on the stored entity's primary key. This makes the
                    // AdCode lookup, not the argument's own key, decide which row changes.
                    mAllCityCompileDao.update(allcompile);
                }
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Applies the same field merge as update when a row with this AdCode exists. Otherwise the
     * argument is inserted as it is, and an insert that clashes with an existing primary key is
     * rethrown as DBException.
     */
    public void insertOrUpdate(AllCityCompile allCityCompile) throws DBException {
        AllCityCompile allcompile = null;
        List<AllCityCompile> list;
        try {
            if (mAllCityCompileDao != null) {
                list = mAllCityCompileDao.queryBuilder().where(AllCityCompileDao.Properties.AdCode.eq(allCityCompile.getAdCode())).list();
                if (list != null && list.size() > 0) {
                    allcompile = list.get(0);
                    if (allCityCompile.getCityCode() != null) {
                        allcompile.setCityCode(allCityCompile.getCityCode());
                    }

                    if (allCityCompile.getCityName() != null) {
                        allcompile.setCityName(allCityCompile.getCityName());
                    }

                    if (allCityCompile.getPinyin() != null) {
                        allcompile.setPinyin(allCityCompile.getPinyin());
                    }

                    if (allCityCompile.getJianpin() != null) {
                        allcompile.setJianpin(allCityCompile.getJianpin());
                    }

                    if (allCityCompile.getVersion() != null) {
                        allcompile.setVersion(allCityCompile.getVersion());
                    }

                    if (!TextUtils.isEmpty(allCityCompile.getPoiSize())) {
                        allcompile.setPoiSize(allCityCompile.getPoiSize());
                    }

                    if (!TextUtils.isEmpty(allCityCompile.getRouteSize())) {
                        allcompile.setRouteSize(allCityCompile.getRouteSize());
                    }

                    if (allCityCompile.getProAdCode() != null) {
                        allcompile.setProAdCode(allCityCompile.getProAdCode());
                    }

                    if (allCityCompile.getProName() != null) {
                        allcompile.setProName(allCityCompile.getProName());
                    }

                    if (allCityCompile.getProPinyin() != null) {
                        allcompile.setProPinyin(allCityCompile.getProPinyin());
                    }

                    if (allCityCompile.getProJianpin() != null) {
                        allcompile.setProJianpin(allCityCompile.getProJianpin());
                    }

                    if (allCityCompile.getCityMetaVersion() != null) {
                        allcompile.setCityMetaVersion(allCityCompile.getCityMetaVersion());
                    }

                    if (allCityCompile.getFromType() != null) {
                        allcompile.setFromType(allCityCompile.getFromType());
                    }

                    if (!TextUtils.isEmpty(allCityCompile.getMapSize())) {
                        allcompile.setMapSize(allCityCompile.getMapSize());
                    }

                    if (allCityCompile.getBbox() != null) {
                        allcompile.setBbox(allCityCompile.getBbox());
                    }

                    if (allCityCompile.getDistrictVersion() != null) {
                        allcompile.setDistrictVersion(allCityCompile.getDistrictVersion());
                    }

                    mAllCityCompileDao.update(allcompile);
                } else {
                    // This is a plain insert rather than insert-or-replace, so a new AdCode whose
                    // key is already taken fails instead of overwriting the other row.
                    mAllCityCompileDao.insert(allCityCompile);
                }
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Looks up each item by AdCode with its own query and applies the update merge rule. Matched
     * rows are queued for update and unmatched items for insert, then the two queues are written
     * in two separate transactions. For example, 3 items of which 2 are stored give updateInTx
     * with 2 rows and insertInTx with 1. An empty list does nothing. Two new items sharing one
     * AdCode are both queued for insert, because the lookups only see rows that were already
     * stored.
     */
    public void insertOrUpdateInTx(ArrayList<AllCityCompile> cityItems) throws DBException {
        AllCityCompile allCityCompile = null;
        List<AllCityCompile> list = null;
        try {
            ArrayList<AllCityCompile> needUpdatCities = new ArrayList<>();
            ArrayList<AllCityCompile> needInsertCities = new ArrayList<>();

            if (cityItems.size() > 0) {
                for (int i = 0; i < cityItems.size(); i++) {
                    AllCityCompile newAllCityCompile = cityItems.get(i);
                    if (mAllCityCompileDao != null) {
                        list = mAllCityCompileDao.queryBuilder().where(AllCityCompileDao.Properties.AdCode.eq(newAllCityCompile.getAdCode())).list();
                        if (list != null && list.size() > 0) {
                            allCityCompile = list.get(0);
                            if (newAllCityCompile.getCityCode() != null) {
                                allCityCompile.setCityCode(newAllCityCompile.getCityCode());
                            }

                            if (newAllCityCompile.getCityName() != null) {
                                allCityCompile.setCityName(newAllCityCompile.getCityName());
                            }

                            if (newAllCityCompile.getPinyin() != null) {
                                allCityCompile.setPinyin(newAllCityCompile.getPinyin());
                            }

                            if (newAllCityCompile.getJianpin() != null) {
                                allCityCompile.setJianpin(newAllCityCompile.getJianpin());
                            }

                            if (newAllCityCompile.getVersion() != null) {
                                allCityCompile.setVersion(newAllCityCompile.getVersion());
                            }

                            if (!TextUtils.isEmpty(newAllCityCompile.getPoiSize())) {
                                allCityCompile.setPoiSize(newAllCityCompile.getPoiSize());
                            }

                            if (!TextUtils.isEmpty(newAllCityCompile.getRouteSize())) {
                                allCityCompile.setRouteSize(newAllCityCompile.getRouteSize());
                            }

                            if (newAllCityCompile.getProAdCode() != null) {
                                allCityCompile.setProAdCode(newAllCityCompile.getProAdCode());
                            }

                            if (newAllCityCompile.getProName() != null) {
                                allCityCompile.setProName(newAllCityCompile.getProName());
                            }

                            if (newAllCityCompile.getProPinyin() != null) {
                                allCityCompile.setProPinyin(newAllCityCompile.getProPinyin());
                            }

                            if (newAllCityCompile.getProJianpin() != null) {
                                allCityCompile.setProJianpin(newAllCityCompile.getProJianpin());
                            }

                            if (newAllCityCompile.getCityMetaVersion() != null) {
                                allCityCompile.setCityMetaVersion(newAllCityCompile.getCityMetaVersion());
                            }

                            if (newAllCityCompile.getFromType() != null) {
                                allCityCompile.setFromType(newAllCityCompile.getFromType());
                            }

                            if (!TextUtils.isEmpty(newAllCityCompile.getMapSize())) {
                                allCityCompile.setMapSize(newAllCityCompile.getMapSize());
                            }

                            if (newAllCityCompile.getBbox() != null) {
                                allCityCompile.setBbox(newAllCityCompile.getBbox());
                            }

                            if (newAllCityCompile.getDistrictVersion() != null) {
                                allCityCompile.setDistrictVersion(newAllCityCompile.getDistrictVersion());
                            }

                            // The merged stored entity is queued, not the incoming item, so the
                            // update keeps the stored primary key.
                            needUpdatCities.add(allCityCompile);
                        } else {
                            needInsertCities.add(newAllCityCompile);
                        }
                    }
                }

                // Updates are written before inserts. If updateInTx throws, control jumps to the
                // catch and the queued inserts are never written.
                if (needUpdatCities.size() > 0) {
                    if (mAllCityCompileDao != null) {
                        Log.i(TAG, "AllCityRouteController mAllCityCompileDao:update 更新表" +needUpdatCities.size());
                        mAllCityCompileDao.updateInTx(needUpdatCities);
                    }
                }

                if (needInsertCities.size() > 0) {
                    if (mAllCityCompileDao != null) {
                        Log.i(TAG, "AllCityRouteController mAllCityCompileDao:update 新增表" +needInsertCities.size());
                        mAllCityCompileDao.insertInTx(needInsertCities);
                    }
                }
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Wraps a single item in its own transaction and replaces the whole row by primary key, with
     * no field merge. It does nothing when the DAO is missing.
     */
    public void insertOrReplaceInTx(AllCityCompile cityItem) throws DBException {
        try {
            if (mAllCityCompileDao != null) {
                mAllCityCompileDao.insertOrReplaceInTx(cityItem);
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

}
