/*
 * Public entry point for offline POI data: it lists provinces and cities, starts, pauses, upgrades
 * and removes city downloads, and sends queued work to DownloadService. Each constructor binds a
 * Handler-backed Messenger, hands it to the service, then asks the POI controller to initialise or
 * upgrade. Per-city actions first resolve the city by its numeric code or by its name, then tell
 * the controller and start the service with an action Intent. The service's replies arrive in
 * mHandler, which notifies the listener, saves some statuses to the matching controller's database
 * and backs the data up to SD card.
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

import cn.renrevan.offline.controller.OfflineMapDownloadController;
import cn.renrevan.offline.controller.OfflinePoiDownloadController;
import cn.renrevan.offline.controller.OfflineRouteDownloadController;
import cn.renrevan.offline.init.OfflinePoiDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.service.DownloadService;
import cn.renrevan.offline.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Callers may get a null context, controller or city; most paths then silently do nothing, while
 * the public string-based actions throw OfflineException on an empty argument.
 */
public final class OfflinePoiManager {
    private static final String TAG = "OfflinePoiManager";
    private Context mContext;
    /**
     * Read by init() during construction, so setDebug only changes later logging in mHandler, not
     * the flag already passed to initOrUpgrade.
     */
    private boolean isDebug = true;
    private boolean isInit = false;
    /**
     * Only stored and returned by its accessors in this class.
     */
    private boolean linkDownload = false;
    private OfflineDownloadListener offlineDownloadListener;
    private OfflinePoiDownloadController offlinePoiDownloadController;
    private OfflineUpdateListener offlineUpdateListener;
    /**
     * Wraps mHandler; it goes into every Intent sent to DownloadService so the service can post
     * progress back to this instance.
     */
    private Messenger mMessenger;

    /**
     * Has no update listener; initialises without overwriting (isCover false).
     */
    public OfflinePoiManager(Context context, OfflineDownloadListener offlineDownloadListener) {
        this.mContext = context;
        this.offlineDownloadListener = offlineDownloadListener;
        if (offlinePoiDownloadController == null) {
            offlinePoiDownloadController = OfflinePoiDownloadController.getInstance(context);
        }
        isInit = init(false);
    }

    public OfflinePoiManager(Context context, OfflineDownloadListener offlineDownloadListener, OfflineUpdateListener offlineUpdateListener) {
        this.mContext = context;
        this.offlineDownloadListener = offlineDownloadListener;
        this.offlineUpdateListener = offlineUpdateListener;
        if (offlinePoiDownloadController == null) {
            offlinePoiDownloadController = OfflinePoiDownloadController.getInstance(context);
        }
        isInit = init(false);
    }

    /**
     * Same as the other constructors, but isCover is passed through to the controller's
     * initOrUpgrade.
     */
    public OfflinePoiManager(Context context, OfflineDownloadListener offlineDownloadListener, OfflineUpdateListener offlineUpdateListener, boolean isCover) {
        this.mContext = context;
        this.offlineDownloadListener = offlineDownloadListener;
        this.offlineUpdateListener = offlineUpdateListener;
        if (offlinePoiDownloadController == null) {
            offlinePoiDownloadController = OfflinePoiDownloadController.getInstance(context);
        }
        isInit = init(isCover);
    }

