/*
 * Opens the SQLite database that holds DOWNLOAD_CITY_MAP and creates sessions over it for
 * greenDAO. The constructor registers DownloadCityMapDao so the base class holds a DaoConfig for
 * it. newSession passes that config map to DownloadCityMapDaoSession, which builds the DAO.
 * OpenHelper creates the table the first time the database is opened, and DevOpenHelper rebuilds
 * it when SCHEMA_VERSION rises.
 */
package cn.renrevan.offline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Opens the database of DOWNLOAD_CITY_MAP and hands out sessions (written in greenDAO's generated form). */
public class DownloadCityMapDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both the master and the open helper. Raising it makes DevOpenHelper drop and
     * recreate the table, which loses every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadCityMapDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadCityMapDao.dropTable(db, ifExists);
    }

    public DownloadCityMapDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and then follows the main
        // constructor.
        this(new StandardDatabase(db));
    }

    public DownloadCityMapDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here, because each session looks up this DAO's config in
        // daoConfigMap.
        registerDaoClass(DownloadCityMapDao.class);
    }

    @Override
    public DownloadCityMapDaoSession newSession() {
        // Session scope means that, within one session, loading the same id again returns the same
        // cached object.
        return new DownloadCityMapDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DownloadCityMapDaoSession newSession(IdentityScopeType type) {
        return new DownloadCityMapDaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Abstract, so it is used through a subclass such as DevOpenHelper.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only for a new database, which has no
            // tables yet.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates the tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the upgrade from failing when the table was never created; onCreate
            // then rebuilds the table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
