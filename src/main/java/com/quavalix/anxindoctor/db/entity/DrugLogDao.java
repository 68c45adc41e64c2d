/*
 * Maps DrugLog objects to rows of the DRUG_LOG table through greenDAO's AbstractDao, with the
 * msgId string as primary key. Properties gives each of the thirteen fields an ordinal and a
 * column name, and createTable lays the columns out in that order. bindValues writes field n to
 * statement parameter n plus one, and the readEntity overloads read field n from cursor column
 * offset plus n. These orderings share one position per field, so adding, removing or moving a
 * column means editing all of them together, in both bindValues overloads.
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
 * DAO for table "DRUG_LOG".
 */
public class DrugLogDao extends AbstractDao<DrugLog, String> {

    public static final String TABLENAME = "DRUG_LOG";

    /**
     * Properties of entity DrugLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Flag true marks the primary key; position 0 means parameter 1 when binding and column
         * offset+0 when reading.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Ct = new Property(1, long.class, "ct", false, "CT");
        public final static Property RecordId = new Property(2, String.class, "recordId", false, "RECORD_ID");
        /**
         * The column is literally named FROM, an SQL keyword, which is usable only because
         * createTable double-quotes each column name.
         */
        public final static Property From = new Property(3, String.class, "from", false, "FROM");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property LogTypeDes = new Property(5, String.class, "logTypeDes", false, "LOG_TYPE_DES");
        public final static Property LogDes = new Property(6, String.class, "logDes", false, "LOG_DES");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Len = new Property(8, int.class, "len", false, "LEN");
        public final static Property ExtParamStr = new Property(9, String.class, "extParamStr", false, "EXT_PARAM_STR");
        /**
         * A boolean property, stored by bindValues as INTEGER 1 or 0 and read back with getShort.
         */
        public final static Property IsLocalCreate = new Property(10, boolean.class, "isLocalCreate", false, "IS_LOCAL_CREATE");
        public final static Property Note = new Property(11, String.class, "note", false, "NOTE");
        public final static Property Path = new Property(12, String.class, "path", false, "PATH");
    }

    public DrugLogDao(DaoConfig config) {
        super(config);
    }

    public DrugLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "DRUG_LOG" (...), so
        // repeated calls do not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears on the key and on the columns backed by primitives (ct, type, len,
        // isLocalCreate); the String columns stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DRUG_LOG\" (" + //
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"CT\" INTEGER NOT NULL ," + // 1: ct
                "\"RECORD_ID\" TEXT," + // 2: recordId
                "\"FROM\" TEXT," + // 3: from
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"LOG_TYPE_DES\" TEXT," + // 5: logTypeDes
                "\"LOG_DES\" TEXT," + // 6: logDes
                "\"CONTENT\" TEXT," + // 7: content
                "\"LEN\" INTEGER NOT NULL ," + // 8: len
                "\"EXT_PARAM_STR\" TEXT," + // 9: extParamStr
                "\"IS_LOCAL_CREATE\" INTEGER NOT NULL ," + // 10: isLocalCreate
                "\"NOTE\" TEXT," + // 11: note
                "\"PATH\" TEXT);"); // 12: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRUG_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrugLog entity) {
        // This must run first: the null strings below are skipped rather than bound, so without
        // clearing they would keep the previous entity's values on this reused statement; after
        // clearing they go in as NULL.
        stmt.clearBindings();
        String msgId = entity.getMsgId();
        // A null msgId leaves parameter 1 NULL, which the MSG_ID NOT NULL key rejects, so msgId
        // has to be set before insert.
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        // Primitive fields are bound unconditionally; an unset ct is stored as 0.
        stmt.bindLong(2, entity.getCt());
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(3, recordId);
        }
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }
        stmt.bindLong(5, entity.getType());
        String logTypeDes = entity.getLogTypeDes();
        if (logTypeDes != null) {
            stmt.bindString(6, logTypeDes);
        }
        String logDes = entity.getLogDes();
        if (logDes != null) {
            stmt.bindString(7, logDes);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getLen());
        String extParamStr = entity.getExtParamStr();
        if (extParamStr != null) {
            stmt.bindString(10, extParamStr);
        }
        // Example: isLocalCreate true is bound as 1 and false as 0; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(11, entity.getIsLocalCreate() ? 1L: 0L);
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrugLog entity) {
        // Makes the same thirteen bindings as the DatabaseStatement overload, for the platform
        // SQLiteStatement type; keep the two identical.
        stmt.clearBindings();
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        stmt.bindLong(2, entity.getCt());
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(3, recordId);
        }
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }
        stmt.bindLong(5, entity.getType());
        String logTypeDes = entity.getLogTypeDes();
        if (logTypeDes != null) {
            stmt.bindString(6, logTypeDes);
        }
        String logDes = entity.getLogDes();
        if (logDes != null) {
            stmt.bindString(7, logDes);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getLen());
        String extParamStr = entity.getExtParamStr();
        if (extParamStr != null) {
            stmt.bindString(10, extParamStr);
        }
        stmt.bindLong(11, entity.getIsLocalCreate() ? 1L: 0L);
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DrugLog readEntity(Cursor cursor, int offset) {
        // Values are passed by position, so the argument order must match the DrugLog
        // constructor's parameter order; column offset+n supplies field n.
        DrugLog entity = new DrugLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.getLong(offset + 1), // ct
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recordId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logTypeDes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logDes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getInt(offset + 8), // len
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extParamStr
            cursor.getShort(offset + 10) != 0, // isLocalCreate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // note
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrugLog entity, int offset) {
        // Fills an existing instance instead of creating one, reading the same thirteen columns in
        // the same order as the constructor form.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCt(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setLogTypeDes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogDes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLen(cursor.getInt(offset + 8));
        entity.setExtParamStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort(...) != 0 makes 1, or any other nonzero stored value, true.
        entity.setIsLocalCreate(cursor.getShort(offset + 10) != 0);
        entity.setNote(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final String updateKeyAfterInsert(DrugLog entity, long rowId) {
        // The key is the msgId already on the entity, so the rowId from SQLite is ignored and
        // nothing is written back.
        return entity.getMsgId();
    }

    @Override
    public String getKey(DrugLog entity) {
        // Null-safe: a null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrugLog entity) {
        // Unlike getKey, this dereferences entity directly, so entity must not be null; it returns
        // false while msgId is unset.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
