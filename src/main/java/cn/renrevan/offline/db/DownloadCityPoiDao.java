/*
 * Maps DownloadCityPoi objects to rows of the DOWNLOAD_CITY_POI table for greenDAO. The static
 * methods create and drop the table. bindValues copies an entity into a statement for inserts and
 * updates, readEntity copies a cursor row back into an entity, and updateKeyAfterInsert stores the
 * generated row id. These pieces depend on one shared ten-column order, from _id to CITY_STATUS.
 */
package cn.renrevan.offline.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of table "DOWNLOAD_CITY_POI" (written in greenDAO's generated form). */
public class DownloadCityPoiDao extends AbstractDao<DownloadCityPoi, Long> {

    public static final String TABLENAME = "DOWNLOAD_CITY_POI";

    /**
     * The first argument is each column's zero-based position, used as the cursor offset in
     * readEntity and, plus one, as the parameter index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property MapUrl = new Property(2, String.class, "mapUrl", false, "MAP_URL");
        public final static Property MapMd5 = new Property(3, String.class, "mapMd5", false, "MAP_MD5");
        public final static Property MapVersionNum = new Property(4, String.class, "mapVersionNum", false, "MAP_VERSION_NUM");
        /**
         * Primitive long, in line with the NOT NULL column, so reads never yield null for it.
         */
        public final static Property MapTime = new Property(5, long.class, "mapTime", false, "MAP_TIME");
        public final static Property MapTotalSize = new Property(6, Long.class, "mapTotalSize", false, "MAP_TOTAL_SIZE");
        public final static Property MapDownloadedSize = new Property(7, Long.class, "mapDownloadedSize", false, "MAP_DOWNLOADED_SIZE");
        public final static Property MapDownloadStatus = new Property(8, Integer.class, "mapDownloadStatus", false, "MAP_DOWNLOAD_STATUS");
        public final static Property CityStatus = new Property(9, Integer.class, "cityStatus", false, "CITY_STATUS");
    }

    public DownloadCityPoiDao(DaoConfig config) {
        super(config);
    }

    /**
     * The constructor DownloadCityPoiDaoSession calls, linking the DAO to that session.
     */
    public DownloadCityPoiDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * These are the same ten columns as DOWNLOAD_CITY_MAP, without the four bounding columns.
     * Because _id is INTEGER PRIMARY KEY, SQLite supplies it when an insert gives NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_CITY_POI\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FILE_NAME\" TEXT," +
                "\"MAP_URL\" TEXT," +
                "\"MAP_MD5\" TEXT," +
                "\"MAP_VERSION_NUM\" TEXT," +
                "\"MAP_TIME\" INTEGER NOT NULL," +
                "\"MAP_TOTAL_SIZE\" INTEGER," +
                "\"MAP_DOWNLOADED_SIZE\" INTEGER," +
                "\"MAP_DOWNLOAD_STATUS\" INTEGER," +
                "\"CITY_STATUS\" INTEGER);");
    }

    /**
     * Deletes the table together with its rows; without ifExists, a missing table is an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_CITY_POI\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadCityPoi entity) {
        // Needed because the statement is reused: a null field is skipped below, so without
        // clearing it would keep the prior entity's value rather than NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        String mapUrl = entity.getMapUrl();
        if (mapUrl != null) {
            stmt.bindString(3, mapUrl);
        }
        String mapMd5 = entity.getMapMd5();
        if (mapMd5 != null) {
            stmt.bindString(4, mapMd5);
        }
        String mapVersionNum = entity.getMapVersionNum();
        if (mapVersionNum != null) {
            stmt.bindString(5, mapVersionNum);
        }
        // Bound every time, since MAP_TIME is NOT NULL and the getter returns a primitive.
        stmt.bindLong(6, entity.getMapTime());
        Long mapTotalSize = entity.getMapTotalSize();
        if (mapTotalSize != null) {
            stmt.bindLong(7, mapTotalSize);
        }
        Long mapDownloadedSize = entity.getMapDownloadedSize();
        if (mapDownloadedSize != null) {
            stmt.bindLong(8, mapDownloadedSize);
        }
        Integer mapDownloadStatus = entity.getMapDownloadStatus();
        if (mapDownloadStatus != null) {
            // The Integer status widens to long for bindLong.
            stmt.bindLong(9, mapDownloadStatus);
        }
        Integer cityStatus = entity.getCityStatus();
        if (cityStatus != null) {
            stmt.bindLong(10, cityStatus);
        }
    }

    /**
     * Delegates to the DatabaseStatement form, so both overloads bind identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadCityPoi entity) {
        // The same columns as the DatabaseStatement form, through greenDAO's wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key column alone, or null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadCityPoi readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the three-argument form, so the mapping is
        // written only once.
        DownloadCityPoi entity = new DownloadCityPoi();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadCityPoi entity, int offset) {
        // Each index is offset + ordinal. With offset 0, for example, _id is column 0 and
        // CITY_STATUS is column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMapUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMapMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMapVersionNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read directly, without isNull, because the column cannot hold NULL.
        entity.setMapTime(cursor.getLong(offset + 5));
        entity.setMapTotalSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMapDownloadedSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMapDownloadStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCityStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadCityPoi entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes address
        // the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadCityPoi entity) {
        // Null-tolerant, unlike hasKey below; the result is null until an id exists.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(DownloadCityPoi entity) {
        // True once an id has been set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks these entities as ones greenDAO may modify in place, as updateKeyAfterInsert does.
        return true;
    }
}