    /**
     * Field initialisers run before the constructor body, so mHandler is already built when it is
     * wrapped here. The service is started before initOrUpgrade, so it holds the Messenger before
     * any download Intent is sent. Returns false when there is no controller.
     */
    private boolean init(boolean isCover) {
        mMessenger = new Messenger(mHandler);
        updateService();
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.initOrUpgrade(offlineDownloadListener, offlineUpdateListener, isDebug, isCover);
        }
        return false;
    }

    /**
     * The list accessors return an empty collection, never null, when no controller exists, so
     * callers can iterate without checks.
     */
    public ArrayList<OfflineMapProvince> getOfflineProvinceList() {
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.getOfflinePoiProvinceList();
        }
        return new ArrayList<>();
    }

    public SparseArray<ArrayList<OfflineMapCity>> getOfflineCityWithProList() {
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.getOfflineCityWithProList();
        }
        return new SparseArray<>();
    }

    public ArrayList<OfflineMapCity> getOfflineAllCityList() {
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.getOfflineAllCityList();
        }
        return new ArrayList<>();
    }

    public ArrayList<OfflineMapCity> getDownloadCityList(boolean isUpdate) {
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.getDownloadCityList(isUpdate);
        }
        return new ArrayList<>();
    }

    /**
     * A DBException is printed and swallowed; the caller gets no signal that the write failed.
     */
    public void insertOrUpdateCityInDb(OfflineMapCity offlineMapCity) {
        try {
            if (offlinePoiDownloadController != null) {
                offlinePoiDownloadController.insertOrUpdateCityInDb(offlineMapCity);
            }
        } catch (DBException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps this manager's flag and the controller's flag in step; mHandler calls it with false on
     * status 5.
     */
    public void setIsInited(boolean inited) {
        isInit = inited;
        if (offlinePoiDownloadController != null) {
            offlinePoiDownloadController.setIsInited(inited);
        }
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isLinkDownload() {
        return this.linkDownload;
    }

    public void setLinkDownload(boolean linkDownload) {
        this.linkDownload = linkDownload;
    }

    /**
     * The argument may be a numeric code or a city name; see downloadWithAdCodeOrCityName for how
     * it is resolved.
     */
    public void download(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_START");
    }

    /**
     * Skips the name lookup and sends the given city straight to downloadOfflineCity with
     * ACTION_START.
     */
    public void download(OfflineMapCity offlineMapCity) throws OfflineException {
        if (offlineMapCity == null || mContext == null) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadOfflineCity("ACTION_START", offlineMapCity);
    }

    /**
     * Unlike download, this looks the city up among already downloaded cities, so a city never
     * downloaded is silently ignored.
     */
    public void upgrade(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_UPGRADE");
    }

    public void pause(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_PAUSE");
    }

    public void error(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        downloadWithAdCodeOrCityName(adCodeOrCityName, "ACTION_ERROR");
    }

    /**
     * Throws when no downloaded city matches, unlike pause or download, which just do nothing on a
     * failed lookup.
     */
    public void remove(String adCodeOrCityName) throws OfflineException {
        if (TextUtils.isEmpty(adCodeOrCityName)) {
            throw new OfflineException("空指针异常 - NullPointException");
        }
        OfflineMapCity offlineMapCity;
        if (isNumeric(adCodeOrCityName)) {
            offlineMapCity = getDownloadCityByAdCode(adCodeOrCityName);
        } else {
            offlineMapCity = getDownloadCityByCityName(adCodeOrCityName);
        }
        if (offlineMapCity == null) {
            throw new OfflineException("文件已不存在 - FileNotExist");
        }
        remove(offlineMapCity);
    }

    /**
     * Zeroes the downloaded size before deleting the DB row; if the delete throws, the old size is
     * restored and the city returned with no files touched. Files are removed only after the DB
     * step succeeds or when no controller can be obtained.
     */
    public OfflineMapCity remove(OfflineMapCity offlineMapCity) {
        if (offlineMapCity != null) {
            long downloadedSize = offlineMapCity.getDownloadedSize();
            offlineMapCity.setDownloadedSize(0L);
            if (offlinePoiDownloadController == null) {
                offlinePoiDownloadController = OfflinePoiDownloadController.getInstance(mContext);
            }
            if (offlinePoiDownloadController != null) {
                try {
                    offlinePoiDownloadController.deleteOfflineMapCity(offlineMapCity);
                } catch (DBException e) {
                    e.printStackTrace();
                    offlineMapCity.setDownloadedSize(downloadedSize);
                    return offlineMapCity;
                }
            }
            // The same zip name names both the extracted data, without its ".zip" suffix (say
            // "abc.zip" gives "abc"), and the archive under the SD card POI path.
            String zipName = FileUtil.getZipNameFromAllCity(this.mContext, offlineMapCity.getAdCode(), OfflineParams.OFFLINE_POI);
            FileUtil.removeDataFile(this.mContext, offlineMapCity.getAdCode(), zipName.replace(".zip", ""), 0);
            File file = new File(FileUtil.getAppSDCardMapPath(mContext, OfflineParams.OFFLINE_POI), zipName);
            if (file.exists()) {
                file.delete();
            }
        }
        return offlineMapCity;
    }

    /**
     * Bulk actions carry no city, only the data type and Messenger; without a context nothing is
     * sent.
     */
    public void pauseAll() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction("ACTION_PAUSE_ALL");
            intent.putExtra("type", OfflineParams.OFFLINE_POI);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    public void updateAll() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction("ACTION_UPDATE_ALL");
            intent.putExtra("type", OfflineParams.OFFLINE_POI);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    public void downloadAll() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction("ACTION_DOWNLOAD_ALL");
            intent.putExtra("type", OfflineParams.OFFLINE_POI);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    /**
     * A lookup that finds no city, or a missing context, ends the call silently with no exception.
     */
    private void downloadWithAdCodeOrCityName(String adCodeOrCityName, String action) {
        // Upgrades work on already downloaded cities, other actions on the full city list
        if ((action.equals("ACTION_UPGRADE") || action.equals("ACTION_UPDATE_ALL"))) {
            // "[0-9]*" also matches an empty string, but every public caller rejects empty input
            // first. A code such as "123456" takes the code lookup; any letter, space or sign
            // sends it to the name lookup.
            if (isNumeric(adCodeOrCityName)) {
                OfflineMapCity offlineMapCity = getDownloadCityByAdCode(adCodeOrCityName);
                if (offlineMapCity != null && mContext != null) {
                    downloadOfflineCity(action, offlineMapCity);
                }
            } else {
                OfflineMapCity offlineMapCity = getDownloadCityByCityName(adCodeOrCityName);
                if (offlineMapCity != null && mContext != null) {
                    downloadOfflineCity(action, offlineMapCity);
                }
            }
        } else {
            if (isNumeric(adCodeOrCityName)) {
                OfflineMapCity offlineMapCity = getAllOfflineCityByAdCode(adCodeOrCityName);
                if (offlineMapCity != null && mContext != null) {
                    downloadOfflineCity(action, offlineMapCity);
                }
            } else {
                OfflineMapCity offlineMapCity = getAllOfflineCityByCityName(adCodeOrCityName);
                if (offlineMapCity != null && mContext != null) {
                    downloadOfflineCity(action, offlineMapCity);
                }
            }
        }
    }

    /**
     * The controller is told first, then the service gets an Intent carrying the action, the city,
     * the POI type and the reply Messenger.
     */
    private void downloadOfflineCity(String str, OfflineMapCity offlineMapCity) {
        if (offlineMapCity != null) {
            if (mContext != null) {
                if (offlinePoiDownloadController != null) {
                    offlinePoiDownloadController.download(offlineMapCity);
                }

                Intent intent = new Intent(mContext, DownloadService.class);
                intent.setAction(str);
                intent.putExtra("OfflineMapCity", offlineMapCity);
                intent.putExtra("type", OfflineParams.OFFLINE_POI);
                intent.putExtra("messenger", mMessenger);
                mContext.startService(intent);
            }
        }
    }

    /**
     * Sent with no action, only the Messenger, so the service has this manager's reply channel
     * before any action arrives.
     */
    private void updateService() {
        if (mContext != null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("messenger", mMessenger);
            mContext.startService(intent);
        }
    }

    private boolean isNumeric(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * Both downloaded-city lookups return null on empty input or a missing controller; the two
     * all-city lookups below pass the argument through unchecked.
     */
    public OfflineMapCity getDownloadCityByAdCode(String adCode) {
        if (!TextUtils.isEmpty(adCode)) {
            if (offlinePoiDownloadController != null) {
                return offlinePoiDownloadController.getDownloadCityByCityCode(adCode);
            }
        }
        return null;
    }

    public OfflineMapCity getDownloadCityByCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (offlinePoiDownloadController != null) {
                return offlinePoiDownloadController.getDownloadCityByCityName(cityName);
            }
        }
        return null;
    }

    public OfflineMapCity getAllOfflineCityByAdCode(String adCode) {
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.getAllOfflineCityByAdCode(adCode);
        }
        return null;
    }

    public OfflineMapCity getAllOfflineCityByCityName(String cityName) {
        if (offlinePoiDownloadController != null) {
            return offlinePoiDownloadController.getAllOfflineCityByCityName(cityName);
        }
        return null;
    }

    public void backupToSdcard(Context context, boolean isOnline) {
        if (offlinePoiDownloadController != null) {
            offlinePoiDownloadController.backupToSdcard(context, isOnline);
        }
    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the manager, so
     * construction needs a thread with a Looper, usually the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // msg.obj must be an OfflineMapCity and the data bundle must hold "fromType"; a
            // message missing either is dropped before the listener sees it.
            OfflineMapCity offlineMapCity = (OfflineMapCity) msg.obj;
            String type = msg.getData().getString("fromType");
            if (offlineMapCity == null || TextUtils.isEmpty(type)) {
                return;
            }
            // The listener hears every valid message, with msg.what and the type, whatever its
            // status and before anything is saved.
            if (getOfflineDownloadListener() != null) {
                getOfflineDownloadListener().onDownload(msg.what, type, offlineMapCity);
            }
            int status = offlineMapCity.getStatus();
            // Persist the city state for these status codes
            if (status == 1 || status == 3
                    || status == 4 || status == 5) {
                // Uses the current isDebug value, so setDebug after construction takes effect
                // here.
                if (isDebug) {
                    Log.i(TAG, "offlinePoimanager insertOrUpdateCityInDb" + offlineMapCity.getAdCode() + "," + offlineMapCity.getStatus() + "," + offlineMapCity.getDownloadedSize() + "/" + offlineMapCity.getMapSize() + "," + type);
                }
                // The write goes to the controller for the message's type, so this manager also
                // records route and map progress; an unknown type writes nothing but still reaches
                // the backup below.
                try {
                    if (type.equals(OfflineParams.OFFLINE_ROUTE)) {
                        OfflineRouteDownloadController.getInstance(mContext).insertOrUpdateCityInDb(offlineMapCity);
                    } else if (type.equals(OfflineParams.OFFLINE_POI)) {
                        OfflinePoiDownloadController.getInstance(mContext).insertOrUpdateCityInDb(offlineMapCity);
                    } else if (type.equals(OfflineParams.OFFLINE_MAP)) {
                        OfflineMapDownloadController.getInstance(mContext).insertOrUpdateCityInDb(offlineMapCity);
                    }
                } catch (DBException e) {
                    e.printStackTrace();
                }
                backupToSdcard(mContext, false);
            }
            // Status 5 is also one of the saved statuses, so the city is saved before the init
            // flag is cleared here and in the controller.
            if (offlineMapCity.getStatus() == 5) {
                setIsInited(false);
            }
        }
    };

    public OfflineDownloadListener getOfflineDownloadListener() {
        return offlineDownloadListener;
    }

    /**
     * Backup runs first, while the download database is still open; it is closed afterwards.
     */
    public void onDestroy() {
        if (mContext != null) {
            backupToSdcard(mContext, false);
            OfflinePoiDatabaseHelper.createInstance(mContext).closeDownloadDatabase();
        }
    }
}
