/*
 * Route-data offline downloads are managed here. The class looks up cities through a controller
 * shared by every instance, and sends start, upgrade, pause and error requests to DownloadService
 * as intents. Each intent carries the action, the city, the route type and a Messenger that wraps
 * this instance's Handler. The service replies through that Handler, which passes every update to
 * the listener and, for some statuses, writes the city to the matching database and backs up to
 * the SD card. A caller constructs the manager, which runs init at once, then issues actions and
 * calls onDestroy to back up and close the download database.
 */
package cn.renrevan.offline.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.renrevan.offline.controller.OfflineMapDownloadController;
import cn.renrevan.offline.controller.OfflinePoiDownloadController;
import cn.renrevan.offline.controller.OfflineRouteDownloadController;
import cn.renrevan.offline.init.OfflineRouteDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.service.DownloadService;
import cn.renrevan.offline.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 离线路由管理器
 */
public final class OfflineRouteManager {

    /**
     * Only used to tag the debug log lines in the Handler.
     */
    private static final String TAG = "OfflineRouteManager";
    private OfflineDownloadListener offlineDownloadListener;
    private OfflineUpdateListener offlineUpdateListener;
    private Context mContext;
    private Messenger mMessenger;
    /**
     * Defaults to true and is handed to the controller during construction, so calling setDebug
     * afterwards only changes the Handler's logging.
     */
    private boolean isDebug = true;
    /**
     * Holds the result of initOrUpgrade and is reset to false by the Handler when a city reports
     * status 5.
     */
    private boolean isInit = false;
    private boolean linkDownload = false;


    /**
     * @param context
     * @param offlineDownloadListener
     */
    public OfflineRouteManager(Context context, OfflineDownloadListener offlineDownloadListener) {
        // The context is kept for the whole lifetime of the manager because every service intent
        // and file path below is built from it.
        this.mContext = context;
        this.offlineDownloadListener = offlineDownloadListener;
        // The controller field is static, so only the first manager to reach this line fetches it,
        // and later managers reuse it.
        if (offlineRouteDownloadController == null) {
            offlineRouteDownloadController = OfflineRouteDownloadController.getInstance(context);
        }
        // Unforced initialisation; only the four-argument constructor can pass true.
        this.isInit = init(false);
    }


    /**
     * @param context
     * @param offlineDownloadListener
     * @param offlineUpdateListener
     */
    public OfflineRouteManager(Context context, OfflineDownloadListener offlineDownloadListener,
                               OfflineUpdateListener offlineUpdateListener) {
        this.mContext = context;
        this.offlineDownloadListener = offlineDownloadListener;
        this.offlineUpdateListener = offlineUpdateListener;
        if (offlineRouteDownloadController == null) {
            offlineRouteDownloadController = OfflineRouteDownloadController.getInstance(context);
        }
        this.isInit = init(false);
    }

    /**
     * @param context
     * @param offlineDownloadListener
     * @param offlineUpdateListener
     */
    public OfflineRouteManager(Context context, OfflineDownloadListener offlineDownloadListener,
                               OfflineUpdateListener offlineUpdateListener, boolean isForce) {
        this.mContext = context;
        this.offlineDownloadListener = offlineDownloadListener;
        this.offlineUpdateListener = offlineUpdateListener;
        if (offlineRouteDownloadController == null) {
            offlineRouteDownloadController = OfflineRouteDownloadController.getInstance(context);
        }
        // isForce is passed on to initOrUpgrade unchanged.
        this.isInit = init(isForce);
    }

    /**
     * Runs from every constructor, after field initialisers, so mHandler already exists when the
     * Messenger wraps it.
     */
    private boolean init(boolean isForce) {
        this.mMessenger = new Messenger(mHandler);
        // The service must receive the Messenger before any action is sent, so that its replies
        // reach this instance's Handler.
        this.updateService();

        if (offlineRouteDownloadController != null) {
            // The return value becomes isInit, and it is false whenever there is no controller.
            return offlineRouteDownloadController.initOrUpgrade(offlineDownloadListener, offlineUpdateListener, this.isDebug, isForce);
        } else {
            return false;
        }
    }

