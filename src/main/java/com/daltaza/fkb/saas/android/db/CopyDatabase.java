/*
 * Copies a prebuilt city database from the app's assets into the database directory, then opens it
 * through a greenDAO helper. initManager creates the single instance and getManager returns it, so
 * getManager gives null until initManager has run. getDatabase first deletes old city cache files.
 * It then reads a per-asset created flag and a stored version from private preferences, copies the
 * asset again when needed, and returns the helper's writable database. The context is held weakly,
 * so once it is collected getDatabase returns null.
 */
package com.daltaza.fkb.saas.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.daltaza.fkb.saas.android.greendao.DaoMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class CopyDatabase {
    protected static final String TAG = "AssetsDatabase";
    /** 缓存版本号 */
    public static final int NEW_VERSION = 27;
    private static CopyDatabase mInstance;
    protected WeakReference<Context> context;

    public static void initManager(Context cxt) {
        // Only the first context passed is kept; later calls are ignored even with another
        // context.
        if (mInstance == null) {
            mInstance = new CopyDatabase(cxt);
        }
    }

    public static CopyDatabase getManager() {
        return mInstance;
    }

    private CopyDatabase(Context cxt) {
        this.context = new WeakReference<Context>(cxt);
    }

    public SQLiteDatabase getDatabase(String createCityDB, DaoMaster.DevOpenHelper helper) {
        if (context != null && context.get() != null) {
            String cityDbPath = null;
            int oldVersion = 0;
            cityDbPath = getDatabaseFile(createCityDB);
            deleteOldCacheFile();
            File cityFile = new File(cityDbPath);
            SharedPreferences prefs = CopyDatabase.this.context.get().getSharedPreferences(
                    CopyDatabase.class.toString(), Context.MODE_PRIVATE);
            boolean isCreatedCity = prefs.getBoolean(createCityDB, false);
            oldVersion = prefs.getInt("basic_city_database_version", 0);
            // Copy again when the asset was never marked copied, when the file is missing, or when
            // the built-in version is newer; on first run the flag is false and the version 0, so
            // a copy happens.
            if (!isCreatedCity || !cityFile.exists() || NEW_VERSION > oldVersion) {
                if (NEW_VERSION > oldVersion) {
                    if (cityFile.exists()) {
                        boolean isDelete = cityFile.delete();
                        MyLog.d(TAG, "delete = " + isDelete);
                    }

                    // On an upgrade the shm and wal companion files of trip_city_new.db are
                    // removed too, so none are left beside the newly copied database.
                    String oldShmPath = getDatabaseFile("trip_city_new.db-shm");
                    String oldWalPath = getDatabaseFile("trip_city_new.db-wal");
                    File tripCighmFile = new File(oldShmPath);
                    File tripCityWalFile = new File(oldWalPath);
                    if (tripCighmFile.exists()) {
                        boolean isDelete = tripCighmFile.delete();
                        MyLog.d(TAG, "trip_city_new.db-shm delete = " + isDelete);
                    }

                    if (tripCityWalFile.exists()) {
                        boolean isDelete = tripCityWalFile.delete();
                        MyLog.d(TAG, "trip_city_new.db-wal delete = " + isDelete);
                    }
                }
                // A failed copy returns null before any flag is written, so the next call tries
                // again.
                if (!copyAssetsToFilesystem(createCityDB, cityDbPath)) {
                    MyLog.i(TAG, String.format("Copy %s to %s fail!", createCityDB, cityDbPath));
                    return null;
                }
                if (NEW_VERSION > oldVersion) {
                    new SPUtils(context.get()).putInt("city_version", NEW_VERSION);
                }
                // The flags are written only after a successful copy, through two separate edits
                // that are each applied asynchronously.
                prefs.edit().putBoolean(createCityDB, true).apply();
                prefs.edit().putInt("basic_city_database_version", NEW_VERSION).apply();
            }
            return helper.getWritableDatabase();
        }
        return null;
    }

    /***
     * 删除旧城市缓存
     */
    private void deleteOldCacheFile() {
        String tripCighmPath = getDatabaseFile("trip_city.db-shm");
        String tripCitywalPath = getDatabaseFile("trip_city.db-wal");
        String tripCityJournalPath = getDatabaseFile("trip_city.db-journal");
        String tripCityPath = getDatabaseFile("trip_city.db");
        String businessPath = getDatabaseFile("business_city.db");
        String businessJournalPath = getDatabaseFile("business_city.db-journal");

        deleteCityFile(tripCighmPath);
        deleteCityFile(tripCitywalPath);
        deleteCityFile(tripCityPath);
        deleteCityFile(tripCityJournalPath);

        deleteCityFile(businessPath);
        deleteCityFile(businessJournalPath);
    }

    /**
     * 从本地删除数据库文件
     *
     * @param path
     */
    private void deleteCityFile(String path) {
        String cityDbPath = getDatabaseFile(path);
        File cityFile = new File(cityDbPath);
        if (cityFile.exists()) {
            boolean isDelete = cityFile.delete();
            MyLog.d(TAG, path + " delete = " + isDelete);
        }

    }


    private String getDatabaseFile(String name) {
        String dbPath = null;
        dbPath = context.get().getDatabasePath(name).getPath();
        return dbPath;
    }

    private boolean copyAssetsToFilesystem(String assetsSrc, String des) {
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            AssetManager am = context.get().getAssets();
            istream = am.open(assetsSrc);
            ostream = new FileOutputStream(des);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; data moves in 1 KB
            // chunks.
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            // True only when the whole stream was written; any exception is logged and the method
            // falls through to false once both streams are closed.
            return true;
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        } finally {
            try {
                if (istream != null) {
                    istream.close();
                }
                if (ostream != null) {
                    ostream.close();
                }
            } catch (Exception e) {
                MyLog.printStackTrace(e);
            }
        }
        return false;
    }
}
