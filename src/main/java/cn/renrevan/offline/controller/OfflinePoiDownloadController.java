/*
 * Serves the POI side of offline maps as one shared instance. It hands database work to
 * OfflinePoiDatabaseHelper and per-city download rows to DownloadCityPoiController, and keeps
 * province, city and downloaded-city lists in static caches. initOrUpgrade must succeed before the
 * lists mean anything: it resets some preference values and starts the helper's init or upgrade,
 * unless the helper reports it is already inited. Each list getter reloads its cache from the
 * helper, while the lookup methods load a cache only when it is still null. The write methods
 * change the DownloadCityPoi row first, then replace the downloaded-city cache with the list the
 * helper returns.
 */
package cn.renrevan.offline.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineDownloadListener;
import cn.renrevan.offline.api.OfflineUpdateListener;
import cn.renrevan.offline.db.DownloadCityPoi;
import cn.renrevan.offline.init.OfflinePoiDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;

import java.util.ArrayList;

public class OfflinePoiDownloadController {
	private final static String TAG = "OfflinePoiManager";
	private static volatile OfflinePoiDownloadController instance = null;
	/**
	 * These static caches are shared by every caller and are replaced wholesale, never edited in
	 * place, by the getters and write methods.
	 */
	private static ArrayList<OfflineMapProvince> mProvinceList = null;
	private static SparseArray<ArrayList<OfflineMapCity>> mCityHashMap = null;
	private static ArrayList<OfflineMapCity> mCityList = null;
	private static ArrayList<OfflineMapCity> mDownloadCityList = null;
	/**
	 * Starts true until the public initOrUpgrade overwrites it; it gates Log output and is passed
	 * on to the helper.
	 */
	private boolean isDebug = true;
	private DownloadCityPoiController mDownloadCityPoiController = null;
	private static OfflinePoiDatabaseHelper mOfflinePoiDatabaseHelper = null;

	private OfflinePoiDownloadController(Context context) {
		mOfflinePoiDatabaseHelper = OfflinePoiDatabaseHelper.createInstance(context);
		mDownloadCityPoiController = DownloadCityPoiController.getInstance(context);
	}

	/**
	 * Double-checked locking on the volatile field builds the instance once; only the first call's
	 * Context is used, and later ones are ignored.
	 */
	public static OfflinePoiDownloadController getInstance(Context context) {
		if (instance == null) {
			synchronized (OfflinePoiDownloadController.class) {
				if (instance == null) {
					instance = new OfflinePoiDownloadController(context);
				}
			}
		}
		return instance;
	}

	public void setIsInited(boolean isInited) {
		if (mOfflinePoiDatabaseHelper != null) {
			mOfflinePoiDatabaseHelper.setIsInited(isInited);
		}
	}

	/**
	 * 初始化或升级数据库
	 */
	private boolean initOrUpgrade(OfflineDownloadListener listener,
			OfflineUpdateListener updateListener, boolean isUpgrade) {
		// With no helper, the listener is told initialisation failed and false is returned.
		if (mOfflinePoiDatabaseHelper == null) {
			if (listener != null) {
				listener.onInitComplete(false, OfflineParams.OFFLINE_POI);
			}
			return false;
		}
		
		// An already inited helper reports success at once, so the preference resets and database
		// work below are skipped.
		if (mOfflinePoiDatabaseHelper.isInited()) {
			if (listener != null) {
				listener.onInitComplete(true, OfflineParams.OFFLINE_POI);
			}
			return true;
		}
		
		// Under the instance lock, four preference values are reset before the helper's
		// initOrUpgradeDatabase runs; true is returned whenever a helper exists, whatever that
		// call does.
		synchronized (this) {
			SharedPreferencesUtil.setIsPrCheckDistrict(true);
			SharedPreferencesUtil.setCheckOfflineDate("0");
			SharedPreferencesUtil.setCheckUpdateDistrict("0");
			SharedPreferencesUtil.setUpdateDaoType("MAP");
			mOfflinePoiDatabaseHelper.initOrUpgradeDatabase(listener, updateListener,
					isDebug, isUpgrade);
		}
		return true;
	}

	public boolean initOrUpgrade(OfflineDownloadListener listener,
			OfflineUpdateListener updateListener, boolean isDebug, boolean isUpgrade) {
		// Storing the flag in the field makes it also govern later logging in
		// insertOrUpdateCityInDb.
		this.isDebug = isDebug;
		return initOrUpgrade(listener, updateListener, isUpgrade);
	}

