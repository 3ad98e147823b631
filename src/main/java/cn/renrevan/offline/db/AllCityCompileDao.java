/*
 * Maps AllCityCompile objects to and from the ALL_CITY_COMPILE table on top of greenDAO's
 * AbstractDao. Column order is fixed in four places that must agree: the Properties ordinals, the
 * CREATE TABLE column list, the bind indexes (ordinal plus one) and the cursor offsets (ordinal
 * added to the row offset). Writes go through bindValues and reads through readKey and readEntity.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity, so the session
 * can track it by key.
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

/** DAO of table "ALL_CITY_COMPILE" (written in greenDAO's generated form). */
public class AllCityCompileDao extends AbstractDao<AllCityCompile, Long> {

    /**
     * Table name as used in SQL; the statements below repeat it in quotes rather than reading this
     * constant.
     */
    public static final String TABLENAME = "ALL_CITY_COMPILE";

    /**
     * Column metadata greenDAO uses for queries and statements: the first argument is the column's
     * position and the last is its SQL name, and only Id is flagged as primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property AdCode = new Property(2, String.class, "adCode", false, "AD_CODE");
        public final static Property CityCode = new Property(3, String.class, "cityCode", false, "CITY_CODE");
        public final static Property ProName = new Property(4, String.class, "proName", false, "PRO_NAME");
        public final static Property ProAdCode = new Property(5, String.class, "proAdCode", false, "PRO_AD_CODE");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property Jianpin = new Property(7, String.class, "jianpin", false, "JIANPIN");
        public final static Property ProPinyin = new Property(8, String.class, "proPinyin", false, "PRO_PINYIN");
        public final static Property ProJianpin = new Property(9, String.class, "proJianpin", false, "PRO_JIANPIN");
        public final static Property Bbox = new Property(10, String.class, "bbox", false, "BBOX");
        public final static Property MapSize = new Property(11, String.class, "mapSize", false, "MAP_SIZE");
        public final static Property PoiSize = new Property(12, String.class, "poiSize", false, "POI_SIZE");
        public final static Property RouteSize = new Property(13, String.class, "routeSize", false, "ROUTE_SIZE");
        public final static Property Version = new Property(14, String.class, "version", false, "VERSION");
        public final static Property DistrictVersion = new Property(15, String.class, "districtVersion", false, "DISTRICT_VERSION");
        public final static Property CityMetaVersion = new Property(16, String.class, "cityMetaVersion", false, "CITY_META_VERSION");
        public final static Property FromType = new Property(17, String.class, "fromType", false, "FROM_TYPE");
    }

    public AllCityCompileDao(DaoConfig config) {
        super(config);
    }

    public AllCityCompileDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "ALL_CITY_COMPILE", so
     * a second call does nothing; with false it fails when the table already exists. Because _id
     * is INTEGER PRIMARY KEY, SQLite treats it as the row id and fills it in when an insert leaves
     * it NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_CITY_COMPILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CITY_NAME\" TEXT," +
                "\"AD_CODE\" TEXT," +
                "\"CITY_CODE\" TEXT," +
                "\"PRO_NAME\" TEXT," +
                "\"PRO_AD_CODE\" TEXT," +
                "\"PINYIN\" TEXT," +
                "\"JIANPIN\" TEXT," +
                "\"PRO_PINYIN\" TEXT," +
                "\"PRO_JIANPIN\" TEXT," +
                "\"BBOX\" TEXT," +
                "\"MAP_SIZE\" TEXT," +
                "\"POI_SIZE\" TEXT," +
                "\"ROUTE_SIZE\" TEXT," +
                "\"VERSION\" TEXT," +
                "\"DISTRICT_VERSION\" TEXT," +
                "\"CITY_META_VERSION\" TEXT," +
                "\"FROM_TYPE\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error; the DaoMaster's upgrade
     * path passes true.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALL_CITY_COMPILE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllCityCompile entity) {
        // The statement may be reused, and null fields are skipped rather than bound; clearing
        // first makes them go in as NULL instead of keeping a previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(3, adCode);
        }
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(4, cityCode);
        }
        String proName = entity.getProName();
        if (proName != null) {
            stmt.bindString(5, proName);
        }
        String proAdCode = entity.getProAdCode();
        if (proAdCode != null) {
            stmt.bindString(6, proAdCode);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
        String jianpin = entity.getJianpin();
        if (jianpin != null) {
            stmt.bindString(8, jianpin);
        }
        String proPinyin = entity.getProPinyin();
        if (proPinyin != null) {
            stmt.bindString(9, proPinyin);
        }
        String proJianpin = entity.getProJianpin();
        if (proJianpin != null) {
            stmt.bindString(10, proJianpin);
        }
        String bbox = entity.getBbox();
        if (bbox != null) {
            stmt.bindString(11, bbox);
        }
        String mapSize = entity.getMapSize();
        if (mapSize != null) {
            stmt.bindString(12, mapSize);
        }
        String poiSize = entity.getPoiSize();
        if (poiSize != null) {
            stmt.bindString(13, poiSize);
        }
        String routeSize = entity.getRouteSize();
        if (routeSize != null) {
            stmt.bindString(14, routeSize);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
        String districtVersion = entity.getDistrictVersion();
        if (districtVersion != null) {
            stmt.bindString(16, districtVersion);
        }
        String cityMetaVersion = entity.getCityMetaVersion();
        if (cityMetaVersion != null) {
            stmt.bindString(17, cityMetaVersion);
        }
        String fromType = entity.getFromType();
        if (fromType != null) {
            // Parameter 18 corresponds to FromType, ordinal 17: each bind index is the property
            // ordinal plus one because SQL parameters count from one.
            stmt.bindString(18, fromType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AllCityCompile entity) {
        // The same columns as the DatabaseStatement form, through greenDAO's wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start part-way along the cursor row; the key is the
        // first of them, and a NULL key returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AllCityCompile readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the overload below, which can also refresh an
        // existing instance in place.
        AllCityCompile entity = new AllCityCompile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AllCityCompile entity, int offset) {
        // Each column is checked with isNull first, so a NULL in the database becomes a null field
        // rather than a default such as 0; offset + k reads the column whose property ordinal is
        // k.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProAdCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJianpin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProJianpin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBbox(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMapSize(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPoiSize(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRouteSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDistrictVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCityMetaVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFromType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(AllCityCompile entity, long rowId) {
        // Keeps the in-memory id equal to the row id SQLite assigned; for example, an insert that
        // gets row 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AllCityCompile entity) {
        // Returns null for a null entity instead of failing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(AllCityCompile entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one; it
        // reports false while the id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
