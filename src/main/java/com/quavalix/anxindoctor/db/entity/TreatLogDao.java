/*
 * Maps TreatLog objects to the TREAT_LOG SQLite table through greenDAO's AbstractDao, keyed by the
 * Long autoId in the _id column. createTable and dropTable manage the schema. bindValues copies an
 * entity's fourteen persisted fields into a prepared statement, and the two readEntity methods
 * turn a cursor row back into an entity. Column position ties the parts together: the Properties
 * ordinals, the column order in CREATE TABLE, the 1-based bind indexes and the 0-based cursor
 * offsets all describe one order. Adding or moving a field therefore means changing every one of
 * them. Fields without a column, such as status, bitmap, extParam and the parsed payload objects,
 * are never written or read here.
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
 * DAO for table "TREAT_LOG".
 */
public class TreatLogDao extends AbstractDao<TreatLog, Long> {

    /**
     * Must match the quoted table name used in the SQL strings below.
     */
    public static final String TABLENAME = "TREAT_LOG";

    /**
     * Properties of entity TreatLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: the cursor offset relative to the
         * entity's first column, and one less than its bind index. This is the only property
         * flagged as primary key, and it maps to the _id column.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * Primitive fields such as this one map to NOT NULL columns, so readers take the value
         * without a null check.
         */
        public final static Property MsgId = new Property(1, long.class, "msgId", false, "MSG_ID");
        public final static Property Ct = new Property(2, long.class, "ct", false, "CT");
        /**
         * FROM is an SQL keyword, which is why every statement quotes the column names.
         */
        public final static Property From = new Property(3, String.class, "from", false, "FROM");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property LogTypeDes = new Property(5, String.class, "logTypeDes", false, "LOG_TYPE_DES");
        public final static Property LogDes = new Property(6, String.class, "logDes", false, "LOG_DES");
        public final static Property ExtParamStr = new Property(7, String.class, "extParamStr", false, "EXT_PARAM_STR");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Len = new Property(9, int.class, "len", false, "LEN");
        /**
         * The boolean is stored as an INTEGER 0 or 1.
         */
        public final static Property IsLocalCreate = new Property(10, boolean.class, "isLocalCreate", false, "IS_LOCAL_CREATE");
        public final static Property TreatId = new Property(11, String.class, "treatId", false, "TREAT_ID");
        public final static Property Note = new Property(12, String.class, "note", false, "NOTE");
        public final static Property Path = new Property(13, String.class, "path", false, "PATH");
    }


    /**
     * The second constructor also passes the DaoSession to the superclass.
     */
    public TreatLogDao(DaoConfig config) {
        super(config);
    }

    public TreatLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and all three indexes. With true, a repeated call does
        // nothing; with false, SQLite raises an error when the table or an index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out row ids that are never reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"TREAT_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"MSG_ID\" INTEGER NOT NULL ," + // 1: msgId
                "\"CT\" INTEGER NOT NULL ," + // 2: ct
                "\"FROM\" TEXT," + // 3: from
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"LOG_TYPE_DES\" TEXT," + // 5: logTypeDes
                "\"LOG_DES\" TEXT," + // 6: logDes
                "\"EXT_PARAM_STR\" TEXT," + // 7: extParamStr
                "\"CONTENT\" TEXT," + // 8: content
                "\"LEN\" INTEGER NOT NULL ," + // 9: len
                "\"IS_LOCAL_CREATE\" INTEGER NOT NULL ," + // 10: isLocalCreate
                "\"TREAT_ID\" TEXT," + // 11: treatId
                "\"NOTE\" TEXT," + // 12: note
                "\"PATH\" TEXT);"); // 13: path
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TREAT_LOG_MSG_ID ON \"TREAT_LOG\"" +
                " (\"MSG_ID\" ASC);");
        // Together with the MSG_ID index, these indexes speed up queries that filter or sort by
        // creation time or by treatment id.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TREAT_LOG_CT ON \"TREAT_LOG\"" +
                " (\"CT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_TREAT_LOG_TREAT_ID ON \"TREAT_LOG\"" +
                " (\"TREAT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its indexes in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREAT_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first matters when a statement is reused: a field skipped because it is null is
     * then bound as NULL instead of keeping the previous entity's value. A null autoId leaves _id
     * unbound, so an insert gets a fresh row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TreatLog entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getCt());

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }
        stmt.bindLong(5, entity.getType());

        // getLogTypeDes never returns null, so this branch always binds; an empty label is
        // replaced by the default for the entry's type before storage.
        String logTypeDes = entity.getLogTypeDes();
        if (logTypeDes != null) {
            stmt.bindString(6, logTypeDes);
        }

        String logDes = entity.getLogDes();
        if (logDes != null) {
            stmt.bindString(7, logDes);
        }

        String extParamStr = entity.getExtParamStr();
        if (extParamStr != null) {
            stmt.bindString(8, extParamStr);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getLen());
        // true is written as 1 and false as 0, matching the getShort check on read.
        stmt.bindLong(11, entity.getIsLocalCreate() ? 1L : 0L);

        String treatId = entity.getTreatId();
        if (treatId != null) {
            stmt.bindString(12, treatId);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(14, path);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must bind the same
     * indexes in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TreatLog entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getCt());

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

        String extParamStr = entity.getExtParamStr();
        if (extParamStr != null) {
            stmt.bindString(8, extParamStr);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getLen());
        stmt.bindLong(11, entity.getIsLocalCreate() ? 1L : 0L);

        String treatId = entity.getTreatId();
        if (treatId != null) {
            stmt.bindString(12, treatId);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(14, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset, returning null for a NULL
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TreatLog readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so the same code works when
        // other columns come first. String columns go through isNull so NULL stays null, while NOT
        // NULL numeric columns are read directly.
        TreatLog entity = new TreatLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getLong(offset + 1), // msgId
                cursor.getLong(offset + 2), // ct
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logTypeDes
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logDes
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extParamStr
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
                cursor.getInt(offset + 9), // len
                cursor.getShort(offset + 10) != 0, // isLocalCreate
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // treatId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // note
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // path
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TreatLog entity, int offset) {
        // Overwrites only the fourteen persisted fields of an existing entity; status, bitmap,
        // extParam and the cached parsed objects keep whatever the entity already held.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getLong(offset + 1));
        entity.setCt(cursor.getLong(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setLogTypeDes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogDes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtParamStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLen(cursor.getInt(offset + 9));
        // Any non-zero stored value reads back as true.
        entity.setIsLocalCreate(cursor.getShort(offset + 10) != 0);
        entity.setTreatId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TreatLog entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the
        // _id value, so it is stored on the entity as its key.
        entity.setAutoId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TreatLog entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TreatLog entity) {
        // A non-null autoId means the entity already has a database key.
        return entity.getAutoId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity has a primary key, so existing rows can be updated by key.
        return true;
    }

}