	/**
	 * The helper is queried on every call; if it is absent or returns null, the previous cache or
	 * a new empty list is returned, so the result is never null.
	 */
	public ArrayList<OfflineMapProvince> getOfflinePoiProvinceList() {
		if (mOfflinePoiDatabaseHelper != null) {
			mProvinceList = mOfflinePoiDatabaseHelper.getOfflineProvinceList();
		}
		if (mProvinceList == null) {
			mProvinceList = new ArrayList<>();
		}
		return mProvinceList;
	}

	public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
		if (mOfflinePoiDatabaseHelper != null) {
			mCityHashMap = mOfflinePoiDatabaseHelper.getOfflineCityWithProList();
		}
		if (mCityHashMap == null) {
			mCityHashMap = new SparseArray<>();
		}
		return mCityHashMap;
	}

	public ArrayList<OfflineMapCity> getOfflineAllCityList() {
		if (mOfflinePoiDatabaseHelper != null) {
			mCityList = mOfflinePoiDatabaseHelper.getOfflineAllCityList();
		}
		if (mCityList == null) {
			mCityList = new ArrayList<>();
		}
		return mCityList;
	}

	/**
	 * 获取已下载的城市列表
	 */
	public ArrayList<OfflineMapCity> getDownloadCityList(boolean isNotice) {
		if (mOfflinePoiDatabaseHelper != null) {
			mDownloadCityList = mOfflinePoiDatabaseHelper.getDownloadCityList();
		}
		if (mDownloadCityList == null) {
			mDownloadCityList = new ArrayList<>();
		}
		return mDownloadCityList;
	}

	/**
	 * The cache becomes whatever addDownloadCityList returns; DownloadCityPoiController is not
	 * called here.
	 */
	public void download(OfflineMapCity mapCity) {
		if (mOfflinePoiDatabaseHelper != null)
			mDownloadCityList = mOfflinePoiDatabaseHelper.addDownloadCityList(mapCity);
	}

	public OfflineMapCity getDownloadCityByCityCode(String cityCode) {

		if(!TextUtils.isEmpty(cityCode)){
			// The cache is loaded only when null, so a list already cached is searched even if the
			// database has changed since.
			if (mDownloadCityList == null) {
				if (mOfflinePoiDatabaseHelper != null) {
					mDownloadCityList = mOfflinePoiDatabaseHelper.getDownloadCityList();
				}
			} 
			if(mDownloadCityList != null && mDownloadCityList.size() > 0) {
				for (int i = 0; i < mDownloadCityList.size(); i++) {
					OfflineMapCity mapCity = mDownloadCityList.get(i);
					// Integer.valueOf parses the code in decimal, e.g. "110000" becomes 110000 and
					// is matched by equals; a non-numeric code throws NumberFormatException.
					if(mapCity.getAdCode().equals(Integer.valueOf(cityCode))){
						return mapCity;
					}
				}
			}
		}
		return null;
	}

	public OfflineMapCity getDownloadCityByCityName(String cityName) {

		if(!TextUtils.isEmpty(cityName)){
			if (mDownloadCityList == null) {
				if (mOfflinePoiDatabaseHelper != null) {
					mDownloadCityList = mOfflinePoiDatabaseHelper.getDownloadCityList();
				}
			}
			if(mDownloadCityList != null && mDownloadCityList.size() > 0) {
				for (int i = 0; i < mDownloadCityList.size(); i++) {
					OfflineMapCity mapCity = mDownloadCityList.get(i);
					// The first entry whose name equals cityName exactly, case included, wins.
					if(mapCity.getCityName().equals(cityName)){
						return mapCity;
					}
				}
			}
		}
		return null;
	}

	public OfflineMapCity getAllOfflineCityByAdCode(String cityCode) {

		if(!TextUtils.isEmpty(cityCode)){
			if (mCityList == null) {
				if (mOfflinePoiDatabaseHelper != null) {
					mCityList = mOfflinePoiDatabaseHelper.getOfflineAllCityList();
				}
			}

			if(mCityList != null && mCityList.size() > 0) {
				for (int i = 0; i < mCityList.size(); i++) {
					OfflineMapCity mapCity = mCityList.get(i);
					// Null ad codes are skipped.
					if(mapCity.getAdCode() != null) {
						// Matching is by string, so "0110000" finds no city with code 110000,
						// unlike the parsed match in getDownloadCityByCityCode.
						if(mapCity.getAdCode().toString().equals(cityCode)) {
							return mapCity;
						}
					}
				}
			}
		}
		return null;
	}

	public OfflineMapCity getAllOfflineCityByCityName(String cityName) {

		if(!TextUtils.isEmpty(cityName)){
			if (mCityList == null) {
				if (mOfflinePoiDatabaseHelper != null) {
					mCityList = mOfflinePoiDatabaseHelper.getOfflineAllCityList();
				}
			}

			if(mCityList != null && mCityList.size() > 0) {
				for (int i = 0; i < mCityList.size(); i++) {
					OfflineMapCity mapCity = mCityList.get(i);
					// Null entries are skipped; cityName must match exactly.
					if(mapCity != null) {
						if(mapCity.getCityName().equals(cityName)) {
							return mapCity;
						}
					}
				}
			}
		}
		return null;
	}

	/**
     * 插入或更新下载的城市列表
     */
   public void insertOrUpdateCityInDb(OfflineMapCity mapCity) throws DBException {
	    try {
			if (mDownloadCityPoiController != null) {
				// An existing row for the ad code is reused, otherwise a new one is filled; the id
				// is the ad code widened to long.
				DownloadCityPoi data = mDownloadCityPoiController.getDownloadCityByCityId(mapCity.getAdCode());
				if (null == data){
					data = new DownloadCityPoi();
				}
				// The city status and the map download status both take getStatus.
				data.setCityStatus(mapCity.getStatus());
				data.setId((long) mapCity.getAdCode());
                data.setMapDownloadedSize(mapCity.getDownloadedSize());
                data.setMapDownloadStatus(mapCity.getStatus());
                // The row's time is the moment of this write, in epoch milliseconds.
                data.setMapTime(System.currentTimeMillis());
                data.setMapTotalSize(mapCity.getMapSize());
                data.setMapVersionNum(mapCity.getMapVersion());
                data.setMapUrl(mapCity.getBaseUrl());
                data.setFileName(mapCity.getFileName());
                data.setMapMd5(mapCity.getMd5());
                if (isDebug) {
                    Log.i(TAG, "OfflinePoiDownloadController insertOrUpdateCityInDb " + data.getId());
                }
              	mDownloadCityPoiController.insertOrUpdateCityItem(data);
          }
      	// Reached only if the row write did not throw, so a failed write leaves the
      	// downloaded-city cache unchanged.
      	if (mOfflinePoiDatabaseHelper != null) 
      		mDownloadCityList = mOfflinePoiDatabaseHelper.updateDownloadCityToList(mapCity);

	    }catch (DBException e) {
            if (isDebug) {
                Log.i(TAG, "insertOrUpdateCityInDb 更新表数据 DBException " + e.getMessage());
            }
	        // Caught after optional logging and rethrown wrapped in a new DBException.
	        throw new DBException(e);
        }
   }
   
   /**
    * Only an existing row is changed, and only its total size and version; the cached lists are
    * not touched.
    */
   public void update(OfflineMapCity mapCity) throws DBException {
		if (mDownloadCityPoiController != null) {
			DownloadCityPoi data = mDownloadCityPoiController.getDownloadCityByCityId(mapCity.getAdCode());
			if (data  != null){
				data.setMapTotalSize(mapCity.getMapSize());
				data.setMapVersionNum(mapCity.getMapVersion());
  			 mDownloadCityPoiController.updateDownloadCitiy(data);
			}
          
         }
      }
	
   public void deleteOfflineMapCity(OfflineMapCity offlineMapCity) throws DBException {

	 try {
		if (mDownloadCityPoiController != null) {
			// A missing row is not an error; the cache below is still replaced with the helper's
			// removal result.
			DownloadCityPoi data = mDownloadCityPoiController.getDownloadCityByCityId(offlineMapCity.getAdCode());
			if (null != data) {
				mDownloadCityPoiController.deleteDownloadCity(data);	
			}
		}	
		if (mOfflinePoiDatabaseHelper != null) {
			mDownloadCityList = mOfflinePoiDatabaseHelper.removeDownloadCityList(offlineMapCity);
		}
	 } catch (DBException e){
		 throw new DBException(e);
	 }
   }

   public void backupToSdcard(final Context context, final boolean isForce) {
    	// Each call starts a new thread and returns at once; the backup always passes false and
    	// "poi", and any Throwable is printed, not passed to the caller.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try { 
					// Here this is the anonymous Runnable, a new object for each call, not the
					// controller.
					synchronized (this) {
						if (mOfflinePoiDatabaseHelper != null) {
							mOfflinePoiDatabaseHelper.asyncBackUpToSD(false, "poi");
						}
					}
				}  catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
