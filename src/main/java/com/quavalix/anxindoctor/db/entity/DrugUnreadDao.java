/*
 * Maps DrugUnread objects to rows of DRUG_UNREAD through greenDAO, keyed by an auto-incremented
 * Long stored in the "_id" column. bindValues writes the five fields to statement parameters 1 to
 * 5, and readEntity reads them back from cursor columns offset to offset plus 4.
 * updateKeyAfterInsert copies the row id that SQLite assigned back into the entity. Properties
 * ordinals, CREATE column order, bind indexes and cursor positions must stay aligned.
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
 * DAO for table "DRUG_UNREAD".
 */
public class DrugUnreadDao extends AbstractDao<DrugUnread, Long> {

    public static final String TABLENAME = "DRUG_UNREAD";

    /**
     * Properties of entity DrugUnread.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with primary-key flag true; its column is the lower-case "_id", unlike the
         * upper-case names of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property RecordId = new Property(2, String.class, "recordId", false, "RECORD_ID");
        public final static Property IsRead = new Property(3, boolean.class, "isRead", false, "IS_READ");
        public final static Property From = new Property(4, String.class, "from", false, "FROM");
    }

    public DrugUnreadDao(DaoConfig config) {
        super(config);
    }

    public DrugUnreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite issue ids that are not reused after rows are deleted; the
        // boolean isRead is stored as INTEGER NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DRUG_UNREAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"RECORD_ID\" TEXT," + // 2: recordId
                "\"IS_READ\" INTEGER NOT NULL ," + // 3: isRead
                "\"FROM\" TEXT);"); // 4: from
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRUG_UNREAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrugUnread entity) {
        // Cleared first so that fields which are null this time, including id, carry no value left
        // from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the parameter is NULL and SQLite picks the next id for the
        // INTEGER PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(3, recordId);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(4, entity.getIsRead() ? 1L: 0L);
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(5, from);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrugUnread entity) {
        // Makes the same bindings as the DatabaseStatement version; any column change must be made
        // in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(3, recordId);
        }
        stmt.bindLong(4, entity.getIsRead() ? 1L: 0L);
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(5, from);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than a number, hence the isNull check before
        // getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrugUnread readEntity(Cursor cursor, int offset) {
        // isRead is read with getShort, so any nonzero stored value becomes true; the argument
        // order must match the DrugUnread constructor.
        DrugUnread entity = new DrugUnread( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recordId
            cursor.getShort(offset + 3) != 0, // isRead
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // from
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrugUnread entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRead(cursor.getShort(offset + 3) != 0);
        entity.setFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrugUnread entity, long rowId) {
        // Example: inserting an entity with a null id into a table whose largest id ever used is 4
        // gives rowId 5, which is written to the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrugUnread entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrugUnread entity) {
        // Not null-safe, unlike getKey; it returns false until an id is set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
