/*
 * Provides the public entry point for offline map downloads. Construction takes the
 * OfflineMapDownloadController singleton, wraps mHandler in a Messenger, starts DownloadService
 * with that Messenger and then runs the controller's init or upgrade step. Single-city calls
 * resolve a numeric ad code or a city name to a city record, tell the controller, and send
 * DownloadService an Intent carrying the action, the city, the type OFFLINE_MAP and the Messenger.
 * The service reports back through the Messenger: mHandler forwards each report to the listener,
 * stores status changes through the controller that matches the report's type, and backs up to the
 * SD card. onDestroy makes a final backup and closes the download database.
 */
package cn.renrevan.offline.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.renrevan.commons.utils.EncryptUtil;
import cn.renrevan.offline.controller.OfflineMapDownloadController;
import cn.renrevan.offline.controller.OfflinePoiDownloadController;
import cn.renrevan.offline.controller.OfflineRouteDownloadController;
import cn.renrevan.offline.init.OfflineMapDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.service.DownloadService;
import cn.renrevan.offline.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全部的离线地图APi接口
 * 离线地图的下载，更新，暂停，删除等
 */
public final class OfflineMapManager {
    private static final String TAG = "OfflineMapManager";
    /**
     * Starts as true. It is passed to the controller only in init, so a later setDebug changes
     * only mHandler's logging.
     */
    private boolean isDebug = true;
    private Context mContext;
    private OfflineDownloadListener offlineDownloadListener;
    private OfflineUpdateListener offlineUpdateListener;
    private OfflineMapDownloadController offlineMapDownloadController;
    /**
     * Created in init and attached to every Intent sent to DownloadService, so the service can
     * post progress back to mHandler.
     */
    private Messenger mMessenger;
    /**
     * Holds the result of the controller's init or upgrade step. The handler clears it when a city
     * finishes, through setIsInited.
     */
    private boolean isInit = false;

    /**
     * Has no update listener and skips the upgrade check.
     */
    public OfflineMapManager(Context context, OfflineDownloadListener listener) {
        this.mContext = context;
        this.offlineDownloadListener = listener;
        this.offlineMapDownloadController = OfflineMapDownloadController.getInstance(context);
        isInit = init(false);
    }

    /**
     * Same as the first constructor, but also registers an update listener; the upgrade check is
     * still skipped.
     */
    public OfflineMapManager(Context context, OfflineDownloadListener listener, OfflineUpdateListener updateListener) {
        this.mContext = context;
        this.offlineDownloadListener = listener;
        this.offlineUpdateListener = updateListener;
        this.offlineMapDownloadController = OfflineMapDownloadController.getInstance(context);
        isInit = init(false);
    }

    public OfflineMapManager(Context context, OfflineDownloadListener listener, OfflineUpdateListener updateListener,
                             boolean isCheckUpgrade) {
        this.mContext = context;
        this.offlineDownloadListener = listener;
        this.offlineUpdateListener = updateListener;
        this.offlineMapDownloadController = OfflineMapDownloadController.getInstance(context);
        isInit = init(isCheckUpgrade);
    }


    private boolean init(boolean isCheckUpgrade) {
        // mHandler is a field initializer, so it already exists when any constructor body reaches
        // this line. new Handler() binds to the constructing thread's Looper, so the manager must
        // be built on a thread that has one, such as the main thread.
        mMessenger = new Messenger(mHandler);
        //开启下载服务
        updateService();
        // The service is started before the controller initializes, so that it already holds the
        // Messenger.
        if (offlineMapDownloadController != null) {
            return offlineMapDownloadController.initOrUpgrade(offlineDownloadListener, offlineUpdateListener, isDebug, isCheckUpgrade);
        }
        return false;
    }

