/*
 * Runs as an Android started service that tracks and drives offline city downloads for three data
 * types, POI, route and map, named by the OfflineParams constants. Each start intent carries a
 * "type" extra that onStartCommand stores in the shared fromType field. Most later methods read
 * that field rather than a parameter, so work for different types passes through the one field in
 * turn. Static maps keyed by city adcode hold DownloadThread objects, and adcode sets mirrored in
 * SharePreferenceUtil let onCreate rebuild them. The service is its own DownloadCallBack: each
 * callback sets the city status and forwards it to the client through messageOrEventBus.
 */
package cn.renrevan.offline.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import cn.renrevan.api.services.offlinemap.util.SharePreferenceUtil;
import cn.renrevan.commons.utils.EncryptUtil;
import cn.renrevan.commons.utils.TextUtils;
import cn.renrevan.commons.utils.ZipUtils;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.DownloadCallBack;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.AllCityPoiController;
import cn.renrevan.offline.controller.AllCityRouteController;
import cn.renrevan.offline.controller.DownloadCityMapController;
import cn.renrevan.offline.controller.DownloadCityPoiController;
import cn.renrevan.offline.controller.DownloadCityRouteController;
import cn.renrevan.offline.controller.OfflineMapDownloadController;
import cn.renrevan.offline.controller.OfflinePoiDownloadController;
import cn.renrevan.offline.controller.OfflineRouteDownloadController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.DownloadCityMap;
import cn.renrevan.offline.db.DownloadCityPoi;
import cn.renrevan.offline.db.DownloadCityRoute;
import cn.renrevan.offline.init.OfflineMapDatabaseHelper;
import cn.renrevan.offline.init.OfflinePoiDatabaseHelper;
import cn.renrevan.offline.init.OfflineRouteDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.IOUtil;
import cn.renrevan.offline.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements DownloadCallBack so that every DownloadThread built here, whether in dealThread,
 * startAllWork or the init handler, reports back to this service. The service then turns each
 * report into a status on the city and a Message to the client.
 */
public class DownloadService extends Service implements DownloadCallBack {

    /**
     * Compared against intent.getAction() in onStartCommand. START, ERROR, PAUSE and UPGRADE act
     * on the OfflineMapCity in the intent. UPDATE_ALL, PAUSE_ALL and DOWNLOAD_ALL act on every
     * registered thread of the intent's type.
     */
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_ERROR = "ACTION_ERROR";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_UPGRADE = "ACTION_UPGRADE";
    public static final String ACTION_UPDATE_ALL = "ACTION_UPDATE_ALL";
    public static final String ACTION_DOWNLOAD_ALL = "ACTION_DOWNLOAD_ALL";
    public static final String ACTION_PAUSE_ALL = "ACTION_PAUSE_ALL";
    public static final String ACTION_NET_CHANGE = "ACTION_NET_CHANGE";
    private String TAG = "OfflineManager";

    /**
     * Set to this in both onCreate and onStartCommand. The init handler passes it to the
     * DownloadThread objects it creates.
     */
    private DownloadCallBack downloadCallBack;

    /**
     * Replaced whenever a start intent has extras, so an intent with extras but no "messenger"
     * entry clears it. While it is null, messageOrEventBus drops every status message.
     */
    private Messenger mMessenger;

    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Current data type, shared by nearly every method. onCreate sets it to each type in turn and
     * then resets it to "". onStartCommand sets it from the intent's "type" extra, which may be
     * null, and in that case the intent is ignored. startWork, pauseWork, checkRealLength,
     * upgradeWork, startAllWork and dealThread all branch on this field, so a new start intent
     * changes the behaviour of calls made afterwards.
     */
    private String fromType = "";
    /**
     * Used only by copyDatabase, where it keeps copies from overlapping.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Adcode strings of cities whose active download must be rebuilt after a restart. onCreate
     * fills them from the "ACTIVE_PASSIVE_*" preferences. finishedCallBack removes a finished city
     * and writes the whole set back to the matching preference.
     */
    private volatile CopyOnWriteArraySet<String>  PASSIVE_LISTS_MAP = new CopyOnWriteArraySet<>();
    private volatile CopyOnWriteArraySet<String>  PASSIVE_LISTS_POI = new CopyOnWriteArraySet<>();
    private volatile CopyOnWriteArraySet<String>  PASSIVE_LISTS_ROUTE = new CopyOnWriteArraySet<>();

    /**
     * POI and route sets hold plain adcode strings. The map set holds "adcode&version" strings,
     * which is why finishedCallBack rebuilds that exact form from the city's adcode and map
     * version before it removes the entry.
     */
    private volatile CopyOnWriteArraySet<String> UPGRADE_CITY_LISTS_POI = new CopyOnWriteArraySet<>();
    private volatile CopyOnWriteArraySet<String> UPGRADE_CITY_LISTS_MAP = new CopyOnWriteArraySet<>();
    private volatile CopyOnWriteArraySet<String> UPGRADE_CITY_LISTS_ROUTE = new CopyOnWriteArraySet<>();

    /**
     * Active threads per type, keyed by adcode. They are static, so entries outlive a single
     * service instance, and the restore code checks containsKey before it builds a thread.
     * Additions go through putIfAbsent, so a thread already registered for a city is kept.
     * finishedCallBack removes the entry.
     */
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadPoi = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadRoute = new ConcurrentHashMap<>();

    /**
     * Filled by dealThread when it is called with "ForNet". Entries are removed in pauseCallBack
     * and in finishedCallBack.
     */
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMapForNetMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMapForNetPoi = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMapForNetRoute = new ConcurrentHashMap<>();

    /**
     * Cached pool that runs the InitThread tasks posted by onStartCommand.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Threads rebuilt from the "UPGRADE_LISTS_*" preferences by dealUpdateThread. updateAllWork
     * iterates these maps and finishedCallBack removes a city's entry.
     */
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMapForUpgradeMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMapForUpgradePoi = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, DownloadThread> mThreadMapForUpgradeRoute = new ConcurrentHashMap<>();

