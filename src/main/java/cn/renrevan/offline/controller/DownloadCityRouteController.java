/*
 * Holds one shared controller over the route download-city table and lets callers list, look up,
 * write and delete DownloadCityRoute rows through one greenDAO DAO field. The first getInstance
 * call creates it, and the constructor pulls the DAO from the session that
 * OfflineRouteDatabaseHelper hands back. If a DAO call fails because the database was already
 * closed, five methods open downloadcity_route.db again, point the shared field at a DAO on that
 * connection and repeat the call once. Status queries read CityStatus or MapDownloadStatus codes;
 * other failures surface as DBException, save in hasDownloadCityNeedUpgrade, which returns false.
 */
package cn.renrevan.offline.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.db.DownloadCityRoute;
import cn.renrevan.offline.db.DownloadCityRouteDao;
import cn.renrevan.offline.db.DownloadCityRouteDaoMaster;
import cn.renrevan.offline.db.DownloadCityRouteDaoSession;
import cn.renrevan.offline.init.OfflineRouteDatabaseHelper;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.OfflineDataFileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadCityRouteController {
	private final static String TAG = "OfflineRouteManager";
	public final static int CATEGORY_MAP = 0;

	private Context mContext;
	/**
	 * Swapped by each reopen branch so later calls share the new connection; null when no session
	 * was available, which makes most methods return null or skip their work.
	 */
	private DownloadCityRouteDao downloadCityRouteDao;
	

	/**
	 * Used only by getAllDownloadingCities and hasDownloadCityNeedUpgrade; the synchronized
	 * insertOrUpdateCityItem holds the object monitor instead, so it can run alongside them.
	 */
	private ReentrantLock mLock;

	/**
	 * Volatile lets getInstance check it outside the lock and still see a completely built
	 * controller.
	 */
	private volatile static DownloadCityRouteController instance = null;

	/**
	 * The Context is used only when a controller is actually created; once one exists, the
	 * argument is ignored.
	 */
	public static DownloadCityRouteController getInstance(Context c) {
		if (instance == null) {
			synchronized (DownloadCityRouteController.class) {
				if (instance == null) {
					instance = new DownloadCityRouteController(c);
				}
			}

		}

		return instance;
	}

	/**
	 * Forces the next getInstance to build a new controller and session; earlier references still
	 * point at the old one.
	 */
	public static void resetInstance() {
		instance = null;
	}

	private DownloadCityRouteController(Context c) {
		mContext = c;

		OfflineRouteDatabaseHelper helper = OfflineRouteDatabaseHelper
				.createInstance(c);
		DownloadCityRouteDaoSession downloadCityRouteSession = helper
				.getDownloadCityDaoSession();

		// No session means the DAO stays null; construction still succeeds.
		if (downloadCityRouteSession != null) {
			downloadCityRouteDao = downloadCityRouteSession
					.getDownloadCityRouteDao();
		}
		mLock = new ReentrantLock();
	}

	public ArrayList<DownloadCityRoute> getDownloadCitys() throws DBException {
		try {
			if (downloadCityRouteDao == null) {
				return null;
			}
			List<DownloadCityRoute> downloadCitys = downloadCityRouteDao.queryBuilder().list();

			// The cast relies on the query result being an ArrayList; a ClassCastException would
			// land in the catch and become DBException.
			return (ArrayList<DownloadCityRoute>) downloadCitys;
		} catch (Exception e) {
			// Recovery is chosen by a substring test on the message, so a closed-database error
			// reported with other wording is simply wrapped in DBException.
			if (e.getMessage() != null && e.getMessage().contains(
					"attempt to re-open an already-closed")) {
				// The database was closed underneath us: reopen it and retry
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_route.db";
				// Opens the database at the databases directory from FileUtil plus the file name,
				// creates a master and session on it, and stores the new DAO in the shared field.
				// The retry below has no try around it, so its exception escapes without
				// DBException.
				DownloadCityRouteDaoMaster.DevOpenHelper helper = new DownloadCityRouteDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityRouteDaoMaster daoMaster = new DownloadCityRouteDaoMaster(
						db);
				DownloadCityRouteDaoSession daoSession = daoMaster.newSession();

				if (daoSession != null) {
					downloadCityRouteDao = daoSession
							.getDownloadCityRouteDao();
				}
				
				List<DownloadCityRoute> downloadCitys = downloadCityRouteDao.queryBuilder().list();

				return (ArrayList<DownloadCityRoute>) downloadCitys;
				

			} else {
				throw new DBException(e);
			}
		}
	}

	public DownloadCityRoute getDownloadCityByCityId(int cityId)
			throws DBException {
		try {
			if (downloadCityRouteDao == null) {
				return null;
			}
			QueryBuilder<DownloadCityRoute> qb = downloadCityRouteDao.queryBuilder()
					.where(DownloadCityRouteDao.Properties.Id.eq(cityId));
			if (qb != null) {
				// Calling list() twice runs two queries; zero rows lead to the trailing return
				// null, otherwise the first row is returned.
				if (qb.list().size() > 0) {
					return qb.list().get(0);
				}
			}
		} catch (Exception ex) {
			if (ex.getMessage() != null && ex.getMessage().contains(
					"attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_route.db";
				DownloadCityRouteDaoMaster.DevOpenHelper helper = new DownloadCityRouteDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityRouteDaoMaster daoMaster = new DownloadCityRouteDaoMaster(
						db);
				DownloadCityRouteDaoSession daoSession = daoMaster.newSession();

				if (daoSession != null) {
					downloadCityRouteDao = daoSession
							.getDownloadCityRouteDao();
				}
				QueryBuilder<DownloadCityRoute> qb = downloadCityRouteDao.queryBuilder()
						.where(DownloadCityRouteDao.Properties.Id.eq(cityId));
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
	 * Returns all rows with this exact CityStatus; errors of every kind, a closed database too,
	 * become DBException without reconnecting.
	 */
	public ArrayList<DownloadCityRoute> getDownloadCityByCityStatus(int cityStatus)
			throws DBException {

		try {
			if (downloadCityRouteDao == null) {
				return null;
			}
			QueryBuilder<DownloadCityRoute> qb = downloadCityRouteDao.queryBuilder()
					.where(DownloadCityRouteDao.Properties.CityStatus.eq(cityStatus));
			if (qb != null) {
				return (ArrayList<DownloadCityRoute>) qb.list();
			}
			return null;
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	/**
	 * Returns every row whose CityStatus is not 0, so a row with 64 comes back here and counts in
	 * hasDownloadCityNeedUpgrade too. Unlike the null-returning readers, a missing DAO raises
	 * DBException wrapping a NullPointerException.
	 */
	public ArrayList<DownloadCityRoute> getAllDownloadingCities() throws DBException {
		if (downloadCityRouteDao == null) {
			throw new DBException(new NullPointerException());
		} else {
			mLock.lock();
			try {
				QueryBuilder<DownloadCityRoute> qb = downloadCityRouteDao.queryBuilder()
						.where(DownloadCityRouteDao.Properties.CityStatus.notEq(0));
				return (ArrayList<DownloadCityRoute>) qb.list();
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
			// Local copy so a concurrent reconnect that replaces the field cannot switch DAOs
			// halfway.
			DownloadCityRouteDao needUpgradeDao = downloadCityRouteDao;
			if(needUpgradeDao == null){
				return false;
			}
			QueryBuilder<DownloadCityRoute> qb = needUpgradeDao
					.queryBuilder().where(
							DownloadCityRouteDao.Properties.CityStatus
									.eq(64));
			// Answers true only if some row has CityStatus 64; on any exception the trace is
			// printed and false is returned.
			List<DownloadCityRoute> list = qb.list();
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

	/**
	 * No DAO or a null argument means nothing is deleted.
	 */
	public void deleteDownloadCity(DownloadCityRoute downloadCity) throws DBException {
		try {
			if (downloadCityRouteDao == null) {
				return;
			}
			if (downloadCity != null) {
				downloadCityRouteDao.delete(downloadCity);
			}
		} catch (Exception ex) {
			if (ex.getMessage() != null && ex.getMessage().contains(
					"attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_route.db";
				DownloadCityRouteDaoMaster.DevOpenHelper helper = new DownloadCityRouteDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityRouteDaoMaster daoMaster = new DownloadCityRouteDaoMaster(
						db);
				DownloadCityRouteDaoSession daoSession = daoMaster.newSession();

				if (daoSession != null) {
					downloadCityRouteDao = daoSession
							.getDownloadCityRouteDao();
				}
				
				downloadCityRouteDao.delete(downloadCity);
				

			} else {
				throw new DBException(ex);
			}
		}
	}

	/**
	 * Skips null or empty lists; otherwise deletes them in one transaction, wrapping any failure
	 * in DBException without reconnecting.
	 */
	public void deleteDownloadCities(List<DownloadCityRoute> cities) throws DBException {
		try {
			if (downloadCityRouteDao == null || cities == null
					|| cities.size() <= 0) {
				return;
			}

			downloadCityRouteDao.deleteInTx(cities);
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	/**
	 * Saves one row with the transactional insertOrReplaceInTx, overwriting any row with the same
	 * key; since the DAO is not checked for null first, a missing DAO throws inside the try and
	 * goes through the catch.
	 */
	public void updateDownloadCitiy(DownloadCityRoute downloadCity) throws DBException {
		try {
			downloadCityRouteDao.insertOrReplaceInTx(downloadCity);
		} catch (Exception ex) {
			if (ex.getMessage() != null && ex.getMessage().contains(
					"attempt to re-open an already-closed")) {
				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_route.db";
				DownloadCityRouteDaoMaster.DevOpenHelper helper = new DownloadCityRouteDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityRouteDaoMaster daoMaster = new DownloadCityRouteDaoMaster(
						db);
				DownloadCityRouteDaoSession daoSession = daoMaster.newSession();

				if (daoSession != null) {
					downloadCityRouteDao = daoSession
							.getDownloadCityRouteDao();
				}
				
				downloadCityRouteDao.insertOrReplaceInTx(downloadCity);
				
			} else {
				throw new DBException(ex);
			}
		}

	}

	/**
	 * Transactional batch insert-or-replace; null or empty input is skipped and errors become
	 * DBException, with no reconnect path.
	 */
	public void updateCities(List<DownloadCityRoute> cities) throws DBException {
		try {
			if (downloadCityRouteDao == null || cities == null
					|| cities.size() <= 0) {
				return;
			}

			downloadCityRouteDao.insertOrReplaceInTx(cities);
		} catch (Exception ex) {
			throw new DBException(ex);
		}
	}

	/**
	 * Synchronized on the controller, so two threads calling this method are serialized; returns
	 * early when the DAO is missing.
	 */
	public synchronized void insertOrUpdateCityItem(DownloadCityRoute item) throws DBException {
		if (downloadCityRouteDao == null) {
			return;
		}
		try {
			downloadCityRouteDao.insertOrReplace(item);
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().contains(
					"attempt to re-open an already-closed")) {

				String dataPath = FileUtil.getDatabasesDirPath(mContext)
						+ "downloadcity_route.db";
				DownloadCityRouteDaoMaster.DevOpenHelper helper = new DownloadCityRouteDaoMaster.DevOpenHelper(
						mContext, dataPath, null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DownloadCityRouteDaoMaster daoMaster = new DownloadCityRouteDaoMaster(
						db);
				DownloadCityRouteDaoSession daoSession = daoMaster.newSession();

				if (daoSession != null) {
					downloadCityRouteDao = daoSession
							.getDownloadCityRouteDao();
				}
				
				downloadCityRouteDao.insertOrReplace(item);
				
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
	 * Returns rows whose MapDownloadStatus, rather than CityStatus, is 5 or 64, joined with
	 * whereOr; a row at 0 is left out.
	 */
	public ArrayList<DownloadCityRoute> getDownloadCityCompletedCityList() throws DBException{
		
		try {
			if (downloadCityRouteDao == null) {
				return null;
			}
			QueryBuilder<DownloadCityRoute> qb = downloadCityRouteDao.queryBuilder().whereOr(
					DownloadCityRouteDao.Properties.MapDownloadStatus.eq(5),
					DownloadCityRouteDao.Properties.MapDownloadStatus.eq(64));
			if (qb != null) {
				return (ArrayList<DownloadCityRoute>) qb.list();
			}
			return null;
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

}
