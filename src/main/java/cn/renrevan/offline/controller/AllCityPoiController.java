/*
 * Keeps one shared controller that reads and writes the AllCityCompile table through a DAO taken
 * once, in the constructor, from the OfflinePoiDatabaseHelper session. Callers reach it through
 * getInstance, and every query or write below goes through the same mAllCityCompileDao. If the
 * helper gives no session, that DAO stays null: getAllCitys, addAll and loadAll then throw
 * DBException wrapping a NullPointerException, the two lookup methods return null, and the four
 * merge or replace writers do nothing. The merge writers match incoming records to stored rows by
 * AdCode, copy over only the fields that are set, and insert records that have no match.
 * Exceptions inside the try blocks are rethrown wrapped in DBException.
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
import cn.renrevan.offline.init.OfflinePoiDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class AllCityPoiController {

    /**
     * Context handed to the first getInstance call; it is only read in the constructor to reach
     * the database helper.
     */
    private Context mContext;

    /**
     * Stays null when the helper returns no DAO session, which switches every method into its
     * null-DAO path.
     */
    private AllCityCompileDao mAllCityCompileDao;
    private ReentrantLock mLock;

    /**
     * Private so that instances come only from getInstance. The DAO is fetched once here, so a
     * session that becomes available later is picked up only after resetInstance and a new
     * getInstance.
     */
    private AllCityPoiController(Context context){
        mContext = context;
        OfflinePoiDatabaseHelper helper = OfflinePoiDatabaseHelper.createInstance(mContext);
        AllCityCompileDaoSession allCityCompileDaoSession = helper.getAllCityDaoSession(mContext);
        if(allCityCompileDaoSession!=null){
            mAllCityCompileDao = allCityCompileDaoSession.getAllCityCompileDao();
        }
        mLock = new ReentrantLock();
    }

    private void init() {

    }

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built controller
     * published by another thread.
     */
    private static volatile AllCityPoiController instance;

    private static final String TAG = "OfflinePoiManager";

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The context
     * argument matters only on the call that builds the instance; later calls ignore it and return
     * the existing controller.
     */
    public static AllCityPoiController getInstance(Context context) {
        if (instance == null) {
            synchronized (AllCityPoiController.class) {
                if (instance == null) {
                    instance = new AllCityPoiController(context);
                }
            }
        }

        return instance;
    }

    /**
     * Drops the shared controller so that the next getInstance builds a new one and fetches the
     * DAO session again. Callers already holding the old reference keep using it.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * queryRaw takes only the text after the SELECT, so " ORDER BY <AdCode column>" with no WHERE
     * returns every row, ascending by AdCode. The cast assumes the DAO returns an ArrayList; a
     * ClassCastException would be caught and rethrown as DBException.
     */
    public ArrayList<AllCityCompile> getAllCitys() throws DBException{
        if(mAllCityCompileDao == null)
            throw new DBException(new NullPointerException());
        try {
            return (ArrayList<AllCityCompile>)mAllCityCompileDao.queryRaw(" ORDER BY " + AllCityCompileDao.Properties.AdCode.columnName);
        }catch (Exception e){
            throw new DBException(e);
        }


    }

    /**
     * Writes the whole list in one transaction; a record whose primary key already exists replaces
     * that row outright, without the field-by-field merge used by insertOrUpdate.
     */
    public void addAll(ArrayList<AllCityCompile> allCityCompiles) throws DBException{
        if(mAllCityCompileDao == null)
            throw new DBException(new NullPointerException());

        try{
            mAllCityCompileDao.insertOrReplaceInTx(allCityCompiles);
        }catch (Exception e){
            throw new DBException(e);
        }

    }

    /**
     * Same full-table query as getAllCitys, but ordered by the Pinyin column.
     */
    public ArrayList loadAll() throws DBException{
        if (mAllCityCompileDao == null)
            throw new DBException(new NullPointerException());
        try{
            return (ArrayList<AllCityCompile>)mAllCityCompileDao.queryRaw(" ORDER BY " + AllCityCompileDao.Properties.Pinyin.columnName);
        }catch(Exception e){
            throw new DBException(e);
        }
    }

    /**
     * Returns null when the DAO is missing or the id list is null or empty. It returns an empty
     * SparseArray when nothing matches, and otherwise returns the matches keyed by id. The ids are
     * passed as strings to an IN clause on the Id column.
     */
    public SparseArray<AllCityCompile> getCityInfoListByIds(ArrayList<String> id) throws DBException {
        SparseArray<AllCityCompile> searchCities = new SparseArray<AllCityCompile>();
        if (mAllCityCompileDao == null) {
            return null;
        }

        try {
            if (id == null || id.size() == 0) {
                return null;
            }

            List<AllCityCompile> cities = mAllCityCompileDao.queryBuilder()
                    .where(AllCityCompileDao.Properties.Id.in(id))
                    .list();

            // A query with no match gives the empty array, not null, so callers can tell "nothing
            // found" from "no DAO or no ids".
            if (cities == null || cities.size() <= 0) {
                return searchCities;
            }

            for (AllCityCompile c : cities) {
                if(c ==null) continue;
                // The Long id is narrowed with intValue to serve as the SparseArray key. append is
                // cheapest when keys arrive in ascending order, and a repeated key overwrites the
                // earlier entry.
                searchCities.append(c.getId().intValue(), c);
            }
            return searchCities;
        }catch (Exception e){
            throw new DBException(e);
        }
    }

    /**
     * Returns the first row whose AdCode equals the argument, or null when there is none or the
     * DAO is missing. There is no try block here, so a runtime failure in the query reaches the
     * caller unwrapped rather than as DBException.
     */
    public AllCityCompile getCityByAdCode(int adCode){
        if(mAllCityCompileDao == null)
            return null;
        List<AllCityCompile> cities = mAllCityCompileDao.queryBuilder().where(AllCityCompileDao.Properties.AdCode.eq(adCode)).list();
        return cities!=null && cities.size() >0 ? cities.get(0):null;
    }

    /**
     * Merges into the existing row with the same AdCode: it copies each non-null field from the
     * argument onto the stored entity, then writes it back. If no row matches, nothing is written.
     * A null argument fails on getAdCode and surfaces as DBException.
     */
    public void update(AllCityCompile updateInfotmation) throws DBException {
        try{
            if (mAllCityCompileDao != null) {
                List<AllCityCompile> cities = mAllCityCompileDao.queryBuilder()
                        .where(AllCityCompileDao.Properties.AdCode.eq(updateInfotmation.getAdCode()))
                        .list();
                if(cities !=null && cities.size() >0){
                    // Only the first match is merged; other rows that share the AdCode are left
                    // unchanged.
                    AllCityCompile allCityCompile = cities.get(0);
                    // Null in the argument means "keep the stored value". For example, an argument
                    // with CityName set and Pinyin null changes the stored CityName and keeps the
                    // stored Pinyin.
                    if(updateInfotmation.getCityCode() != null){
                        allCityCompile.setCityCode(updateInfotmation.getCityCode());
                    }
                    if (updateInfotmation.getCityName() != null) {
                        allCityCompile.setCityName(updateInfotmation.getCityName());
                    }
                    if (updateInfotmation.getPinyin() != null) {
                        allCityCompile.setPinyin(updateInfotmation.getPinyin());
                    }
                    if (updateInfotmation.getJianpin()!= null) {
                        allCityCompile.setJianpin(updateInfotmation.getJianpin());
                    }
                    if(updateInfotmation.getVersion()!=null){
                        allCityCompile.setVersion(updateInfotmation.getVersion());
                    }
                    // The size strings are tested with TextUtils.isEmpty rather than a null check,
                    // so an empty size string also leaves the stored value in place.
                    if(!TextUtils.isEmpty(updateInfotmation.getPoiSize())){
                        allCityCompile.setPoiSize(updateInfotmation.getPoiSize());
                    }
                    if (!TextUtils.isEmpty(updateInfotmation.getRouteSize())) {
                        allCityCompile.setRouteSize(updateInfotmation.getRouteSize());
                    }
                    if (updateInfotmation.getProAdCode() != null) {
                        allCityCompile.setProAdCode(updateInfotmation.getProAdCode());
                    }
                    if(updateInfotmation.getProName()!= null){
                        allCityCompile.setProName(updateInfotmation.getProName());
                    }
                    if (updateInfotmation.getProPinyin()!= null) {
                        allCityCompile.setProPinyin(updateInfotmation.getProPinyin());
                    }
                    if (updateInfotmation.getProJianpin() != null) {
                        allCityCompile.setProJianpin(updateInfotmation.getProJianpin());
                    }
                    if (updateInfotmation.getCityMetaVersion() != null) {
                        allCityCompile.setCityMetaVersion(updateInfotmation.getCityMetaVersion());
                    }
                    if (updateInfotmation.getFromType() != null) {
                        allCityCompile.setFromType(updateInfotmation.getFromType());
                    }
                    if (!TextUtils.isEmpty(updateInfotmation.getMapSize())) {
                        allCityCompile.setMapSize(updateInfotmation.getMapSize());
                    }
                    if (updateInfotmation.getBbox() != null) {
                        allCityCompile.setBbox(updateInfotmation.getBbox());
                    }
                    if (updateInfotmation.getDistrictVersion() != null) {
                        allCityCompile.setDistrictVersion(updateInfotmation.getDistrictVersion());
                    }
                    // Updates the stored entity by its own key; any Id carried by the argument is
                    // ignored.
                    mAllCityCompileDao.update(allCityCompile);
                }
            }
        }catch (Exception e){
            throw new DBException(e);
        }

    }

    /**
     * 更新或新增表--AllCityCompileDao
     * @throws DBException
     */
    public void insertOrUpdate(AllCityCompile updateInfotmation) throws DBException {
        // Same AdCode lookup and field merge as update, except that a record with no matching
        // AdCode is inserted unchanged.
        try{

            if (mAllCityCompileDao != null) {
                List<AllCityCompile> cities = mAllCityCompileDao.queryBuilder()
                        .where(AllCityCompileDao.Properties.AdCode.eq(updateInfotmation.getAdCode()))
                        .list();
                if(cities !=null && cities.size()>0 ){
                    AllCityCompile allCityCompile = cities.get(0);
                    if(updateInfotmation.getCityCode() != null){
                        allCityCompile.setCityCode(updateInfotmation.getCityCode());
                    }
                    if (updateInfotmation.getCityName() != null) {
                        allCityCompile.setCityName(updateInfotmation.getCityName());
                    }
                    if (updateInfotmation.getPinyin() != null) {
                        allCityCompile.setPinyin(updateInfotmation.getPinyin());
                    }
                    if (updateInfotmation.getJianpin()!= null) {
                        allCityCompile.setJianpin(updateInfotmation.getJianpin());
                    }
                    if(updateInfotmation.getVersion()!=null){
                        allCityCompile.setVersion(updateInfotmation.getVersion());
                    }
                    if(!TextUtils.isEmpty(updateInfotmation.getPoiSize())){
                        allCityCompile.setPoiSize(updateInfotmation.getPoiSize());
                    }
                    if (!TextUtils.isEmpty(updateInfotmation.getRouteSize())) {
                        allCityCompile.setRouteSize(updateInfotmation.getRouteSize());
                    }
                    if (updateInfotmation.getProAdCode() != null) {
                        allCityCompile.setProAdCode(updateInfotmation.getProAdCode());
                    }
                    if(updateInfotmation.getProName()!= null){
                        allCityCompile.setProName(updateInfotmation.getProName());
                    }
                    if (updateInfotmation.getProPinyin()!= null) {
                        allCityCompile.setProPinyin(updateInfotmation.getProPinyin());
                    }
                    if (updateInfotmation.getProJianpin() != null) {
                        allCityCompile.setProJianpin(updateInfotmation.getProJianpin());
                    }
                    if (updateInfotmation.getCityMetaVersion() != null) {
                        allCityCompile.setCityMetaVersion(updateInfotmation.getCityMetaVersion());
                    }
                    if (updateInfotmation.getFromType() != null) {
                        allCityCompile.setFromType(updateInfotmation.getFromType());
                    }
                    if (!TextUtils.isEmpty(updateInfotmation.getMapSize())) {
                        allCityCompile.setMapSize(updateInfotmation.getMapSize());
                    }
                    if (updateInfotmation.getBbox() != null) {
                        allCityCompile.setBbox(updateInfotmation.getBbox());
                    }
                    if (updateInfotmation.getDistrictVersion() != null) {
                        allCityCompile.setDistrictVersion(updateInfotmation.getDistrictVersion());
                    }
                    mAllCityCompileDao.update(allCityCompile);
                }else{
                    // A plain insert, so the database rejects the argument if its primary key is
                    // already used by a row with a different AdCode, and that failure arrives as
                    // DBException.
                    mAllCityCompileDao.insert(updateInfotmation);
                }

            }
        }catch (Exception e){
            throw new DBException(e);
        }

    }

    /**
     * 批量更新或新增表--AllCityCompileDao
     * @throws DBException
     */
    public void insertOrUpdateInTx(ArrayList<AllCityCompile> updateInfotmations) throws DBException {
        // Runs one AdCode query per element to sort the input into merged updates and fresh
        // inserts, then writes each group in its own transaction. An empty list does nothing, and
        // a null list surfaces as DBException.
        try{
            if(updateInfotmations.size()>0){
                ArrayList<AllCityCompile> updateLists = new ArrayList<>();
                ArrayList<AllCityCompile> insertLists = new ArrayList<>();
                for (int i = 0,len = updateInfotmations.size(); i < len; i++) {
                    AllCityCompile updateInfotmation = updateInfotmations.get(i);
                    if (mAllCityCompileDao != null) {
                        List<AllCityCompile> cities = mAllCityCompileDao.queryBuilder()
                                .where(AllCityCompileDao.Properties.AdCode.eq(updateInfotmation.getAdCode()))
                                .list();
                        // Each element is checked only against rows already stored, not against
                        // earlier elements of the same list. Two new records with the same AdCode
                        // both go to insertLists, and two records that match one stored row are
                        // both added to updateLists.
                        if(cities !=null && cities.size()>0 ){
                            AllCityCompile allCityCompile = cities.get(0);
                            if(updateInfotmation.getCityCode() != null){
                                allCityCompile.setCityCode(updateInfotmation.getCityCode());
                            }
                            if (updateInfotmation.getCityName() != null) {
                                allCityCompile.setCityName(updateInfotmation.getCityName());
                            }
                            if (updateInfotmation.getPinyin() != null) {
                                allCityCompile.setPinyin(updateInfotmation.getPinyin());
                            }
                            if (updateInfotmation.getJianpin()!= null) {
                                allCityCompile.setJianpin(updateInfotmation.getJianpin());
                            }
                            if(updateInfotmation.getVersion()!=null){
                                allCityCompile.setVersion(updateInfotmation.getVersion());
                            }
                            if(!TextUtils.isEmpty(updateInfotmation.getPoiSize())){
                                allCityCompile.setPoiSize(updateInfotmation.getPoiSize());
                            }
                            if (!TextUtils.isEmpty(updateInfotmation.getRouteSize())) {
                                allCityCompile.setRouteSize(updateInfotmation.getRouteSize());
                            }
                            if (updateInfotmation.getProAdCode() != null) {
                                allCityCompile.setProAdCode(updateInfotmation.getProAdCode());
                            }
                            if(updateInfotmation.getProName()!= null){
                                allCityCompile.setProName(updateInfotmation.getProName());
                            }
                            if (updateInfotmation.getProPinyin()!= null) {
                                allCityCompile.setProPinyin(updateInfotmation.getProPinyin());
                            }
                            if (updateInfotmation.getProJianpin() != null) {
                                allCityCompile.setProJianpin(updateInfotmation.getProJianpin());
                            }
                            if (updateInfotmation.getCityMetaVersion() != null) {
                                allCityCompile.setCityMetaVersion(updateInfotmation.getCityMetaVersion());
                            }
                            if (updateInfotmation.getFromType() != null) {
                                allCityCompile.setFromType(updateInfotmation.getFromType());
                            }
                            if (!TextUtils.isEmpty(updateInfotmation.getMapSize())) {
                                allCityCompile.setMapSize(updateInfotmation.getMapSize());
                            }
                            if (updateInfotmation.getBbox() != null) {
                                allCityCompile.setBbox(updateInfotmation.getBbox());
                            }
                            if (updateInfotmation.getDistrictVersion() != null) {
                                allCityCompile.setDistrictVersion(updateInfotmation.getDistrictVersion());
                            }
                            // Nothing is written during the loop; the merged entities are
                            // collected so that a single updateInTx can write them all.
                            updateLists.add(allCityCompile);
                        }else{
                            insertLists.add(updateInfotmation);
                        }

                    }
                }
                // Updates are written before inserts, in separate transactions. If the insert
                // batch fails, the update batch is already committed, and the caller gets only the
                // DBException.
                if(updateLists.size()>0&&mAllCityCompileDao!=null){
                    // Logs how many rows are updated and how many are inserted, under the shared
                    // TAG.
                    Log.i(TAG, "AllCityPoiController mAllCityCompileDao:update 更新表"+updateLists.size());
                    mAllCityCompileDao.updateInTx(updateLists);
                }
                if(insertLists.size()>0&&mAllCityCompileDao!=null){
                    Log.i(TAG, "AllCityPoiController mAllCityCompileDao:update 新增表"+insertLists.size());
                    mAllCityCompileDao.insertInTx(insertLists);
                }

            }

        }catch (Exception e){
            throw new DBException(e);
        }

    }

    /**
     * 存在就更新，不存在就新增
     * @param mAllCityCompile
     * @throws DBException
     */
    public void insertOrReplaceInTx(AllCityCompile mAllCityCompile)throws DBException{
        // Replaces by primary key, not by AdCode. Every column of the stored row is overwritten,
        // including with nulls, unlike the merge in insertOrUpdate. When the DAO is missing the
        // call returns silently.
        try {
            if(mAllCityCompileDao!=null){
                mAllCityCompileDao.insertOrReplaceInTx(mAllCityCompile);
            }
        }catch (Exception e){
            throw new DBException(e);
        }
    }

}
