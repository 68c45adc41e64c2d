/*
 * Maps SystemGroup objects to the SYSTEM_GROUP table through greenDAO's AbstractDao, keyed by a
 * caller-supplied String in the _ID column rather than a generated row id. bindValues writes the
 * six fields into parameters 1 to 6 in column order, and readEntity reads them back from a cursor
 * at the same positions plus an offset. type and count are nullable Integers stored as INTEGER, so
 * a missing value round-trips as null rather than 0. Because the key is a string,
 * updateKeyAfterInsert ignores the row id that SQLite returns.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class SystemGroupDao extends AbstractDao<SystemGroup, String> {

    public static final String TABLENAME = "SYSTEM_GROUP";

    public SystemGroupDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SystemGroupDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT primary key is not a rowid alias, so SQLite generates no value; an entity with a
        // null _id leaves parameter 1 NULL and the insert fails the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_GROUP\" (" +
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"TYPE\" INTEGER," + // 2: type
                "\"ICON_URL\" TEXT," + // 3: iconUrl
                "\"COUNT\" INTEGER," + // 4: count
                "\"TITLE\" TEXT);"); // 5: title
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemGroup entity) {
        // Cleared first so that fields skipped as null are bound as NULL, not left over from the
        // previous entity.
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is unboxed and widened to long; for example, type 3 is bound as 3L.
            stmt.bindLong(3, type);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemGroup entity) {
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a String from the first column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SystemGroup readEntity(Cursor cursor, int offset) {
        SystemGroup entity = new SystemGroup(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconUrl
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // count
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // title
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemGroup entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(SystemGroup entity, long rowId) {
        // rowId is discarded; the key stays the string the caller already set.
        return entity.get_id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(SystemGroup entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemGroup entity) {
        // An entity without _id counts as keyless.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals follow the column order; _id is flagged as the primary key and maps to column _ID.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
    }

}