    /**
     * 获取离线-省列表
     *
     * @return
     */
    public ArrayList<OfflineMapProvince> getOfflineProvinceList() {
        // With no controller an empty list is returned instead of null, so callers can iterate the
        // result directly.
        if (offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getOfflineRouteProvinceList();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取离线-省下城市列表
     *
     * @return
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        // Falls back to an empty SparseArray under the same rule as the province list.
        if (offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getOfflineCityWithProList();
        } else {
            return new SparseArray<>();
        }
    }

    /**
     * 获取离线-新组装的所有城市列表
     *
     * @return
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        if (offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getOfflineAllCityList();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取已下载/未下载的城市
     *
     * @param isDownLoaded
     * @return
     */
    public ArrayList<OfflineMapCity> getDownloadCityList(boolean isDownLoaded) {
        // isDownLoaded picks between the controller's downloaded and not-downloaded sets.
        if (offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getDownloadCityList(isDownLoaded);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A database failure is only printed, and the caller gets no signal that the write failed.
     */
    public void insertOrUpdateCityInDb(OfflineMapCity offlineMapCity) {
        try {
            if (offlineRouteDownloadController != null) {
                offlineRouteDownloadController.insertOrUpdateCityInDb(offlineMapCity);
            }
        } catch (DBException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the local flag and the controller's flag in step; the Handler calls this with false.
     */
    public void setIsInited(boolean isInit) {
        this.isInit = isInit;
        if (OfflineRouteManager.offlineRouteDownloadController != null) {
            OfflineRouteManager.offlineRouteDownloadController.setIsInited(isInit);
        }
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isLinkDownload() {
        return linkDownload;
    }

    public void setLinkDownload(boolean linkDownload) {
        this.linkDownload = linkDownload;
    }
    // ==========================================================================================下载、更新、暂停操作

    /**
     * 开始下载
     *
     * @param adcodeOrCityName 城市adcode或者城市名称
     * @throws OfflineException
     */
    public void download(String adcodeOrCityName) throws OfflineException {
        //adcoe为空
        if (TextUtils.isEmpty(adcodeOrCityName)) {
            // Null or empty input is rejected before any lookup, so downloadWithAdCodeOrCityName
            // never sees it.
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adcodeOrCityName, "ACTION_START");
    }


    /**
     * 开始下载
     *
     * @param offlineMapCity
     * @throws OfflineException
     */
    public void download(OfflineMapCity offlineMapCity) throws OfflineException {
        // Unlike the string overload, this one skips the lookup and sends the given object
        // straight to the service.
        if (offlineMapCity == null || mContext == null) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadOfflineCity("ACTION_START", offlineMapCity);
    }

    /**
     * 更新
     *
     * @param adcodeOrCityName 城市adcode或者城市名称
     * @throws OfflineException
     */
    public void upgrade(String adcodeOrCityName) throws OfflineException {
        //adcoe为空
        if (TextUtils.isEmpty(adcodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        // Upgrade searches only the downloaded cities, so a name or code that is not downloaded
        // does nothing and throws nothing.
        downloadWithAdCodeOrCityName(adcodeOrCityName, "ACTION_UPGRADE");
    }

    /**
     * 暂停
     *
     * @param adcodeOrCityName 城市adcode或者城市名称
     * @throws OfflineException
     */
    public void pause(String adcodeOrCityName) throws OfflineException {
        //adcoe为空
        if (TextUtils.isEmpty(adcodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        // Pause goes through the non-upgrade branch, so it looks the city up in the full catalogue
        // rather than the downloaded list.
        downloadWithAdCodeOrCityName(adcodeOrCityName, "ACTION_PAUSE");
    }

    /**
     * 错误
     *
     * @param adcodeOrCityName 城市adcode或者城市名称
     * @throws OfflineException
     */
    public void error(String adcodeOrCityName) throws OfflineException {
        //adcoe为空
        if (TextUtils.isEmpty(adcodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        // Like pause, this sends ACTION_ERROR to the service for a city found in the full
        // catalogue.
        downloadWithAdCodeOrCityName(adcodeOrCityName, "ACTION_ERROR");
    }

    /**
     * 删除
     *
     * @param adcodeOrCityName
     * @throws OfflineException
     */
    public void remove(String adcodeOrCityName) throws OfflineException {
        //adcoe为空
        if (TextUtils.isEmpty(adcodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        OfflineMapCity offlineMapCity = null;
        //判断是否是城市名称还是adcode
        if (isNumeric(adcodeOrCityName)) {
            offlineMapCity = getDownloadCityByAdCode(adcodeOrCityName);
        } else {
            offlineMapCity = getDownloadCityByCityName(adcodeOrCityName);
        }
        // Only remove reports a missing city; the download and upgrade paths ignore a failed
        // lookup without a word.
        if (offlineMapCity == null) {
            throw new OfflineException("文件已不存在 - FileNotExist");
        }
        remove(offlineMapCity);
    }


    /**
     * 删除
     *
     * @param offlineMapCity
     * @return
     */
    public OfflineMapCity remove(OfflineMapCity offlineMapCity) {
        if (offlineMapCity != null) {
            // The size is saved and zeroed before the database delete, so that it can be restored
            // if the delete fails.
            long downloadedSize = offlineMapCity.getDownloadedSize();
            offlineMapCity.setDownloadedSize(0L);

            // Fetches the controller itself when no constructor has set the shared field yet.
            if (offlineRouteDownloadController == null) {
                offlineRouteDownloadController = OfflineRouteDownloadController.getInstance(mContext);
            }
            if (offlineRouteDownloadController != null) {
                try {
                    offlineRouteDownloadController.deleteOfflineMapCity(offlineMapCity);
                } catch (DBException e) {
                    e.printStackTrace();
                    // On a database failure the files are left in place and the returned city
                    // still shows its old size.
                    offlineMapCity.setDownloadedSize(downloadedSize);
                    return offlineMapCity;
                }
            }
            //zip文件名称
            String fileName = FileUtil.getZipNameFromAllCity(mContext, offlineMapCity.getAdCode(), OfflineParams.OFFLINE_ROUTE);
            // Removes ".zip", then "/ra", then every letter "a" anywhere in the name; for example
            // "data/ra440300.zip" becomes "data/ra440300", then "data440300", then "dt440300".
            fileName = fileName.replace(".zip", "").replace("/ra", "").replace("a", "");
            // The stripped name and the adcode go to FileUtil, which removes the unpacked data.
            FileUtil.removeDataFile(mContext, offlineMapCity.getAdCode(), fileName, 1);
            //删除sdcard上的残留文件
            File fname = new File(FileUtil.getAppSDCardMapPath(mContext, OfflineParams.OFFLINE_ROUTE), fileName);
            if (fname.exists()) {
                fname.delete();
            }
        }
        return offlineMapCity;
    }

    /**
     * 全部暂停
     */
    public void pauseAll() {
        // Bulk actions carry no city, only the route type and the reply Messenger; the service
        // picks the cities.
        if (mContext != null) {
            Intent service = new Intent(mContext, DownloadService.class);
            service.setAction("ACTION_PAUSE_ALL");
            service.putExtra("type", OfflineParams.OFFLINE_ROUTE);
            service.putExtra("messenger", mMessenger);
            mContext.startService(service);
        }
    }

    /**
     * 全部更新
     */
    public void updateAll() {
        if (mContext != null) {
            Intent service = new Intent(mContext, DownloadService.class);
            // This action goes straight to the service, unlike upgrade, which first finds one
            // downloaded city.
            service.setAction("ACTION_UPDATE_ALL");
            service.putExtra("type", OfflineParams.OFFLINE_ROUTE);
            service.putExtra("messenger", mMessenger);
            mContext.startService(service);
        }
    }

    /**
     * 全部下载
     */
    public void downloadAll() {
        if (mContext != null) {
            Intent service = new Intent(mContext, DownloadService.class);
            service.setAction("ACTION_DOWNLOAD_ALL");
            service.putExtra("type", OfflineParams.OFFLINE_ROUTE);
            service.putExtra("messenger", mMessenger);
            mContext.startService(service);
        }
    }

    // ==========================================================================================内部方法
    // ==========================================================================================同一次init下的单例

    private static OfflineRouteDownloadController offlineRouteDownloadController; //初始化实例

    // ==========================================================================================Handler
    private Handler mHandler = new Handler() {
        // Handler() with no arguments binds to the Looper of the constructing thread, so the
        // manager must be built on a thread that has one, usually the main thread.
        @Override
        public void handleMessage(Message msg) {
            // The service is expected to put an OfflineMapCity in obj; any other object would fail
            // this cast.
            OfflineMapCity mapCity = (OfflineMapCity) msg.obj;
            Bundle data = msg.getData();
            // getData returns an empty Bundle when none was attached, so fromType is null and the
            // message is dropped.
            String fromType = data.getString("fromType");
            if (mapCity != null && !TextUtils.isEmpty(fromType)) {
                //更新
                if (getOfflineDownloadListener() != null) {
                    // The listener sees every valid message, whatever its status, before anything
                    // is written to the database.
                    getOfflineDownloadListener().onDownload(msg.what, fromType, mapCity);
                }
                int status = mapCity.getStatus();
                //这些状态下写入数据库并备份
                if (status == 1 || status == 3 || status == 4 || status == 5) {
                    if (isDebug) { //打印日志
                        Log.i(TAG, "offlineroutemanager insertOrUpdateCityInDb" + mapCity.getAdCode() + ","
                                + mapCity.getStatus() + "," + mapCity.getDownloadedSize() + "/" + mapCity.getMapSize() + "," + fromType);
                    }
                    try {
                        // The service also reports POI and map cities through this Handler, so the
                        // record goes to the controller that matches fromType.
                        if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                            OfflineRouteDownloadController.getInstance(mContext).insertOrUpdateCityInDb(mapCity);
                        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                            OfflinePoiDownloadController.getInstance(mContext).insertOrUpdateCityInDb(mapCity);
                        } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                            OfflineMapDownloadController.getInstance(mContext).insertOrUpdateCityInDb(mapCity);
                        }
                    } catch (DBException e) {
                        e.printStackTrace();
                    }
                    // The backup runs after every persisted status, even when the database write
                    // above threw.
                    backupToSdcard(mContext, false);
                }
                // Status 5 clears the init flag in both this manager and the controller.
                if (mapCity.getStatus() == 5) {
                    setIsInited(false);
                }
            }
        }
    };


    private void downloadWithAdCodeOrCityName(String adcodeOrCityName, String action) {
        // Upgrade actions look only among downloaded cities, while start, pause and error search
        // the full catalogue; a city that is not found, or a missing context, means nothing is
        // sent.
        if (action.equals("ACTION_UPGRADE") || action.equals("ACTION_UPDATE_ALL")) {
            //更新start
            if (isNumeric(adcodeOrCityName)) {
                OfflineMapCity offlineMapCity = getDownloadCityByAdCode(adcodeOrCityName);
                if (offlineMapCity != null) {
                    if (mContext != null) {
                        downloadOfflineCity(action, offlineMapCity);
                    }
                }
            } else {
                OfflineMapCity offlineMapCity = getDownloadCityByCityName(adcodeOrCityName);
                if (offlineMapCity != null) {
                    if (mContext != null) {
                        downloadOfflineCity(action, offlineMapCity);
                    }
                }
            }
        } else {
            //下载start
            if (isNumeric(adcodeOrCityName)) {
                OfflineMapCity offlineMapCity = getAllOfflineCityByAdCode(adcodeOrCityName);
                if (offlineMapCity != null) {
                    if (mContext != null) {
                        downloadOfflineCity(action, offlineMapCity);
                    }
                }
            } else {
                OfflineMapCity offlineMapCity = getAllOfflineCityByCityName(adcodeOrCityName);
                if (offlineMapCity != null) {
                    if (mContext != null) {
                        downloadOfflineCity(action, offlineMapCity);
                    }
                }
            }
        }
    }

    /**
     * The controller is told about the city before the intent goes out, so its records are updated
     * before the service replies.
     */
    private void downloadOfflineCity(String action, OfflineMapCity offlineMapCity) {
        if (offlineMapCity != null && mContext != null) {
            if (offlineRouteDownloadController != null) {
                offlineRouteDownloadController.download(offlineMapCity);
            }

            Intent service = new Intent(mContext, DownloadService.class);
            service.setAction(action);
            // The city travels in the intent as an extra, and its type is always the route type
            // whatever city is passed.
            service.putExtra("OfflineMapCity", offlineMapCity);
            service.putExtra("type", OfflineParams.OFFLINE_ROUTE);
            service.putExtra("messenger", mMessenger);
            mContext.startService(service);
        }
    }

    /**
     * The intent carries no action and is sent only to deliver the Messenger to the service.
     */
    private void updateService() {
        if (mContext != null) {
            Intent service = new Intent(mContext, DownloadService.class);
            service.putExtra("messenger", mMessenger);
            mContext.startService(service);
        }
    }

    public OfflineDownloadListener getOfflineDownloadListener() {
        return offlineDownloadListener;
    }

    private boolean isNumeric(String str) {
        // "[0-9]*" also matches an empty string, but every public caller rejects empty input
        // first.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 根据城市的adcode获取已下载城市-我的下载-已下载
     *
     * @param cityAdcode
     */
    public OfflineMapCity getDownloadCityByAdCode(String cityAdcode) {
        // Empty input or a missing controller gives null, which callers treat as not downloaded.
        if (!TextUtils.isEmpty(cityAdcode) && offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getDownloadCityByCityCode(cityAdcode);
        }
        return null;
    }

    /**
     * 根据城市名获取已下载城市
     *
     * @param cityName
     */
    public OfflineMapCity getDownloadCityByCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName) && offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getDownloadCityByCityName(cityName);
        }
        return null;
    }

    /**
     * Unlike the downloaded-city lookups, this one does not check for empty input and passes it
     * straight on.
     */
    public OfflineMapCity getAllOfflineCityByAdCode(String adCode) {
        if (offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getAllOfflineCityByAdCode(adCode);
        }
        return null;
    }

    public OfflineMapCity getAllOfflineCityByCityName(String cityName) {
        if (offlineRouteDownloadController != null) {
            return offlineRouteDownloadController.getAllOfflineCityByCityName(cityName);
        }
        return null;
    }

    /**
     * 备份数据到sdcard
     *
     * @param context
     */
    public void backupToSdcard(Context context, boolean isUpgrade) {
        // Without a controller the backup is skipped silently.
        if (offlineRouteDownloadController != null) {
            offlineRouteDownloadController.backupToSdcard(context, isUpgrade);
        }
    }


    /**
     * 备份并关闭下载数据库
     */
    public void onDestroy() {
        if (mContext != null) {
            // The backup runs while the download database is still open; the service is not
            // stopped and the shared controller stays in place.
            this.backupToSdcard(mContext, false);
            OfflineRouteDatabaseHelper.createInstance(mContext).closeDownloadDatabase();
        }
    }

}
