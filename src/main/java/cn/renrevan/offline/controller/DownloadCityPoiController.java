/*
 * Keeps one shared controller over the POI download-city table and lets callers list, look up,
 * write and delete DownloadCityPoi rows through a single greenDAO DAO field. getInstance builds
 * the controller from the first Context it sees, and the constructor takes that DAO from the
 * session OfflinePoiDatabaseHelper provides. When a DAO call fails with an already-closed database
 * message, five methods reopen downloadcity_poi.db themselves, replace the shared DAO with one on
 * the new connection and retry once. Other failures are wrapped in DBException, except in
 * hasDownloadCityNeedUpgrade, which prints the trace and answers false.
 */
package cn.renrevan.offline.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.db.DownloadCityPoi;
import cn.renrevan.offline.db.DownloadCityPoiDao;
import cn.renrevan.offline.db.DownloadCityPoiDaoMaster;
import cn.renrevan.offline.db.DownloadCityPoiDaoSession;
import cn.renrevan.offline.init.OfflinePoiDatabaseHelper;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.OfflineDataFileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadCityPoiController {
	private final static String TAG = "OfflinePoiManager";
	public final static int CATEGORY_MAP = 0;

	private Context mContext;
	/**
	 * Replaced by the reopen branches below, so every later call uses the new connection; stays
	 * null when the helper gives no session, and then most methods return null or do nothing.
	 */
	private DownloadCityPoiDao downloadCityPoiDao;

	/**
	 * Taken only by getAllDownloadingCities and hasDownloadCityNeedUpgrade; insertOrUpdateCityItem
	 * locks the object monitor instead, so those calls do not exclude each other.
	 */
	private ReentrantLock mLock;

	/**
	 * Volatile so the unlocked first check in getInstance sees a fully constructed controller
	 * published by another thread.
	 */
	private volatile static DownloadCityPoiController instance = null;

	/**
	 * Only the Context from the first call, or the first call after resetInstance, is kept; later
	 * arguments are ignored.
	 */
	public static DownloadCityPoiController getInstance(Context c) {
		if (instance == null) {
			synchronized (DownloadCityPoiController.class) {
				if (instance == null) {
					instance = new DownloadCityPoiController(c);
				}
			}

		}
		return instance;
	}

	/**
	 * The next getInstance builds a new controller with a fresh session; anyone still holding the
	 * old instance keeps using its DAO.
	 */
	public static void resetInstance() {
		instance = null;
	}

	private DownloadCityPoiController(Context c) {
		mContext = c;

		OfflinePoiDatabaseHelper helper = OfflinePoiDatabaseHelper
				.createInstance(c);

		DownloadCityPoiDaoSession downloadCityPoiSession = helper
				.getDownloadCityDaoSession();

		// A null session leaves the DAO null instead of failing construction.
		if (downloadCityPoiSession != null) {
			downloadCityPoiDao = downloadCityPoiSession.getDownloadCityPoiDao();
		}

		mLock = new ReentrantLock();
	}

	public ArrayList<DownloadCityPoi> getDownloadCitys() throws DBException {
		try {
			if (downloadCityPoiDao == null) {
				return null;
			}
			List<DownloadCityPoi> downloadCitys = downloadCityPoiDao
					.queryBuilder().list();

			// The cast assumes the query returns an ArrayList; if it did not, the
			// ClassCastException would reach the catch below.
			return (ArrayList<DownloadCityPoi>) downloadCitys;
		} catch (Exception ex) {
			// Only an exception whose message contains this phrase gets a reconnect; every other
			// one becomes DBException.
			if (ex.getMessage() != null && ex.getMessage()
					.contains("attempt to re-open an already-closed")) {
				// The database was closed underneath us: reopen it and retry
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_poi.db";
				// Rebuilds helper, writable database, master and session on FileUtil's databases
				// directory plus the file name, then overwrites the shared DAO field; the retry
				// below has no try, so a second failure escapes unwrapped.
				DownloadCityPoiDaoMaster.DevOpenHelper helper = new DownloadCityPoiDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityPoiDaoMaster daoMaster = new DownloadCityPoiDaoMaster(
						db);
				DownloadCityPoiDaoSession daoSession = daoMaster.newSession();
				if (daoSession != null) {
					downloadCityPoiDao = daoSession.getDownloadCityPoiDao();
				}
				List<DownloadCityPoi> downloadCitys = downloadCityPoiDao
						.queryBuilder().list();

				return (ArrayList<DownloadCityPoi>) downloadCitys;
			} else {
				throw new DBException(ex);
			}
		}
	}

	public DownloadCityPoi getDownloadCityByCityId(int cityId)
			throws DBException {
		try {
			if (downloadCityPoiDao == null) {
				return null;
			}
			QueryBuilder<DownloadCityPoi> qb = downloadCityPoiDao
					.queryBuilder().where(DownloadCityPoiDao.Properties.Id.eq(cityId));
			if (qb != null) {
				// Each list() call runs the query, so a hit costs two queries; with no rows the
				// code falls through to the final return null.
				if (qb.list().size() > 0) {
					return qb.list().get(0);
				}
			}
		} catch (Exception ex) {
			if (ex.getMessage() != null && ex.getMessage()
					.contains("attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_poi.db";
				DownloadCityPoiDaoMaster.DevOpenHelper helper = new DownloadCityPoiDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityPoiDaoMaster daoMaster = new DownloadCityPoiDaoMaster(
						db);
				DownloadCityPoiDaoSession daoSession = daoMaster.newSession();
				if (daoSession != null) {
					downloadCityPoiDao = daoSession.getDownloadCityPoiDao();
				}
				QueryBuilder<DownloadCityPoi> qb = downloadCityPoiDao
						.queryBuilder().where(DownloadCityPoiDao.Properties.Id.eq(cityId));
				if (qb != null) {
					if (qb.list().size() > 0) {
						return qb.list().get(0);
					}
				}
			} else {
				throw new DBException(ex);
			}
		}

		return null;
	}

	/**
	 * Any failure here, a closed database included, is wrapped straight into DBException with no
	 * reconnect attempt.
	 */
	public ArrayList<DownloadCityPoi> getDownloadCityByCityStatus(int cityStatus)
			throws DBException {

		try {
			if (downloadCityPoiDao == null) {
				return null;
			}
			QueryBuilder<DownloadCityPoi> qb = downloadCityPoiDao
					.queryBuilder().where(
							DownloadCityPoiDao.Properties.CityStatus
									.eq(cityStatus));
			if (qb != null) {
				return (ArrayList<DownloadCityPoi>) qb.list();
			}
			return null;
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	/**
	 * Returns rows whose CityStatus is not 0, so a row at 64 appears here and is also counted by
	 * hasDownloadCityNeedUpgrade; a missing DAO throws DBException around a NullPointerException
	 * rather than returning null.
	 */
	public ArrayList<DownloadCityPoi> getAllDownloadingCities()
			throws DBException {
		if (downloadCityPoiDao == null) {
			throw new DBException(new NullPointerException());
		} else {
			mLock.lock();
			try {
				QueryBuilder<DownloadCityPoi> qb = downloadCityPoiDao
						.queryBuilder().where(
								DownloadCityPoiDao.Properties.CityStatus
										.notEq(0));
				return (ArrayList<DownloadCityPoi>) qb.list();
			} catch (Exception ex) {
				throw new DBException(ex);
			} finally {
				mLock.unlock();
			}
		}
	}

	public boolean hasDownloadCityNeedUpgrade() {
		mLock.lock();
		try {
			// The field is read once into a local, so a reconnect elsewhere that swaps it cannot
			// change which DAO this query uses.
			DownloadCityPoiDao needUpgradeDao = downloadCityPoiDao;
			if(needUpgradeDao == null){
				return false;
			}
			QueryBuilder<DownloadCityPoi> qb = needUpgradeDao
					.queryBuilder().where(
							DownloadCityPoiDao.Properties.CityStatus
									.eq(64));
			// True exactly when at least one row has CityStatus 64; any exception, a closed
			// database included, is printed and reported as false.
			List<DownloadCityPoi> list = qb.list();
			if(list == null){
				return false;
			}else {
				if(list.size() > 0){
					return true;
				}else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			mLock.unlock();
		}
	}

	public void deleteDownloadCity(DownloadCityPoi downloadCity)
			throws DBException {

		try {
			if (downloadCityPoiDao == null) {
				return;
			}
			if (downloadCity != null) {
				downloadCityPoiDao.delete(downloadCity);
			}
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage()
					.contains("attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_poi.db";
				DownloadCityPoiDaoMaster.DevOpenHelper helper = new DownloadCityPoiDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityPoiDaoMaster daoMaster = new DownloadCityPoiDaoMaster(
						db);
				DownloadCityPoiDaoSession daoSession = daoMaster.newSession();
				if (daoSession != null) {
					downloadCityPoiDao = daoSession.getDownloadCityPoiDao();
				}
				downloadCityPoiDao.delete(downloadCity);
			} else {
				throw new DBException(e);
			}
		}
	}

	/**
	 * Null or empty lists return early; otherwise all rows go in one transaction, and any failure
	 * becomes DBException with no reconnect.
	 */
	public void deleteDownloadCities(List<DownloadCityPoi> cities)
			throws DBException {

		try {
			if (downloadCityPoiDao == null || cities == null
					|| cities.size() <= 0) {
				return;
			}
			downloadCityPoiDao.deleteInTx(cities);
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	/**
	 * Writes one row via the transactional insertOrReplaceInTx, replacing any row with the same
	 * key; no DAO null check precedes it, so a missing DAO fails inside the try and reaches the
	 * catch.
	 */
	public void updateDownloadCitiy(DownloadCityPoi downloadCity)
			throws DBException {
		try {
			downloadCityPoiDao.insertOrReplaceInTx(downloadCity);
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage()
					.contains("attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_poi.db";
				DownloadCityPoiDaoMaster.DevOpenHelper helper = new DownloadCityPoiDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityPoiDaoMaster daoMaster = new DownloadCityPoiDaoMaster(
						db);
				DownloadCityPoiDaoSession daoSession = daoMaster.newSession();
				if (daoSession != null) {
					downloadCityPoiDao = daoSession.getDownloadCityPoiDao();
				}
				downloadCityPoiDao.insertOrReplaceInTx(downloadCity);
			} else {
				throw new DBException(e);
			}
		}
	}

	/**
	 * Batch form of the write above: null or empty lists are skipped, the rest are inserted or
	 * replaced in a single transaction, and errors become DBException without a reconnect.
	 */
	public void updateCities(List<DownloadCityPoi> cities) throws DBException {
		try {
			if (downloadCityPoiDao == null || cities == null
					|| cities.size() <= 0) {
				return;
			}

			downloadCityPoiDao.insertOrReplaceInTx(cities);
		} catch (Exception ex) {
			throw new DBException(ex);
		}
	}

	/**
	 * Synchronized on the controller, so concurrent calls to this method run one at a time; a
	 * missing DAO returns before the try.
	 */
	public synchronized void insertOrUpdateCityItem(DownloadCityPoi item)
			throws DBException {
		if (downloadCityPoiDao == null) {
			return;
		}
		try {
			downloadCityPoiDao.insertOrReplace(item);
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage()
					.contains("attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_poi.db";
				DownloadCityPoiDaoMaster.DevOpenHelper helper = new DownloadCityPoiDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityPoiDaoMaster daoMaster = new DownloadCityPoiDaoMaster(
						db);
				DownloadCityPoiDaoSession daoSession = daoMaster.newSession();
				if (daoSession != null) {
					downloadCityPoiDao = daoSession.getDownloadCityPoiDao();
				}
				downloadCityPoiDao.insertOrReplace(item);
			} else {
				throw new DBException(e);
			}
		}
	}

	public void deleteMapData(String cityname) {
		if (cityname == null || cityname.length() == 0) {
			return;
		}
		// Only looks up the current storage; no files are deleted here
		OfflineDataFileUtil.getCurrentOfflineDataStorage(mContext);
	}

	/**
	 * Selects rows whose MapDownloadStatus, not CityStatus, equals 5 or 64, the two tests joined
	 * by whereOr; a row at 0 is left out.
	 */
	public ArrayList<DownloadCityPoi> getDownloadCityCompletedCityList()
			throws DBException {
		try {
			if (downloadCityPoiDao == null) {
				return null;
			}
			QueryBuilder<DownloadCityPoi> qb = downloadCityPoiDao
					.queryBuilder()
					.whereOr(
							DownloadCityPoiDao.Properties.MapDownloadStatus
									.eq(5),
							DownloadCityPoiDao.Properties.MapDownloadStatus
									.eq(64));
			if (qb != null) {
				return (ArrayList<DownloadCityPoi>) qb.list();
			}
			return null;
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

}
