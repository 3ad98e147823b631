/*
 * Keeps one shared controller over the DownloadCityMap table, which records the state of each
 * city's map download. Callers list rows, fetch one by Id, filter by CityStatus or
 * MapDownloadStatus, delete rows, and insert or replace rows. getDownloadCitys,
 * getDownloadCityByCityId, deleteDownloadCity, updateDownloadCitiy and insertOrUpdateCityItem
 * recover from an exception whose message contains "attempt to re-open an already-closed". They
 * open a fresh writable downloadcity.db, swap the shared DAO field for a new session's DAO, and
 * repeat the operation once; that DAO then serves every later call. Only getAllDownloadingCities
 * and hasDownloadCityNeedUpgrade take mLock.
 */
package cn.renrevan.offline.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.db.DownloadCityMap;
import cn.renrevan.offline.db.DownloadCityMapDao;
import cn.renrevan.offline.db.DownloadCityMapDaoMaster;
import cn.renrevan.offline.db.DownloadCityMapDaoSession;
import cn.renrevan.offline.init.OfflineMapDatabaseHelper;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.OfflineDataFileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadCityMapController {
    public static final int CATEGORY_MAP = 0;

    private static final String TAG = "OfflineMapManager";
    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * controller to other threads.
     */
    private static volatile DownloadCityMapController instance = null;
    private Context mContext;
    private DownloadCityMapDao downloadCityMapDao;
    private ReentrantLock mLock;

    public static DownloadCityMapController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadCityMapController.class) {
                if (instance == null) {
                    instance = new DownloadCityMapController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a new controller with a fresh DAO. Controllers that callers
     * already hold are unaffected.
     */
    public static void resetInstance() {
        instance = null;
    }

    private DownloadCityMapController(Context context) {
        mContext = context;
        // A null session leaves downloadCityMapDao null. Most methods then return null, false or
        // nothing, while getAllDownloadingCities throws DBException.
        DownloadCityMapDaoSession downloadCityDaoSession = OfflineMapDatabaseHelper.createInstance(context).getDownloadCityDaoSession();
        if (downloadCityDaoSession != null) {
            downloadCityMapDao = downloadCityDaoSession.getDownloadCityMapDao();
        }
        mLock = new ReentrantLock();
    }

    /**
     * Returns every row with no ordering, or null when the DAO is missing.
     */
    public ArrayList<DownloadCityMap> getDownloadCitys() throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return null;
            }
            List<DownloadCityMap> list = downloadCityMapDao.queryBuilder().list();
            return (ArrayList<DownloadCityMap>) list;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("attempt to re-open an already-closed")) {
                // The database was closed underneath us: reopen it and retry once.
                String databasesDirPath = FileUtil.getDatabasesDirPath(mContext);
                // The path is built by plain concatenation, so the directory path must already end
                // with a separator for the file to land inside it.
                String dbPathShanghai = databasesDirPath + "downloadcity.db";
                SQLiteDatabase db = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPathShanghai, null).getWritableDatabase();
                DownloadCityMapDaoMaster daoMaster = new DownloadCityMapDaoMaster(db);
                DownloadCityMapDaoSession daoSession = daoMaster.newSession();
                if(daoSession != null){
                    downloadCityMapDao = daoSession.getDownloadCityMapDao();
                }
                // This retry runs inside the catch block, so any exception it raises reaches the
                // caller as is, not wrapped in DBException.
                List<DownloadCityMap> list = downloadCityMapDao.queryBuilder().list();
                return (ArrayList<DownloadCityMap>) list;
            } else {
                throw new DBException(e);
            }

        }

    }

    /**
     * Returns the first row whose Id equals cityId, or null when there is none. Each list() call
     * runs the query again, so a hit queries the table twice.
     */
    public DownloadCityMap getDownloadCityByCityId(int cityId) throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return null;
            }
            QueryBuilder<DownloadCityMap> queryBuilder = downloadCityMapDao.queryBuilder().where(DownloadCityMapDao.Properties.Id.eq(cityId));
            if (queryBuilder != null && queryBuilder.list().size() > 0) {
                return queryBuilder.list().get(0);
            }
            return null;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("attempt to re-open an already-closed")) {
                String databasesDirPath = FileUtil.getDatabasesDirPath(mContext);
                String dbPathShanghai = databasesDirPath + "downloadcity.db";
                SQLiteDatabase db = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPathShanghai, null).getWritableDatabase();
                DownloadCityMapDaoMaster daoMaster = new DownloadCityMapDaoMaster(db);
                DownloadCityMapDaoSession daoSession = daoMaster.newSession();
                if(daoSession != null){
                    downloadCityMapDao = daoSession.getDownloadCityMapDao();
                }
                QueryBuilder<DownloadCityMap> queryBuilder = downloadCityMapDao.queryBuilder().where(DownloadCityMapDao.Properties.Id.eq(cityId));
                if (queryBuilder != null && queryBuilder.list().size() > 0) {
                    return queryBuilder.list().get(0);
                }
                return null;
            } else {
                throw new DBException(e);
            }

        }
    }

    public ArrayList<DownloadCityMap> getDownloadCityByCityStatus(int cityStatus) throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return null;
            }
            QueryBuilder<DownloadCityMap> queryBuilder = downloadCityMapDao.queryBuilder().where(DownloadCityMapDao.Properties.CityStatus.eq(cityStatus));
            if (queryBuilder != null) {
                return (ArrayList<DownloadCityMap>) queryBuilder.list();
            }
            return null;
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Returns rows whose CityStatus is anything but 0, reading under mLock. The finally block
     * releases the lock even when the query throws.
     */
    public ArrayList<DownloadCityMap> getAllDownloadingCities() throws DBException {
        if (downloadCityMapDao == null) {
            throw new DBException(new NullPointerException());
        }

        mLock.lock();
        try {
            List<DownloadCityMap> list = downloadCityMapDao.queryBuilder().where(DownloadCityMapDao.Properties.CityStatus.notEq(0)).list();
            return (ArrayList<DownloadCityMap>) list;
        } catch (Exception e) {
            throw new DBException(e);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns true only when at least one row has CityStatus 64. A missing DAO, an empty result or
     * any exception all give false, and the exception is printed but not rethrown. The finally
     * block releases the lock before the true return below is reached.
     */
    public boolean hasDownloadCityNeedUpgrade() {
        mLock.lock();
        try {
            if (downloadCityMapDao == null) {
                return false;
            }
            List<DownloadCityMap> list = downloadCityMapDao.queryBuilder().where(DownloadCityMapDao.Properties.CityStatus.eq(64)).list();
            if (list == null) {
                return false;
            }
            if (list.size() <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mLock.unlock();
        }

        return true;
    }

    /**
     * A null argument is skipped. The row is deleted by the entity's key.
     */
    public void deleteDownloadCity(DownloadCityMap downloadCity) throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return;
            }
            if (downloadCity != null) {
                downloadCityMapDao.delete(downloadCity);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("attempt to re-open an already-closed")) {
                String databasesDirPath = FileUtil.getDatabasesDirPath(mContext);
                String dbPathShanghai = databasesDirPath + "downloadcity.db";
                SQLiteDatabase db = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPathShanghai, null).getWritableDatabase();
                DownloadCityMapDaoMaster daoMaster = new DownloadCityMapDaoMaster(db);
                DownloadCityMapDaoSession daoSession = daoMaster.newSession();
                if(daoSession != null){
                    downloadCityMapDao = daoSession.getDownloadCityMapDao();
                }
                downloadCityMapDao.delete(downloadCity);
            } else {
                throw new DBException(e);
            }

        }
    }

    /**
     * Deletes all given rows in one transaction. A null or empty list is a no-op, and there is no
     * closed-database retry.
     */
    public void deleteDownloadCities(List<DownloadCityMap> downloadCities) throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return;
            }
            if (downloadCities != null && downloadCities.size() > 0) {
                downloadCityMapDao.deleteInTx(downloadCities);
            }
        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * There is no DAO null check here. A missing DAO raises NullPointerException, whose message
     * does not match the closed-database text, so it is rethrown as DBException.
     */
    public void updateDownloadCitiy(DownloadCityMap downloadCity) throws DBException {
        try {
            downloadCityMapDao.insertOrReplaceInTx(downloadCity);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("attempt to re-open an already-closed")) {
                String databasesDirPath = FileUtil.getDatabasesDirPath(mContext);
                String dbPathShanghai = databasesDirPath + "downloadcity.db";
                SQLiteDatabase db = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPathShanghai, null).getWritableDatabase();
                DownloadCityMapDaoMaster daoMaster = new DownloadCityMapDaoMaster(db);
                DownloadCityMapDaoSession daoSession = daoMaster.newSession();
                if(daoSession != null){
                    downloadCityMapDao = daoSession.getDownloadCityMapDao();
                }
                downloadCityMapDao.insertOrReplaceInTx(downloadCity);
            } else {
                throw new DBException(e);
            }

        }
    }

    /**
     * Replaces whole rows by key in one transaction with no field merge. A null or empty list is
     * skipped, and there is no closed-database retry.
     */
    public void updateCities(List<DownloadCityMap> downloadCities) throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return;
            }
            if (downloadCities != null && downloadCities.size() > 0) {
                downloadCityMapDao.insertOrReplaceInTx(downloadCities);
            }

        } catch (Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * Synchronizes on the controller's own monitor, not on mLock. It therefore does not exclude
     * the two lock-holding readers.
     */
    public synchronized void insertOrUpdateCityItem(DownloadCityMap downloadCity) throws DBException {
        if (downloadCityMapDao == null) {
            return;
        }

        try {
            downloadCityMapDao.insertOrReplace(downloadCity);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("attempt to re-open an already-closed")) {
                String databasesDirPath = FileUtil.getDatabasesDirPath(mContext);
                String dbPathShanghai = databasesDirPath + "downloadcity.db";
                SQLiteDatabase db = new DownloadCityMapDaoMaster.DevOpenHelper(mContext, dbPathShanghai, null).getWritableDatabase();
                DownloadCityMapDaoMaster daoMaster = new DownloadCityMapDaoMaster(db);
                DownloadCityMapDaoSession daoSession = daoMaster.newSession();
                if(daoSession != null){
                    downloadCityMapDao = daoSession.getDownloadCityMapDao();
                }
                downloadCityMapDao.insertOrReplace(downloadCity);
            } else {
                throw new DBException(e);
            }

        }
    }

    public void deleteMapData(String dataFileName) {
        // A null or empty name returns without touching storage.
        if (dataFileName == null || dataFileName.length() == 0) {
            return;
        }
        OfflineDataFileUtil.getCurrentOfflineDataStorage(mContext);
    }

    /**
     * whereOr joins the two conditions, so a row is returned when its MapDownloadStatus is 5 or
     * 64. The list is empty when nothing matches and null when the DAO is missing.
     */
    public ArrayList<DownloadCityMap> getDownloadCityCompletedCityList() throws DBException {
        try {
            if (downloadCityMapDao == null) {
                return null;
            }
            QueryBuilder<DownloadCityMap> queryBuilder = downloadCityMapDao.queryBuilder().whereOr(DownloadCityMapDao.Properties.MapDownloadStatus.eq(5),
                    DownloadCityMapDao.Properties.MapDownloadStatus.eq(64));
            if (queryBuilder != null) {
                return (ArrayList<DownloadCityMap>) queryBuilder.list();
            }
            return null;
        } catch (Exception e) {
            throw new DBException(e);
        }
    }
}