    private boolean isUpdate = false;
    /**
     * Gates the Log.i calls that use TAG.
     */
    private boolean isDebug = true;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * service, which is the main thread. Messages from InitThread must carry an OfflineMapCity in
     * obj and a non-empty "fromType" string in their data, or they are ignored.
     */
    private Handler mInitThreadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof OfflineMapCity) {
                OfflineMapCity city = (OfflineMapCity) msg.obj;
                // ct comes from the message and is given to newly created threads. The choice of
                // which map to use is made from the fromType field, not from ct.
                String ct = msg.getData().getString("fromType");
                if (city != null && !TextUtils.isEmpty(ct)) {
                    DownloadThread thread = null;
                    switch (msg.what) {
                        // 66: the city has to be downloaded, 67: report an error
                        case 66:
                            // When fromType is empty, for example before any start intent after
                            // onCreate, no thread is found or created and nothing starts.
                            if (!TextUtils.isEmpty(fromType)) {
                                if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                                    // A thread already registered for the city is reused. Only its
                                    // city's map size is refreshed from the incoming city, so its
                                    // other state, such as the downloaded size, is kept.
                                    if (mThreadPoi != null && mThreadPoi.size() > 0 && mThreadPoi.containsKey(city.getAdCode())) {
                                        thread = mThreadPoi.get(city.getAdCode());
                                        if (thread.getFromType().equals(fromType)) {
                                            if (thread.getCity() != null) {
                                                thread.getCity().setMapSize(city.getMapSize());
                                            }
                                        }
                                    } else {
                                        // The new thread is registered with putIfAbsent. The local
                                        // thread is the one passed to startWork below, even if
                                        // another thread was registered for the same adcode in the
                                        // meantime.
                                        thread = new DownloadThread(getApplicationContext(), city, ct, downloadCallBack);
                                        mThreadPoi.putIfAbsent(city.getAdCode(), thread);
                                    }
                                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                                    if (mThreadRoute != null && mThreadRoute.size() > 0 && mThreadRoute.containsKey(city.getAdCode())) {
                                        thread = mThreadRoute.get(city.getAdCode());
                                        if (thread.getFromType().equals(fromType)) {
                                            if (thread.getCity() != null) {
                                                thread.getCity().setMapSize(city.getMapSize());
                                            }
                                        }
                                    } else {
                                        thread = new DownloadThread(getApplicationContext(), city, ct, downloadCallBack);
                                        mThreadRoute.putIfAbsent(city.getAdCode(), thread);
                                    }
                                } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                                    if (mThreadMap != null && mThreadMap.size() > 0 && mThreadMap.containsKey(city.getAdCode())) {
                                        thread = mThreadMap.get(city.getAdCode());
                                        if (thread.getFromType().equals(fromType)) {
                                            if (thread.getCity() != null) {
                                                thread.getCity().setMapSize(city.getMapSize());
                                            }
                                        }
                                    } else {
                                        thread = new DownloadThread(getApplicationContext(), city, ct, downloadCallBack);
                                        mThreadMap.putIfAbsent(city.getAdCode(), thread);
                                    }
                                }
                            }

                            // startWork either queues the thread or, when the file on disk is
                            // already large enough, reports it as finished at once.
                            if (thread != null) {
                                startWork(thread);
                            }
                            break;
                        case 67:
                            // errorCallBack sets status 4 again, clears the downloaded size and
                            // re-runs the database helper for the type, then sends message what 4.
                            city.setStatus(4);
                            errorCallBack(city, fromType);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Returns null, so the service cannot be bound. Clients talk to it only through start intents
     * and get replies through the Messenger passed in their extras.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Restores state saved in preferences for every type, then clears fromType so that the first
     * start intent chooses the type.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        downloadCallBack = this;
        sharePreferenceUtil = SharePreferenceUtil.getInstance(getApplicationContext());
        allCityRouteController = AllCityRouteController.getInstance(getApplicationContext());
        allCityPoiController = AllCityPoiController.getInstance(getApplicationContext());
        allCityMapController = AllCityMapController.getInstance(getApplicationContext());
        // No start intent has set fromType yet, so saved lists are restored for every type.
        for (String restoreType : new String[]{OfflineParams.OFFLINE_POI, OfflineParams.OFFLINE_ROUTE, OfflineParams.OFFLINE_MAP}) {
        fromType = restoreType;
        Log.i("STOP_NORMAL", "DownloadService onCreate: fromType:" + fromType);
        if (!TextUtils.isEmpty(fromType)) {
            try {
                if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    // The preference holds adcode strings of cities whose active download was
                    // recorded.
                    final Set<String> passivePoiSet = sharePreferenceUtil.get("ACTIVE_PASSIVE_POI");
                    if (passivePoiSet != null && passivePoiSet.size() > 0) {
                        Log.i("STOP_NORMAL", "DownloadService onCreate: passivePoiSet" + passivePoiSet.size());
                        for (String tmp : passivePoiSet) {
                            if (!PASSIVE_LISTS_POI.contains(tmp)) {
                                PASSIVE_LISTS_POI.add(tmp);
                            }
                            // Cities that already have an active thread are skipped, because the
                            // static map can hold entries from an earlier service instance. A
                            // non-numeric adcode throws here and ends this type's restore in the
                            // catch below.
                            if (mThreadPoi != null && !mThreadPoi.containsKey(Integer.valueOf(tmp))) {
                                AllCityCompile allCityCompile = AllCityPoiController.getInstance(getApplicationContext()).getCityByAdCode(Integer.parseInt(tmp));
                                // Defaults used when the catalog has no record. proId "0" keeps
                                // Integer.parseInt in dealThread from throwing.
                                String proId = "0";
                                String proName = "";
                                String cityName = "";
                                if (allCityCompile != null) {
                                    proId = allCityCompile.getProAdCode();
                                    proName = allCityCompile.getProName();
                                    cityName = allCityCompile.getCityName();
                                }
                                // A thread is rebuilt only when a download record exists. It takes
                                // the stored status, downloaded size, total size, version and file
                                // name, so the rebuilt city matches the recorded progress.
                                DownloadCityPoi downloadCityPoi = DownloadCityPoiController.getInstance(getApplicationContext()).getDownloadCityByCityId(Integer.parseInt(tmp));
                                if (downloadCityPoi != null) {
                                    // "PASSIVE" makes dealThread register the thread in
                                    // mThreadPoi. POI and route cities get an empty bbox.
                                    dealThread("PASSIVE", tmp, cityName, downloadCityPoi.getCityStatus(), downloadCityPoi.getMapDownloadedSize(), downloadCityPoi.getMapTotalSize(), proId, proName, downloadCityPoi.getMapVersionNum(), "", tmp, downloadCityPoi.getFileName());
                                }
                            }
                        }
                    } else {
                        Log.i("STOP_NORMAL", "DownloadService onCreate: passivePoiSet null");
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    final Set<String> passiveRouteSet = sharePreferenceUtil.get("ACTIVE_PASSIVE_ROUTE");
                    if (passiveRouteSet != null && passiveRouteSet.size() > 0) {
                        Log.i("STOP_NORMAL", "DownloadService onCreate: passiveRouteSet" + passiveRouteSet.size());
                        for (String tmp : passiveRouteSet) {
                            if (!PASSIVE_LISTS_ROUTE.contains(tmp)) {
                                PASSIVE_LISTS_ROUTE.add(tmp);
                            }
                            if (mThreadRoute != null && !mThreadRoute.containsKey(Integer.valueOf(tmp))) {
                                AllCityCompile allCityCompile = AllCityRouteController.getInstance(getApplicationContext()).getCityByAdCode(Integer.parseInt(tmp));
                                String proId = "0";
                                String proName = "";
                                String cityName = "";
                                if (allCityCompile != null) {
                                    proId = allCityCompile.getProAdCode();
                                    proName = allCityCompile.getProName();
                                    cityName = allCityCompile.getCityName();
                                }
                                DownloadCityRoute downloadCityRoute = DownloadCityRouteController.getInstance(getApplicationContext()).getDownloadCityByCityId(Integer.parseInt(tmp));
                                if (downloadCityRoute != null) {
                                    dealThread("PASSIVE", tmp, cityName, downloadCityRoute.getCityStatus(), downloadCityRoute.getMapDownloadedSize(), downloadCityRoute.getMapTotalSize(),proId, proName, downloadCityRoute.getMapVersionNum(), "", tmp, downloadCityRoute.getFileName());
                                }
                            }
                        }
                    } else {
                        Log.i("STOP_NORMAL", "DownloadService onCreate: passiveRouteSet null");
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    final Set<String> passiveMapSet = sharePreferenceUtil.get("ACTIVE_PASSIVE_MAP");
                    if (passiveMapSet != null && passiveMapSet.size() > 0) {
                        Log.i("STOP_NORMAL", "DownloadService onCreate: passiveMapSet" + passiveMapSet.size());
                        for (String tmp : passiveMapSet) {
                            if (!PASSIVE_LISTS_MAP.contains(tmp)) {
                                PASSIVE_LISTS_MAP.add(tmp);
                            }
                            if (mThreadMap != null && !mThreadMap.containsKey(Integer.valueOf(tmp))) {
                                AllCityCompile allCityCompile = AllCityMapController.getInstance(getApplicationContext()).getCityByAdCode(Integer.parseInt(tmp));
                                String proId = "0";
                                String proName = "";
                                String cityName = "";
                                // Only map cities carry a bounding box from the catalog, and it is
                                // passed through to the rebuilt city.
                                String box = "";
                                if (allCityCompile != null) {
                                    proId = allCityCompile.getProAdCode();
                                    proName = allCityCompile.getProName();
                                    cityName = allCityCompile.getCityName();
                                    box = allCityCompile.getBbox();
                                }
                                DownloadCityMap downloadCityMap = DownloadCityMapController.getInstance(getApplicationContext()).getDownloadCityByCityId(Integer.parseInt(tmp));
                                if (downloadCityMap != null) {
                                    dealThread("PASSIVE", tmp, cityName, downloadCityMap.getCityStatus(), downloadCityMap.getMapDownloadedSize(), downloadCityMap.getMapTotalSize(), proId, proName, downloadCityMap.getMapVersionNum(), box, tmp, downloadCityMap.getFileName());
                                }
                            }
                        }
                    } else {
                        Log.i("STOP_NORMAL", "DownloadService onCreate: passivePoiSet null");
                    }
                }
            } catch (Exception e) {
                if (isDebug) {
                    Log.i(TAG, "DownloadService onCreate passiveSet" + ", Exception " + e.getLocalizedMessage());
                }
            }
            // Upgrade lists are restored while fromType still names this loop's type, because
            // dealUpdateThread reads the field.
            dealUpdateThread();
        }
        }
        // Cleared so that no type stays selected until a start intent sets one.
        fromType = "";
    }

    /**
     * Dispatches one start intent. Its order is to record the messenger and type, reload that
     * type's upgrade list, then run the bulk or per-city action.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadCallBack = this;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMessenger = (Messenger) extras.get("messenger");
            }
            // A null type skips all handling below. An empty string passes the null check but
            // matches no type branch in the methods called.
            fromType = intent.getStringExtra("type");
            Log.i("STOP_NORMAL", "DownloadService onStartCommand: fromType" + fromType);
            if (fromType != null) {
                // Runs on every start so that upgrade entries saved while the service ran are
                // picked up. Cities that are already in the upgrade map are not rebuilt.
                dealUpdateThread();
                Log.i("STOP_NORMAL", "DownloadService onStartCommand: intent.getAction():" + intent.getAction() + ",fromType:" + fromType);
                if (intent.getAction() != null && intent.getAction().equals(ACTION_UPDATE_ALL)) {
                    updateAllWork();
                } else if (intent.getAction() != null && intent.getAction().equals(ACTION_PAUSE_ALL)) {
                    pauseAllWork();
                } else if (intent.getAction() != null && intent.getAction().equals(ACTION_DOWNLOAD_ALL)) {
                    startAllWork();
                } else {
                    // Every action other than the three bulk ones needs an OfflineMapCity extra,
                    // as enforced by the exception below.
                    OfflineMapCity city = intent.getParcelableExtra("OfflineMapCity");
                    if (city != null) {
                        if (intent.getAction() != null && intent.getAction().equals(ACTION_START)) {
                            // waitCallBack reports status 2, or 5 when a complete-looking archive
                            // exists, before InitThread runs. This gives the client an immediate
                            // state.
                            waitCallBack(city, fromType);
                            executorService.execute(new InitThread(city, ACTION_START, fromType, getApplicationContext(), mInitThreadHandler));
                        } else if (intent.getAction() != null && intent.getAction().equals(ACTION_ERROR)) {
                            // The city is passed to InitThread with ACTION_ERROR as its action.
                            // Its reply comes back through mInitThreadHandler like the start path.
                            executorService.execute(new InitThread(city, ACTION_ERROR, fromType, getApplicationContext(), mInitThreadHandler));
                        } else if (intent.getAction() != null && intent.getAction().equals(ACTION_PAUSE)) {
                            // Pauses the registered thread for the city under the current type.
                            if (fromType.equals(OfflineParams.OFFLINE_MAP)
                                    && mThreadMap != null && mThreadMap.size() > 0
                                    && mThreadMap.containsKey(city.getAdCode())) {
                                pauseWork(mThreadMap.get(city.getAdCode()));
                            } else if (fromType.equals(OfflineParams.OFFLINE_POI)
                                    && mThreadPoi != null && mThreadPoi.size() > 0
                                    && mThreadPoi.containsKey(city.getAdCode())) {
                                pauseWork(mThreadPoi.get(city.getAdCode()));
                            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)
                                    && mThreadRoute != null && mThreadRoute.size() > 0
                                    && mThreadRoute.containsKey(city.getAdCode())) {
                                pauseWork(mThreadRoute.get(city.getAdCode()));
                            } else {
                                // With no registered thread, the city is still reported as paused,
                                // so the client's state changes either way.
                                pauseCallBack(city, fromType);
                            }
                        } else if (intent.getAction() != null && intent.getAction().equals(ACTION_UPGRADE)) {
                            // Upgrade first deletes the city's existing data, then queues the city
                            // again as a fresh download through the same InitThread path.
                            if (!TextUtils.isEmpty(fromType)) {
                                String zipName;
                                if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                                    zipName = FileUtil.getZipNameFromAllCity(getApplicationContext(), city.getAdCode(), OfflineParams.OFFLINE_POI);
                                    if (!TextUtils.isEmpty(zipName)) {
                                        // Turns the zip name into a data name with three
                                        // replacements in order: ".zip" removed, "/ra" removed,
                                        // then every remaining "a" removed. Example:
                                        // "/ra110000.zip" becomes "/ra110000", then "110000". That
                                        // name is passed to removeDataFile with flag 1, and the
                                        // file of that name in the POI directory is deleted.
                                        String tmp = zipName.replace(".zip", "").replace("/ra", "").replace("a", "");
                                        FileUtil.removeDataFile(getApplicationContext(), city.getAdCode(), tmp, 1);
                                        File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), OfflineParams.OFFLINE_POI), tmp);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                                    zipName = FileUtil.getZipNameFromAllCity(getApplicationContext(), city.getAdCode(), OfflineParams.OFFLINE_ROUTE);
                                    if (!TextUtils.isEmpty(zipName)) {
                                        // Route keeps the name minus ".zip" and uses flag 0 for
                                        // removeDataFile. It then deletes the zip file itself.
                                        String tmp = zipName.replace(".zip", "");
                                        FileUtil.removeDataFile(getApplicationContext(), city.getAdCode(), tmp, 0);
                                        File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), OfflineParams.OFFLINE_ROUTE), zipName);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                                    // Map data is stored under the name EncryptUtil derives from
                                    // the adcode, so that file is the one deleted.
                                    File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), OfflineParams.OFFLINE_MAP), EncryptUtil.getEncryptName(getApplicationContext(), String.valueOf(city.getAdCode())));
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                            // Status 0 and downloaded size 0 are sent to the client before
                            // waitCallBack, so the progress shown restarts from zero.
                            city.setStatus(0);
                            city.setDownloadedSize(0L);
                            messageOrEventBus(city, fromType, 0);
                            waitCallBack(city, fromType);
                            executorService.execute(new InitThread(city, ACTION_ERROR, fromType, getApplicationContext(), mInitThreadHandler));
                        }
                    } else {
                        // Thrown on the thread running onStartCommand. An intent with a per-city
                        // action but no city therefore fails instead of being ignored.
                        throw new IllegalArgumentException("city must be not null !!!");
                    }
                }
            }
        }
        // Returns Service's default start mode for this intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Rebuilds upgrade threads for the type in fromType from the "UPGRADE_LISTS_*" preference. It
     * registers them in the upgrade maps without starting them, and updateAllWork starts them
     * later.
     */
    private void dealUpdateThread() {
        try {
            if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                final Set<String> upgradePoiSet = sharePreferenceUtil.get("UPGRADE_LISTS_POI");
                if (upgradePoiSet != null && upgradePoiSet.size() > 0) {
                    Log.i("STOP_NORMAL", "DownloadService onCreate: upgradePoiSet" + upgradePoiSet.size());
                    for (String tmp : upgradePoiSet) {
                        if (!UPGRADE_CITY_LISTS_POI.contains(tmp)) {
                            UPGRADE_CITY_LISTS_POI.add(tmp);
                        }
                        // A thread is built only for cities missing from the upgrade map, and only
                        // when both a catalog record and a download record exist.
                        if (mThreadMapForUpgradePoi != null && !mThreadMapForUpgradePoi.containsKey(Integer.valueOf(tmp))) {
                            AllCityCompile allCityCompile = AllCityPoiController.getInstance(getApplicationContext()).getCityByAdCode(Integer.parseInt(tmp));
                            DownloadCityPoi downloadCityPoi = DownloadCityPoiController.getInstance(getApplicationContext()).getDownloadCityByCityId(Integer.parseInt(tmp));
                            if (allCityCompile != null && downloadCityPoi != null) {
                                // The rebuilt city gets status 64 and downloaded size 0. Its total
                                // size is the catalog's POI size, with an empty string read as 0.
                                // The version is the catalog version and the file name comes from
                                // the download record.
                                dealThread("Upgrade",allCityCompile.getAdCode(), allCityCompile.getCityName(), 64, 0L, TextUtils.isEmpty(allCityCompile.getPoiSize()) ? 0L : Long.parseLong(allCityCompile.getPoiSize()),  allCityCompile.getProAdCode(), allCityCompile.getProName(), allCityCompile.getVersion(),"", tmp, downloadCityPoi.getFileName());
                            }
                        }
                    }
                } else {
                    Log.i("STOP_NORMAL", "DownloadService onCreate: upgradePoiSet null");
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                final Set<String> upgradeRouteSet = sharePreferenceUtil.get("UPGRADE_LISTS_ROUTE");
                if (upgradeRouteSet != null && upgradeRouteSet.size() > 0) {
                    Log.i("STOP_NORMAL", "DownloadService onCreate: upgradeRouteSet" + upgradeRouteSet.size());
                    for (String tmp : upgradeRouteSet) {
                        if (!UPGRADE_CITY_LISTS_ROUTE.contains(tmp)) {
                            UPGRADE_CITY_LISTS_ROUTE.add(tmp);
                        }
                        if (mThreadMapForUpgradeRoute != null && !mThreadMapForUpgradeRoute.containsKey(Integer.valueOf(tmp))) {
                            AllCityCompile allCityCompile = AllCityRouteController.getInstance(getApplicationContext()).getCityByAdCode(Integer.parseInt(tmp));
                            DownloadCityRoute downloadCityRoute = DownloadCityRouteController.getInstance(getApplicationContext()).getDownloadCityByCityId(Integer.parseInt(tmp));
                            if (allCityCompile != null && downloadCityRoute != null) {
                                // Same as POI, except the total size comes from the catalog's
                                // route size.
                                dealThread("Upgrade",allCityCompile.getAdCode(), allCityCompile.getCityName(), 64, 0L, TextUtils.isEmpty(allCityCompile.getRouteSize()) ? 0L : Long.parseLong(allCityCompile.getRouteSize()),  allCityCompile.getProAdCode(), allCityCompile.getProName(), allCityCompile.getVersion(),"", tmp, downloadCityRoute.getFileName());
                            }
                        }
                    }
                } else {
                    Log.i("STOP_NORMAL", "DownloadService onCreate: upgradeRouteSet null");
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                final Set<String> upgradeMapSet = sharePreferenceUtil.get("UPGRADE_LISTS_MAP");
                if (upgradeMapSet != null && upgradeMapSet.size() > 0) {
                    Log.i("STOP_NORMAL", "DownloadService onCreate: upgradeMapSet" + upgradeMapSet.size());
                    for (String adCodeAndVersion : upgradeMapSet) {
                        if (!TextUtils.isEmpty(adCodeAndVersion) && adCodeAndVersion.split("&").length > 0) {
                            // Map entries have the form "adcode&version". Example: "110000&3"
                            // gives adCode "110000" and version "3". The version from the entry,
                            // not the catalog, becomes the city's map version. finishedCallBack
                            // relies on this when it rebuilds the same string.
                            String adCode = adCodeAndVersion.split("&")[0];
                            String version = adCodeAndVersion.split("&")[1];
                            if (!UPGRADE_CITY_LISTS_MAP.contains(adCodeAndVersion)) {
                                UPGRADE_CITY_LISTS_MAP.add(adCodeAndVersion);
                            }
                            if (mThreadMapForUpgradeMap != null && !mThreadMapForUpgradeMap.containsKey(Integer.valueOf(adCode))) {
                                AllCityCompile allCityCompile = AllCityMapController.getInstance(getApplicationContext()).getCityByAdCode(Integer.parseInt(adCode));
                                String box = "";
                                if (allCityCompile != null) {
                                    box = allCityCompile.getBbox();
                                }
                                DownloadCityMap downloadCityMap = DownloadCityMapController.getInstance(getApplicationContext()).getDownloadCityByCityId(Integer.parseInt(adCode));
                                // The bbox default of "" applies only when the catalog record is
                                // missing, and then no thread is built anyway.
                                if (allCityCompile != null && downloadCityMap != null) {
                                    dealThread("Upgrade",allCityCompile.getAdCode()
                                            .toString(), allCityCompile.getCityName(), 64, 0L, TextUtils.isEmpty(allCityCompile.getMapSize()) ? 0L : Long.parseLong(allCityCompile.getMapSize()), allCityCompile.getProAdCode(), allCityCompile.getProName(), version,  box, adCode, downloadCityMap.getFileName());
                                }
                            }
                        }
                    }
                } else {
                    Log.i("STOP_NORMAL", "DownloadService onCreate: upgradePoiSet null");
                }
            }
        } catch (Exception e) {
            if (isDebug) {
                Log.i(TAG, "DownloadService onCreate upgradeSet" + ", Exception " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Builds an OfflineMapCity from the given values and wraps it in a new DownloadThread with
     * this service as callback. adcode and proId must be numeric strings, because both go through
     * Integer.parseInt. tmp is the key string used for the map.
     */
    private void dealThread(String threadFromType,String adcode, String cityName,int cityStatus, long downloadSize, long mapSize , String proId, String proName, String mapVersion,String box, String tmp,String fileName) {
        Log.i("STOP_NORMAL", "DownloadService onCreate: dealThread type:"+threadFromType+",adCode:" + adcode +",status:" + cityStatus+",downloadSize:" + downloadSize+",mapSize:" + mapSize+",tmp:" + tmp);
        OfflineMapCity offlineMapCity = new OfflineMapCity(Integer.parseInt(adcode), cityName);
        offlineMapCity.setProCode(Integer.parseInt(proId));
        offlineMapCity.setProCityName(proName);
        offlineMapCity.setStatus(cityStatus);
        offlineMapCity.setDownloadedSize(downloadSize);
        offlineMapCity.setMapSize(mapSize);
        offlineMapCity.setMapVersion(mapVersion);
        offlineMapCity.setBbox(box);
        offlineMapCity.setFileName(fileName);
        // The thread's type is the fromType field, not a parameter, so callers must set fromType
        // to the intended type first.
        DownloadThread downloadThread = new DownloadThread(getApplicationContext(), offlineMapCity, fromType, this);
        // threadFromType chooses the map family: "Upgrade", "PASSIVE" for the active maps, or
        // "ForNet". Any other value builds the thread but stores nothing. With putIfAbsent, an
        // existing entry wins and the new thread is dropped.
        if(threadFromType.equals("Upgrade")){
            if (!TextUtils.isEmpty(fromType)) {
                if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    mThreadMapForUpgradePoi.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    mThreadMapForUpgradeRoute.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    mThreadMapForUpgradeMap.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                }
            }
        }else if(threadFromType.equals("PASSIVE")){
            if (!TextUtils.isEmpty(fromType)) {
                if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    mThreadPoi.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    mThreadRoute.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    mThreadMap.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                }
            }
        }else if(threadFromType.equals("ForNet")){
            Log.i("STOP_NORMAL", "DownloadService dealThread ForNet: fromType"+ fromType+",adCode"+tmp);
            if (!TextUtils.isEmpty(fromType)) {
                if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    mThreadMapForNetPoi.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    mThreadMapForNetRoute.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    mThreadMapForNetMap.putIfAbsent(Integer.valueOf(tmp), downloadThread);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set in onCreate and read by startCallBack and checkRealLength.
     */
    private AllCityMapController allCityMapController;
    private AllCityPoiController allCityPoiController;
    private AllCityRouteController allCityRouteController;

    /**
     * Marks the city as started, status 1 and not paused, and sends message what 1. An empty type
     * skips everything, including the message.
     */
    @Override
    public void startCallBack(final OfflineMapCity city, String type) {
        if (!TextUtils.isEmpty(type)) {
            isUpdate = false;
            city.setStatus(1);
            city.setPause(false);
            // checkRealLength reads fromType, not this method's type argument. The two can differ
            // after a later start intent.
            boolean tag = checkRealLength(city);
            // On a size mismatch, the catalog record for the type is passed to update exactly as
            // it was read. A DBException is printed and does not stop the start message.
            if (!tag) {
                if (type.equals(OfflineParams.OFFLINE_POI)) {
                    AllCityCompile allCityCompile = allCityPoiController.getCityByAdCode(city.getAdCode());
                    if (allCityCompile != null) {
                        try {
                            allCityPoiController.update(allCityCompile);
                        } catch (DBException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals(OfflineParams.OFFLINE_ROUTE)) {
                    AllCityCompile allCityCompile = allCityRouteController.getCityByAdCode(city.getAdCode());
                    if (allCityCompile != null) {
                        try {
                            allCityRouteController.update(allCityCompile);
                        } catch (DBException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals(OfflineParams.OFFLINE_MAP)) {
                    AllCityCompile allCityCompile = allCityMapController.getCityByAdCode(city.getAdCode());
                    if (allCityCompile != null) {
                        try {
                            allCityMapController.update(allCityCompile);
                        } catch (DBException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            messageOrEventBus(city, type, 1);
        }
    }

    /**
     * Sends one status report to the client. what carries the status code, obj the city, and the
     * data bundle the type under "fromType". A fresh Message is obtained for each call because a
     * sent Message cannot be reused.
     */
    private void messageOrEventBus(OfflineMapCity city, String tp, int what) {
        final Message message = Message.obtain();
        message.what = what;
        message.obj = city;
        Bundle bundle = new Bundle();
        bundle.putString("fromType", tp);
        message.setData(bundle);
        try {
            // With no messenger the report is dropped. A RemoteException, thrown when the client's
            // side of the Messenger is gone, is printed and ignored.
            if (null != mMessenger) {
                mMessenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false only when the catalog has a record for the city under fromType, the city's map
     * size is set, and the two sizes differ. Example: catalog route size "2048" and city map size
     * 2000 give false. A null city, an empty fromType or no catalog record gives true.
     */
    private boolean checkRealLength(
            OfflineMapCity city) {
        if (city != null && !TextUtils.isEmpty(fromType)) {
            if (fromType
                    .equals(OfflineParams.OFFLINE_ROUTE)) {
                final AllCityCompile allCityCompile = allCityRouteController.getCityByAdCode(city.getAdCode());
                if (allCityCompile != null) {
                    long allSize = TextUtils.isEmpty(allCityCompile
                            .getRouteSize()) ? 0 : Long.parseLong(allCityCompile
                            .getRouteSize());
                    // allSize is a primitive long, so the Long from getMapSize is unboxed and
                    // compared by value, not by reference.
                    if (city.getMapSize() != null && city.getMapSize() != allSize) {
                        return false;
                    }
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                final AllCityCompile allCityCompile = allCityPoiController.getCityByAdCode(city.getAdCode());
                if (allCityCompile != null) {
                    long allSize = TextUtils.isEmpty(allCityCompile
                            .getPoiSize()) ? 0 : Long.parseLong(allCityCompile
                            .getPoiSize());
                    if (city.getMapSize() != null && city.getMapSize() != allSize) {
                        return false;
                    }
                }
            } else if (fromType
                    .equals(OfflineParams.OFFLINE_MAP)) {
                final AllCityCompile allCityCompile = allCityMapController.getCityByAdCode(city.getAdCode());
                if (allCityCompile != null) {
                    long allSize = TextUtils.isEmpty(allCityCompile
                            .getMapSize()) ? 0 : Long.parseLong(allCityCompile
                            .getMapSize());
                    if (city.getMapSize() != null && city.getMapSize() != allSize) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reports the city as waiting, status 2, unless an archive on disk already looks usable. In
     * that case it reports status 5 with pause set. The archive path is built from the catalog zip
     * name for the type.
     */
    @Override
    public void waitCallBack(OfflineMapCity city, String type) {
        if (isDebug) {
            Log.i(TAG, city.getCityName() + "waitCallBack");
        }
        isUpdate = false;
        String zipName = FileUtil.getZipNameFromAllCity(getApplicationContext(), city.getAdCode(), type);
        File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), type), zipName);
        // true unless a download record exists for the city
        boolean flag = true;
        try {
            if (city != null && city.getAdCode() != null) {
                if (!TextUtils.isEmpty(type) && type.equals(OfflineParams.OFFLINE_POI)) {
                    DownloadCityPoi downloadCityPoi = DownloadCityPoiController.getInstance(getApplicationContext()).getDownloadCityByCityId(city.getAdCode());
                    if (downloadCityPoi != null) {
                        flag = false;
                    }
                } else if (!TextUtils.isEmpty(type) && type.equals(OfflineParams.OFFLINE_ROUTE)) {
                    DownloadCityRoute downloadCityRoute = DownloadCityRouteController.getInstance(getApplicationContext()).getDownloadCityByCityId(city.getAdCode());
                    if (downloadCityRoute != null) {
                        flag = false;
                    }
                } else if (!TextUtils.isEmpty(type) && type.equals(OfflineParams.OFFLINE_MAP)) {
                    DownloadCityMap downloadCityMap = DownloadCityMapController.getInstance(getApplicationContext()).getDownloadCityByCityId(city.getAdCode());
                    if (downloadCityMap != null) {
                        flag = false;
                    }
                }
            }
        } catch (DBException e) {
            e.printStackTrace();
            flag = true;
        }
        // Example: with no download record, a 5000-byte file against a downloaded size of 4000
        // gives status 5. The same file with a record present, or any file under 100 bytes, gives
        // status 2. A DBException counts as no record.
        if (!TextUtils.isEmpty(zipName) && file.exists() && file.length() >= city.getDownloadedSize() && flag && file.length() >= 100) {
            city.setStatus(5);
            city.setPause(true);
            messageOrEventBus(city, type, 5);
        } else {
            city.setStatus(2);
            city.setPause(false);
            messageOrEventBus(city, type, 2);
        }
    }

    /**
     * Marks the city paused with status 3 and sends what 3. Only the ForNet entry is removed, so
     * the active thread stays registered and a later start can reuse it.
     */
    @Override
    public void pauseCallBack(final OfflineMapCity city, String u) {
        if (isDebug) {
            Log.i(TAG, city.getCityName() + "pauseCallBack");
        }
        if (!TextUtils.isEmpty(u)) {
            if (u.equals(OfflineParams.OFFLINE_POI)) {
                if (mThreadMapForNetPoi != null && mThreadMapForNetPoi.size() > 0 && mThreadMapForNetPoi.containsKey(city.getAdCode())) {
                    mThreadMapForNetPoi.remove(city.getAdCode());
                }
            } else if (u.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (mThreadMapForNetRoute != null && mThreadMapForNetRoute.size() > 0 && mThreadMapForNetRoute.containsKey(city.getAdCode())) {
                    mThreadMapForNetRoute.remove(city.getAdCode());
                }
            } else if (u.equals(OfflineParams.OFFLINE_MAP)) {
                if (mThreadMapForNetMap != null && mThreadMapForNetMap.size() > 0 && mThreadMapForNetMap.containsKey(city.getAdCode())) {
                    mThreadMapForNetMap.remove(city.getAdCode());
                }
            }
        }
        isUpdate = false;
        city.setStatus(3);
        city.setPause(true);
        messageOrEventBus(city, u, 3);
    }

    @Override
    public void undownloadCallBack(final OfflineMapCity city,String u) {
    }

    /**
     * Resets the city to status 4 with downloaded size 0. It runs initOrUpgradeDatabase on the
     * helper for the type, then sends what 4. The city's threads stay in their maps.
     */
    @Override
    public void errorCallBack(final OfflineMapCity city,String a) {
        if (isDebug) {
            Log.i(TAG, city.getCityName() + "errorCallBack");
        }
        isUpdate = false;
        city.setStatus(4);
        city.setPause(false);
        city.setDownloadedSize(0L);
        if (!TextUtils.isEmpty(a) && a.equals(OfflineParams.OFFLINE_POI)) {
            final OfflinePoiDatabaseHelper mOfflinePoiDatabaseHelper = OfflinePoiDatabaseHelper.createInstance(getApplicationContext());
            mOfflinePoiDatabaseHelper.initOrUpgradeDatabase(null, null, false);
        } else if (!TextUtils.isEmpty(a) && a.equals(OfflineParams.OFFLINE_ROUTE)) {
            final OfflineRouteDatabaseHelper mOfflineRouteDatabaseHelper = OfflineRouteDatabaseHelper.createInstance(getApplicationContext());
            mOfflineRouteDatabaseHelper.initOrUpgradeDatabase(null, null, false);
        } else if (!TextUtils.isEmpty(a) && a.equals(OfflineParams.OFFLINE_MAP)) {
            final OfflineMapDatabaseHelper mOfflineMapDatabaseHelper = OfflineMapDatabaseHelper.createInstance(getApplicationContext());
            mOfflineMapDatabaseHelper.initOrUpgradeDatabase(null, null, false);
        }
        messageOrEventBus(city, a, 4);
    }

    /**
     * Time of the last progress message. It is one field for the whole service, so all cities
     * share a single one-second window.
     */
    private long curTime = 0L;

    /**
     * Limits progress messages to about one per second, plus the final one.
     */
    @Override
    public void progressCallBack(final OfflineMapCity city, long complete, String u) {
        isUpdate = false;
        // Example: after a send at t=0, calls at 300 ms and 700 ms are dropped and a call at 1200
        // ms is sent. A call whose complete equals the map size, or made while the status is 5, is
        // sent at once. Dropped calls do not update the downloaded size.
        if (System.currentTimeMillis() - curTime > 1000 || complete == city.getMapSize() || city.getStatus() == 5) {
            city.setDownloadedSize(complete);
            city.setStatus(6);
            curTime = System.currentTimeMillis();
            messageOrEventBus(city, u, 6);
        }
    }

    /**
     * Marks the city finished and removes every trace of it for the type: the upgrade and passive
     * entries, which are also rewritten to preferences, and all three thread maps. For POI and
     * route it then unpacks the archive before it sends what 5.
     */
    @Override
    public void finishedCallBack(final OfflineMapCity city, String u) {
        if (isDebug) {
            Log.i(TAG, city.getCityName() + "finishedCallBack" + city.getDownloadedSize() + "/" + city.getMapSize());
        }
        isUpdate = false;
        if (city != null) {
            city.setStatus(5);
            city.setPause(false);
            // Caps the downloaded size at the total. Example: 1050 downloaded of 1000 is reported
            // as 1000.
            if (city.getDownloadedSize() > city.getMapSize()) {
                city.setDownloadedSize(city.getMapSize());
            }
            if (u.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (UPGRADE_CITY_LISTS_ROUTE.contains(String.valueOf(city.getAdCode()))) {
                    UPGRADE_CITY_LISTS_ROUTE.remove(String.valueOf(city.getAdCode()));
                    sharePreferenceUtil.update("UPGRADE_LISTS_ROUTE", UPGRADE_CITY_LISTS_ROUTE);
                }
                if (PASSIVE_LISTS_ROUTE.contains(String.valueOf(city.getAdCode()))) {
                    PASSIVE_LISTS_ROUTE.remove(String.valueOf(city.getAdCode()));
                    sharePreferenceUtil.update("ACTIVE_PASSIVE_ROUTE", PASSIVE_LISTS_ROUTE);
                }
                if (mThreadMapForNetRoute.containsKey(city.getAdCode())) {
                    mThreadMapForNetRoute.remove(city.getAdCode());
                }
                if (mThreadRoute.containsKey(city.getAdCode())) {
                    mThreadRoute.remove(city.getAdCode());
                }
                if (mThreadMapForUpgradeRoute.containsKey(city.getAdCode())) {
                    mThreadMapForUpgradeRoute.remove(city.getAdCode());
                }
            } else if (u.equals(OfflineParams.OFFLINE_POI)) {
                if (UPGRADE_CITY_LISTS_POI.contains(String.valueOf(city.getAdCode()))) {
                    UPGRADE_CITY_LISTS_POI.remove(String.valueOf(city.getAdCode()));
                    sharePreferenceUtil.update("UPGRADE_LISTS_POI", UPGRADE_CITY_LISTS_POI);
                }
                if (PASSIVE_LISTS_POI.contains(String.valueOf(city.getAdCode()))) {
                    PASSIVE_LISTS_POI.remove(String.valueOf(city.getAdCode()));
                    sharePreferenceUtil.update("ACTIVE_PASSIVE_POI", PASSIVE_LISTS_POI);
                }
                if (mThreadMapForNetPoi.containsKey(city.getAdCode())) {
                    mThreadMapForNetPoi.remove(city.getAdCode());
                }
                if (mThreadPoi.containsKey(city.getAdCode())) {
                    mThreadPoi.remove(city.getAdCode());
                }
                if (mThreadMapForUpgradePoi.containsKey(city.getAdCode())) {
                    mThreadMapForUpgradePoi.remove(city.getAdCode());
                }
            } else if (u.equals(OfflineParams.OFFLINE_MAP)) {
                // Map upgrade entries are "adcode&version", so the entry is removed only when the
                // city's current map version matches the saved one.
                if (UPGRADE_CITY_LISTS_MAP.contains(city.getAdCode() + "&" + city.getMapVersion())) {
                    UPGRADE_CITY_LISTS_MAP.remove(city.getAdCode() + "&" + city.getMapVersion());
                    sharePreferenceUtil.update("UPGRADE_LISTS_MAP", UPGRADE_CITY_LISTS_MAP);
                }
                if (PASSIVE_LISTS_MAP.contains(String.valueOf(city.getAdCode()))) {
                    PASSIVE_LISTS_MAP.remove(String.valueOf(city.getAdCode()));
                    sharePreferenceUtil.update("ACTIVE_PASSIVE_MAP", PASSIVE_LISTS_MAP);
                }
                if (mThreadMapForNetMap.containsKey(city.getAdCode())) {
                    mThreadMapForNetMap.remove(city.getAdCode());
                }
                if (mThreadMap.containsKey(city.getAdCode())) {
                    mThreadMap.remove(city.getAdCode());
                }
                if (mThreadMapForUpgradeMap.containsKey(city.getAdCode())) {
                    mThreadMapForUpgradeMap.remove(city.getAdCode());
                }
            }
            // Map data is reported finished without any unpacking. POI and route archives go
            // through the unzip below first.
            if (!TextUtils.isEmpty(u) && u.equals(OfflineParams.OFFLINE_POI)
                    || u.equals(OfflineParams.OFFLINE_ROUTE)) {
                try {
                    String zipName = FileUtil.getZipNameFromAllCity(getApplicationContext(), city.getAdCode(), u);
                    File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), u), zipName);
                    // The unzip target is derived from the archive path by three replacements,
                    // applied in order. Example: ".../vnavi/ra123.zip" becomes
                    // ".../vmap/ra123.zip", then ".../vmap/ra123/", then ".../vmap/a123/". A
                    // failed unzip is reported as an error instead of finished.
                    ZipUtils.UnZipFolder(file.getAbsolutePath(), file.getAbsolutePath().replace("/vnavi", "/vmap").replace(".zip", "/").replace("/ra", "/a"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On unzip failure the city is reported with status 4. The return skips the
                    // finished message, but the map and preference removals above have already
                    // happened.
                    city.setStatus(4);
                    messageOrEventBus(city, u, 4);
                    return;
                }
            }
        }
        messageOrEventBus(city, u, 5);
    }

    /**
     * Copies file to the database path and deletes the source after a successful copy. It returns
     * true only in that case. It returns false when the source is not a readable file or the copy
     * throws.
     */
    private boolean copyDatabase(File file, File database) {
        if (file.exists() && file.isFile() && file.canRead()) {
            // Parent directories are created only when the target database file is missing. A
            // failed mkdirs is not treated as an error here and surfaces as an exception when the
            // output stream opens.
            if (!database.exists() || !database.isFile()) {
                File target = database.getParentFile();
                if (!target.exists() || !target.isDirectory()) {
                    boolean created = target.mkdirs();
                    if (created && isDebug) {
                        Log.i(TAG, "OfflineDatabaseHelper copyDatabase create target dirs success.");
                    }
                }
            }
            // The lock is taken before the streams open and released in finally, so a throwing
            // copy still frees it. The streams are closed after the unlock.
            lock.lock();
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileOutputStream = new FileOutputStream(database);
                IOUtil.copy(fileInputStream, fileOutputStream);
                file.delete();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                lock.unlock();
                IOUtil.closeQuietly(fileInputStream);
                IOUtil.closeQuietly(fileOutputStream);
            }
        }
        return false;
    }


    /**
     * Returns the path of mapName under the app's external "vmap" directory, creating the
     * directory when it is absent.
     */
    public static String getMapPath(Context context, String mapName) {
        String path = context.getExternalFilesDir("vmap").getPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path + "/" + mapName;
    }

    /**
     * Same as getMapPath, but under the external "zip" directory.
     */
    public static String getZipPath(Context context, String zipName) {
        String path = context.getExternalFilesDir("zip").getPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path + "/" + zipName;
    }

    /**
     * Shows a toast with the error code and message, then handles the city as paused so the client
     * can retry it.
     */
    @Override
    public void neterror(OfflineMapCity city, int errorCode, String eMsg,String  u) {
        if (isDebug) {
            Log.i(TAG, city.getCityName() + "neterror");
        }
        if (getApplicationContext() != null) {
            ToastUtil.show(getApplicationContext(), "网络错误，请稍候重试。 错误代码：" +
                    errorCode + "，" + eMsg);
            pauseCallBack(city, u);
        }
    }

    /**
     * The message argument is only logged through the city name. The city is then handled as
     * paused.
     */
    @Override
    public void exceptionCallBack(OfflineMapCity city, String msg,String u) {
        if (isDebug) {
            Log.i(TAG, city.getCityName() + "exceptionCallBack");
        }
        if (getApplicationContext() != null) {
            pauseCallBack(city, u);
        }
    }

    /**
     * Adds every city in the type's download list that has no active thread yet, then starts every
     * active thread of the type, including threads restored in onCreate. Iterating a
     * ConcurrentHashMap is weakly consistent, so the putIfAbsent calls inside startWork do not
     * throw ConcurrentModificationException.
     */
    private void startAllWork() {
        if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
            final OfflineRouteDownloadController mOfflineRouteDownloadController = OfflineRouteDownloadController.getInstance(getApplicationContext());
            ArrayList<OfflineMapCity> mDownloadCityList = mOfflineRouteDownloadController.getDownloadCityList(false);
            if (mDownloadCityList != null) {
                for (OfflineMapCity city : mDownloadCityList) {
                    if (mThreadRoute != null && !mThreadRoute.containsKey(city.getAdCode())) {
                        DownloadThread tempDownlodThread = new DownloadThread(getApplicationContext(), city, fromType, this);
                        mThreadRoute.putIfAbsent(city.getAdCode(), tempDownlodThread);
                    }
                }
            }
            if (mThreadRoute != null && mThreadRoute.size() > 0) {
                Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadRoute.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, DownloadThread> next = iterator.next();
                    DownloadThread value = next.getValue();
                    startWork(value);
                }
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
            final OfflinePoiDownloadController mOfflinePoiDownloadController = OfflinePoiDownloadController.getInstance(getApplicationContext());
            ArrayList<OfflineMapCity> mDownloadCityList = mOfflinePoiDownloadController.getDownloadCityList(false);
            if (mDownloadCityList != null) {
                for (OfflineMapCity city : mDownloadCityList) {
                    if (mThreadPoi != null && !mThreadPoi.containsKey(city.getAdCode())) {
                        DownloadThread tempDownlodThread = new DownloadThread(getApplicationContext(), city, fromType, this);
                        mThreadPoi.putIfAbsent(city.getAdCode(), tempDownlodThread);
                    }
                }
            }
            if (mThreadPoi != null && mThreadPoi.size() > 0) {
                Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadPoi.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, DownloadThread> next = iterator.next();
                    DownloadThread value = next.getValue();
                    startWork(value);
                }
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
            final OfflineMapDownloadController mOfflineMapDownloadController = OfflineMapDownloadController.getInstance(getApplicationContext());
            ArrayList<OfflineMapCity> mDownloadCityList = mOfflineMapDownloadController.getDownloadCityList(false);
            if (mDownloadCityList != null) {
                for (OfflineMapCity city : mDownloadCityList) {
                    if (mThreadMap != null && !mThreadMap.containsKey(city.getAdCode())) {
                        DownloadThread tempDownlodThread = new DownloadThread(getApplicationContext(), city, fromType, this);
                        mThreadMap.putIfAbsent(city.getAdCode(), tempDownlodThread);
                    }
                }
            }
            if (mThreadMap != null && mThreadMap.size() > 0) {
                Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, DownloadThread> next = iterator.next();
                    DownloadThread value = next.getValue();
                    startWork(value);
                }
            }
        }
    }

    /**
     * Queues the thread unless its archive is already at least the city's map size. In that case
     * the city is reported finished without downloading. Example: map size 1000 and a 999-byte
     * file queue the download, while a 1000-byte file finishes at once. The path and callbacks use
     * fromType, but registration uses the thread's own type.
     */
    public void startWork(DownloadThread downloadThread) {
        isUpdate = false;
        if (downloadThread != null && downloadThread.getCity() != null && downloadThread.getCity().getAdCode() != null) {
            String zipName = FileUtil.getZipNameFromAllCity(getApplicationContext(), downloadThread.getCity().getAdCode(), fromType);
            File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), fromType), zipName);
            Log.i("STOP_NORMAL", "DownloadService startWork: fromType:"+fromType+",adCode:" + downloadThread.getCity().getAdCode() + ",exists:" + file.exists() +",length:" + file.length()+",getMapSize:" + downloadThread.getCity().getMapSize());
            if (!file.exists() || !(file.length() >= downloadThread.getCity().getMapSize())) {
                downloadThread.setPause(false);
                if (downloadThread.getCity() != null) {
                    downloadThread.getCity().setPause(false);
                    downloadThread.getCity().setStatus(2);
                    // waitCallBack runs before the thread is queued, so the client sees the
                    // waiting state first.
                    waitCallBack(downloadThread.getCity(), fromType);
                    DownLoadExecutor.execute(downloadThread);
                    if (!TextUtils.isEmpty(downloadThread.getFromType())) {
                        if (downloadThread.getFromType().equals(OfflineParams.OFFLINE_POI)) {
                            mThreadPoi.putIfAbsent(downloadThread.getCity().getAdCode(), downloadThread);
                        } else if (downloadThread.getFromType().equals(OfflineParams.OFFLINE_ROUTE)) {
                            mThreadRoute.putIfAbsent(downloadThread.getCity().getAdCode(), downloadThread);
                        } else if (downloadThread.getFromType().equals(OfflineParams.OFFLINE_MAP)) {
                            mThreadMap.putIfAbsent(downloadThread.getCity().getAdCode(), downloadThread);
                        }
                    }
                }
            } else {
                // Finishing here also runs the unpack step for POI and route, and clears the city
                // from all maps of fromType.
                finishedCallBack(downloadThread.getCity(), fromType);
            }
        }
    }

    /**
     * Pauses every active thread of the current type. The entries stay registered, so startAllWork
     * can resume them later.
     */
    private void pauseAllWork() {
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (mThreadPoi != null && mThreadPoi.size() > 0) {
                    Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadPoi.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DownloadThread> next = iterator.next();
                        DownloadThread value = next.getValue();
                        pauseWork(value);
                    }
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (mThreadRoute != null && mThreadRoute.size() > 0) {
                    Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadRoute.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DownloadThread> next = iterator.next();
                        DownloadThread value = next.getValue();
                        pauseWork(value);
                    }
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (mThreadMap != null && mThreadMap.size() > 0) {
                    Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DownloadThread> next = iterator.next();
                        DownloadThread value = next.getValue();
                        pauseWork(value);
                    }
                }
            }
        }
    }

    /**
     * Sets the pause flag on both the thread and its city, reports status 3 through pauseCallBack,
     * and re-registers the thread under its own type. putIfAbsent keeps whichever thread is
     * already registered.
     */
    public void pauseWork(DownloadThread downloadThread) {
        isUpdate = false;
        if (downloadThread != null) {
            downloadThread.setPause(true);
            if (downloadThread.getCity() != null) {
                downloadThread.getCity().setPause(true);
                downloadThread.getCity().setStatus(3);
                pauseCallBack(downloadThread.getCity(), fromType);
                if (!TextUtils.isEmpty(downloadThread.getFromType())) {
                    if (downloadThread.getFromType().equals(OfflineParams.OFFLINE_POI)) {
                        mThreadPoi.putIfAbsent(downloadThread.getCity().getAdCode(), downloadThread);
                    } else if (downloadThread.getFromType().equals(OfflineParams.OFFLINE_ROUTE)) {
                        mThreadRoute.putIfAbsent(downloadThread.getCity().getAdCode(), downloadThread);
                    } else if (downloadThread.getFromType().equals(OfflineParams.OFFLINE_MAP)) {
                        mThreadMap.putIfAbsent(downloadThread.getCity().getAdCode(), downloadThread);
                    }
                }
            }
        }
    }

    /**
     * Restarts every upgrade thread of the current type through upgradeWork. The upgrade maps are
     * filled by dealUpdateThread, which onStartCommand calls just before this.
     */
    private void updateAllWork() {
        isUpdate = false;
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (mThreadMapForUpgradePoi != null && mThreadMapForUpgradePoi.size() > 0) {
                    Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadMapForUpgradePoi.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DownloadThread> next = iterator.next();
                        DownloadThread value = next.getValue();
                        upgradeWork(value);
                    }
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (mThreadMapForUpgradeRoute != null && mThreadMapForUpgradeRoute.size() > 0) {
                    Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadMapForUpgradeRoute.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DownloadThread> next = iterator.next();
                        DownloadThread value = next.getValue();
                        upgradeWork(value);
                    }
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (mThreadMapForUpgradeMap != null && mThreadMapForUpgradeMap.size() > 0) {
                    Iterator<Map.Entry<Integer, DownloadThread>> iterator = mThreadMapForUpgradeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DownloadThread> next = iterator.next();
                        DownloadThread value = next.getValue();
                        upgradeWork(value);
                    }
                }
            }
        }
    }

    /**
     * Deletes the existing archive so the thread downloads from nothing. It sets status 0 and
     * sends the client a message with what 3 while the city's status is 0, then hands the thread
     * to DownLoadExecutor.
     */
    private void upgradeWork(DownloadThread value) {
        if (value != null) {
            OfflineMapCity city = value.getCity();
            String zipName = FileUtil.getZipNameFromAllCity(getApplicationContext(), city.getAdCode(), fromType);
            File file = new File(FileUtil.getAppSDCardMapPath(getApplicationContext(), fromType), zipName);
            if (file.exists()) {
                file.delete();
            }
            city.setStatus(0);
            messageOrEventBus(city, fromType, 3);
            DownLoadExecutor.execute(value);
        }
    }

}
