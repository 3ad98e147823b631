/*
 * Maps City objects to rows of the CITY table and back for greenDAO. Each column has a fixed index
 * from 0 to 7: Properties declares it, values() builds the array for writing and readEntity reads
 * it back at cursor offsets. All three must keep the same order. The key is the text ID column, so
 * the SQLite rowId of an insert does not become the key.
 */
package com.daltaza.fkb.saas.android.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the CITY table; the key is the TEXT column ID.
 */
public class CityDao extends AbstractDao<City, String> {

    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index; it must match the position in values()
         * and the offset step in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Chspell = new Property(3, String.class, "chspell", false, "CHSPELL");
        public final static Property Level = new Property(4, String.class, "level", false, "LEVEL");
        public final static Property Lnitials = new Property(5, String.class, "lnitials", false, "LNITIALS");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property SpellHead = new Property(7, String.class, "spellHead", false, "SPELL_HEAD");
    }

    public CityDao(DaoConfig config) {
        super(config);
    }

    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if CITY already exists; with false,
        // creating it twice fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"CODE\" TEXT," +
                "\"CHSPELL\" TEXT," +
                "\"LEVEL\" TEXT," +
                "\"LNITIALS\" TEXT," +
                "\"PATH\" TEXT," +
                "\"SPELL_HEAD\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"");
    }

    /**
     * The array order is the column order. For example, index 1 holds the name and binds to
     * parameter 2.
     */
    private static String[] values(City entity) {
        return new String[]{entity.getId(), entity.getName(), entity.getCode(), entity.getChspell(),
                entity.getLevel(), entity.getLnitials(), entity.getPath(), entity.getSpellHead()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Null fields are skipped below, so clearing first leaves their parameters NULL instead of
        // keeping a value from the entity bound before.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQLite parameters count from 1, so array index i binds parameter i + 1.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        // The same columns as the DatabaseStatement form, through greenDAO's wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL ID gives a null key rather than a string.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        City entity = new City();
        // The new object is filled by the three-argument readEntity, so both forms read the
        // columns the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Each field is read at offset plus its column index, which lets the columns start
        // anywhere in a wider cursor.
        entity.setId(string(cursor, offset));
        entity.setName(string(cursor, offset + 1));
        entity.setCode(string(cursor, offset + 2));
        entity.setChspell(string(cursor, offset + 3));
        entity.setLevel(string(cursor, offset + 4));
        entity.setLnitials(string(cursor, offset + 5));
        entity.setPath(string(cursor, offset + 6));
        entity.setSpellHead(string(cursor, offset + 7));
    }

    private static String string(Cursor cursor, int index) {
        // A NULL column becomes a null field.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final String updateKeyAfterInsert(City entity, long rowId) {
        // The key is the text ID the entity already carries, so rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(City entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(City entity) {
        // Unlike getKey, this reads the id directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows by their ID key.
        return true;
    }
}
