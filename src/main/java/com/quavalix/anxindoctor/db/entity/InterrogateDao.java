/*
 * Maps Interrogate objects to and from the four-column INTERROGATE table for greenDAO, keyed by
 * the string _id. Only the comma-joined weekdays text is stored, and the array view on Interrogate
 * is never bound or read here. Ordinals, createTable's columns, the 1-based bind indexes and the
 * 0-based cursor offsets share one order: _id, st, et, weekdays.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTERROGATE".
 */
public class InterrogateDao extends AbstractDao<Interrogate, String> {

    public static final String TABLENAME = "INTERROGATE";

    /**
     * Properties of entity Interrogate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id has the primary-key flag set, matching the PRIMARY KEY column in createTable.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property St = new Property(1, String.class, "st", false, "ST");
        public final static Property Et = new Property(2, String.class, "et", false, "ET");
        public final static Property Weekdays = new Property(3, String.class, "weekdays", false, "WEEKDAYS");
    }

    public InterrogateDao(DaoConfig config) {
        super(config);
    }

    public InterrogateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which lets creation run against a
        // database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTERROGATE\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"ST\" TEXT," + // 1: st
                "\"ET\" TEXT," + // 2: et
                "\"WEEKDAYS\" TEXT);"); // 3: weekdays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTERROGATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Interrogate entity) {
        // Clears first so that a null st, et or weekdays is stored as NULL rather than a value
        // bound for a previous entity.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(2, st);
        }
        String et = entity.getEt();
        if (et != null) {
            stmt.bindString(3, et);
        }
        String weekdays = entity.getWeekdays();
        if (weekdays != null) {
            // Stores the joined text, for example "1,3,5". setWeekday writes the joined form into
            // weekdays, so an array set that way is already included here.
            stmt.bindString(4, weekdays);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Interrogate entity) {
        // Must bind exactly like the DatabaseStatement overload above.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(2, st);
        }
        String et = entity.getEt();
        if (et != null) {
            stmt.bindString(3, et);
        }
        String weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindString(4, weekdays);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Interrogate readEntity(Cursor cursor, int offset) {
        // Weekdays goes in through the constructor, which leaves the cached array null, so the
        // string is split on first use.
        Interrogate entity = new Interrogate( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // st
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // et
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // weekdays
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Interrogate entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Going through setWeekdays also clears any array cached from the entity's earlier
        // contents.
        entity.setWeekdays(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(Interrogate entity, long rowId) {
        // The key is the caller's _id text, so rowId is ignored.
        return entity.get_id();
    }

    @Override
    public String getKey(Interrogate entity) {
        if(entity != null) {
            // A null entity gives a null key.
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Interrogate entity) {
        // The entity must be non-null here, and a null _id means the entity has no key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