    /**
     * 获取全部省份
     */
    public ArrayList<OfflineMapProvince> getOfflineProvinceList() {
        // This and the following getters return an empty collection rather than null when there is
        // no controller.
        if (offlineMapDownloadController != null)
            return offlineMapDownloadController.getOfflineMapProvinceList();
        else
            return new ArrayList<OfflineMapProvince>();
    }

    /**
     * 获取全部省份对应的所有城市
     */
    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        if (offlineMapDownloadController != null)
            return offlineMapDownloadController.getOfflineCityWithProList();
        else
            return new SparseArray<ArrayList<OfflineMapCity>>();
    }

    /**
     * 获取全部城市信息
     */
    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        if (offlineMapDownloadController != null)
            return offlineMapDownloadController.getOfflineAllCityList();
        else
            return new ArrayList<OfflineMapCity>();
    }

    /**
     * 获取所有下载过的城市
     */
    public ArrayList<OfflineMapCity> getDownloadCityList(boolean isReload) {
        if (offlineMapDownloadController != null)
            return offlineMapDownloadController.getDownloadCityList(isReload);
        else
            return new ArrayList<OfflineMapCity>();
    }


    /**
     * A database failure is only printed, so the caller cannot tell whether the write happened.
     */
    public void insertOrUpdateCityInDb(OfflineMapCity city) {
        try {
            if (offlineMapDownloadController != null) {
                offlineMapDownloadController.insertOrUpdateCityInDb(city);
            }
        } catch (DBException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps this manager's flag and the controller's flag in step.
     */
    public void setIsInited(boolean isInit) {
        this.isInit = isInit;
        if (offlineMapDownloadController != null) {
            offlineMapDownloadController.setIsInited(isInit);
        }
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * 按照行政区划下载（数字）或者城市名称下载
     * 此处将接口所有对于城市的下载管理都支持汉字与数字
     */
    public void download(String adCodeOrCityName) throws OfflineException {
        // Here and in the other string-based actions, a null or empty argument throws. A string
        // that cannot be resolved to a city is ignored silently.
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_START");
    }

    /**
     * 按照城市信息下载
     *
     * @param city OfflineMapCity
     */
    public void download(OfflineMapCity city) throws OfflineException {
        // Unlike the string versions, this passes the given object straight to the service without
        // looking it up.
        if (city == null || mContext == null) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadOfflineCity(city, "ACTION_START");
    }

    /**
     * 按照行政区域名称更新
     * 此处将接口所有对于城市的下载管理都支持汉字与数字
     */
    public void upgrade(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_UPGRADE");
    }


    /**
     * 按照行政区域暂停下载
     * 此处将接口所有对于城市的下载管理都支持汉字与数字
     */
    public void pause(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_PAUSE");
    }


    /**
     * 按照行政区域错误（重试）
     * 此处将接口所有对于城市的下载管理都支持汉字与数字
     */
    public void error(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_ERROR");
    }


    /**
     * 按照行政区域删除
     * 此处将接口所有对于城市的下载管理都支持汉字与数字
     */
    public void remove(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        OfflineMapCity city;
        // An all-digit string is treated as an ad code and anything else as a city name. Only
        // downloaded cities are searched, so a city that was never downloaded throws FileNotExist.
        if (isNumeric(adCodeOrCityName)) {
            city = getDownloadCityByAdCode(adCodeOrCityName);
        } else {
            city = getDownloadCityByCityName(adCodeOrCityName);
        }
        if (city == null) {
            throw new OfflineException("文件已不存在 - FileNotExist");
        }
        remove(city);
    }

    /**
     * 按照城市信息删除
     */
    public OfflineMapCity remove(OfflineMapCity city) {
        // The downloaded size is cleared before the database delete. If the delete fails, the old
        // size is restored and the method returns early, leaving the map file in place.
        if (city != null) {
            long downloadedSize = city.getDownloadedSize();
            city.setDownloadedSize(0L);
            if (offlineMapDownloadController == null) {
                offlineMapDownloadController = OfflineMapDownloadController.getInstance(mContext);
            }
            if (offlineMapDownloadController != null) {
                try {
                    offlineMapDownloadController.deleteOfflineMapCity(city);
                } catch (DBException e) {
                    e.printStackTrace();
                    city.setDownloadedSize(downloadedSize);
                    return city;
                }
            }
            // The map file sits in the app's offline map directory under a name that EncryptUtil
            // derives from the ad code. A file that is already missing is skipped.
            File file = new File(FileUtil
                    .getAppSDCardMapPath(mContext, OfflineParams.OFFLINE_MAP),
                    EncryptUtil.getEncryptName(mContext, String.valueOf(city
                    .getAdCode())));
            if (file.exists()) {
                file.delete();
            }
        }
        // Returns the same object it received, with its downloaded size at zero after a successful
        // delete, or null when given null.
        return city;
    }

    /**
     * 全部暂停下载
     */
    public void pauseAll() {
        // The bulk actions carry no city and do not call the controller; DownloadService chooses
        // the cities from the action and the type.
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction("ACTION_PAUSE_ALL");
            intent.putExtra("type", OfflineParams.OFFLINE_MAP);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    /**
     * 全部更新
     */
    public void updateAll() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction("ACTION_UPDATE_ALL");
            intent.putExtra("type", OfflineParams.OFFLINE_MAP);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    /**
     * 全部下载
     */
    public void downloadAll() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction("ACTION_DOWNLOAD_ALL");
            intent.putExtra("type", OfflineParams.OFFLINE_MAP);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }

    }

    // 根据行政编码或者城市的名称进行下载,暂停、更新等操作
    // 此处将接口所有对于城市的下载管理都支持汉字与数字
    private void downloadWithAdCodeOrCityName(String adCodeOrCityName, String action) {
        // Upgrades search only downloaded cities, while start, pause and retry search every city.
        // For example, "330100" is looked up by ad code and a Chinese city name by name. No match,
        // or a null context, does nothing.
        if (action.equals("ACTION_UPGRADE") || action.equals("ACTION_UPDATE_ALL")) {
            if (isNumeric(adCodeOrCityName)) {
                OfflineMapCity city = getDownloadCityByAdCode(adCodeOrCityName);
                if (city != null && mContext != null) {
                    downloadOfflineCity(city, action);
                }
            } else {
                OfflineMapCity city = getDownloadCityByCityName(adCodeOrCityName);
                if (city != null && mContext != null) {
                    downloadOfflineCity(city, action);
                }
            }
        } else {
            if (isNumeric(adCodeOrCityName)) {
                OfflineMapCity city = getAllOfflineCityByAdCode(adCodeOrCityName);
                if (city != null && mContext != null) {
                    downloadOfflineCity(city, action);
                }
            } else {
                OfflineMapCity city = getAllOfflineCityByCityName(adCodeOrCityName);
                if (city != null && mContext != null) {
                    downloadOfflineCity(city, action);
                }
            }
        }
    }

    private void downloadOfflineCity(OfflineMapCity city, String action) {
        if (city != null && mContext != null) {
            // The controller is told about the city before the service Intent is sent.
            if (offlineMapDownloadController != null) {
                offlineMapDownloadController.download(city);
            }
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(action);
            intent.putExtra("OfflineMapCity", city);
            intent.putExtra("type", OfflineParams.OFFLINE_MAP);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }


    /**
     * Sends no action; the Intent only starts the service and gives it the Messenger.
     */
    private void updateService() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    private boolean isNumeric(String str) {
        // Also matches the empty string, but every public caller rejects empty input before this
        // check.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 根据adCode获取已经下载的该城市
     */
    public OfflineMapCity getDownloadCityByAdCode(String adCode) {
        // Returns null for empty input or a missing controller, and otherwise whatever the
        // controller finds among downloaded cities.
        if (!TextUtils.isEmpty(adCode) && offlineMapDownloadController != null) {
            return offlineMapDownloadController.getDownloadCityByCityCode(adCode);
        }
        return null;
    }

    /**
     * 根据cityName获取已经下载的该城市
     */
    public OfflineMapCity getDownloadCityByCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName) && offlineMapDownloadController != null) {
            return offlineMapDownloadController.getDownloadCityByCityName(cityName);
        }
        return null;
    }

    /**
     * 获取所有城市的下载信息
     */
    public OfflineMapCity getAllOfflineCityByAdCode(String adCode) {
        // Unlike the downloaded-city lookups, this does not check for empty input and passes the
        // ad code straight to the controller.
        if (offlineMapDownloadController != null)
            return offlineMapDownloadController.getAllOfflineCityByAdCode(adCode);
        else
            return null;
    }

    /**
     * 获取所有城市的下载信息
     */
    private OfflineMapCity getAllOfflineCityByCityName(String cityName) {
        if (offlineMapDownloadController != null)
            return offlineMapDownloadController.getAllOfflineCityByCityName(cityName);
        else
            return null;
    }


    /**
     * 自动备份到sdcard
     */
    public void backupToSdcard(Context context, boolean isClearOldBackup) {
        if (offlineMapDownloadController != null) {
            offlineMapDownloadController.backupToSdcard(context, isClearOldBackup);
        }
    }


    /**
     * Shared by map, route and POI downloads. The "fromType" bundle key picks which controller
     * stores the city. msg.obj must be an OfflineMapCity, and msg.what reaches the listener
     * unchanged.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            OfflineMapCity city = (OfflineMapCity) msg.obj;
            String downType = msg.getData().getString("fromType");
            if (city != null && !TextUtils.isEmpty(downType)) {
                // The listener is called before the database write, so during the callback the
                // stored state may still be the previous one.
                if (getOfflineDownloadListener() != null)
                    getOfflineDownloadListener().onDownload(msg.what, downType, city);
                // Only downloading, paused, error and finished (1, 3, 4, 5) are stored. Waiting,
                // not downloaded and update available are shown to the listener but not saved.
                int status = city.getStatus();
                // 下载中、暂停、出错、完成时写入数据库
                if (status == 1 || status == 3 || status == 4
                        || status == 5) {
                    if (isDebug)
                        Log.i(TAG, "offlinemapmanager insertOrUpdateCityInDb" + city.getAdCode() + "," + city.getStatus() + "," + city.getDownloadedSize() + "/" + city.getMapSize() + "," + downType);
                    try {
                        if (downType.equals(OfflineParams.OFFLINE_ROUTE)) {
                            OfflineRouteDownloadController.getInstance(mContext)
                                    .insertOrUpdateCityInDb(city);
                        } else if (downType.equals(OfflineParams.OFFLINE_POI)) {
                            OfflinePoiDownloadController.getInstance(mContext)
                                    .insertOrUpdateCityInDb(city);
                        } else if (downType.equals(OfflineParams.OFFLINE_MAP)) {
                            OfflineMapDownloadController.getInstance(mContext)
                                    .insertOrUpdateCityInDb(city);
                        }
                    } catch (DBException e) {
                        e.printStackTrace();
                    }
                    // Each stored change triggers a backup that keeps older backups, since
                    // isClearOldBackup is false.
                    backupToSdcard(mContext, false);
                }
                // A finished city clears the initialized flag here and in the map controller.
                if (city.getStatus() == 5) {
                    setIsInited(false);
                }
            }
        }
    };

    public OfflineDownloadListener getOfflineDownloadListener() {
        return offlineDownloadListener;
    }

    /**
     * Makes a last backup, then closes the download database through the helper, so this should be
     * the manager's final call.
     */
    public void onDestroy() {
        if (mContext != null) {
            backupToSdcard(mContext, false);
            OfflineMapDatabaseHelper.createInstance(mContext).closeDownloadDatabase();
        }
    }

}
