/*
 * Maps FastReply objects to rows of the FAST_REPLY table through greenDAO, keyed by the string
 * _id. Properties fixes each field's ordinal and column name, and createTable and dropTable issue
 * the schema SQL. The two bindValues overloads copy the seven fields into parameters 1 to 7, and
 * the two readEntity overloads rebuild an object, either new or in place, from cursor columns
 * starting at offset. Ordinals, CREATE column order, bind indexes and cursor positions must stay
 * aligned when a column is added or moved.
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
 * DAO for table "FAST_REPLY".
 */
public class FastReplyDao extends AbstractDao<FastReply, String> {

    public static final String TABLENAME = "FAST_REPLY";

    /**
     * Properties of entity FastReply.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key (flag true) in a TEXT column rather than an integer row id, so nothing
         * generates it and it must be set on the entity.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Reply = new Property(1, String.class, "reply", false, "REPLY");
        public final static Property Doctor = new Property(2, String.class, "doctor", false, "DOCTOR");
        /**
         * isDeleted is a String property, so its column is TEXT and no 0/1 conversion happens when
         * binding or reading.
         */
        public final static Property IsDeleted = new Property(3, String.class, "isDeleted", false, "IS_DELETED");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Savename = new Property(5, String.class, "savename", false, "SAVENAME");
        public final static Property Ct = new Property(6, long.class, "ct", false, "CT");
    }

    public FastReplyDao(DaoConfig config) {
        super(config);
    }

    public FastReplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists false gives CREATE TABLE "FAST_REPLY" (...), which fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID and CT are NOT NULL; the five other TEXT columns accept NULL, matching the
        // nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FAST_REPLY\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"REPLY\" TEXT," + // 1: reply
                "\"DOCTOR\" TEXT," + // 2: doctor
                "\"IS_DELETED\" TEXT," + // 3: isDeleted
                "\"PIC\" TEXT," + // 4: pic
                "\"SAVENAME\" TEXT," + // 5: savename
                "\"CT\" INTEGER NOT NULL);"); // 6: ct
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAST_REPLY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FastReply entity) {
        // Clearing leaves every parameter NULL, so each null string below is skipped and stored as
        // NULL; without this, the reused statement would keep the previous entity's value.
        stmt.clearBindings();
        String _id = entity.get_id();
        // A null _id stays NULL, which the TEXT PRIMARY KEY NOT NULL column rejects on insert, so
        // _id must be set beforehand.
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String reply = entity.getReply();
        if (reply != null) {
            stmt.bindString(2, reply);
        }
        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(3, doctor);
        }
        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(4, isDeleted);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        String savename = entity.getSavename();
        if (savename != null) {
            stmt.bindString(6, savename);
        }
        // ct is a primitive long, so it is always bound, as 0 if never set.
        stmt.bindLong(7, entity.getCt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FastReply entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
        // the same index for each field.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String reply = entity.getReply();
        if (reply != null) {
            stmt.bindString(2, reply);
        }
        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(3, doctor);
        }
        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(4, isDeleted);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        String savename = entity.getSavename();
        if (savename != null) {
            stmt.bindString(6, savename);
        }
        stmt.bindLong(7, entity.getCt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FastReply readEntity(Cursor cursor, int offset) {
        // The argument order must match the FastReply constructor, which takes _id, reply, doctor,
        // isDeleted, pic, savename, ct.
        FastReply entity = new FastReply( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reply
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doctor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isDeleted
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // savename
            cursor.getLong(offset + 6) // ct
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FastReply entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same column order as
        // the constructor version.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReply(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDeleted(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSavename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCt(cursor.getLong(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(FastReply entity, long rowId) {
        // Returns the entity's own _id; the SQLite rowId is not used because the key is a string.
        return entity.get_id();
    }

    @Override
    public String getKey(FastReply entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FastReply entity) {
        // Throws NullPointerException on a null entity, unlike getKey, which returns null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
