/*
 * Maps PushModel to the PUSH_MODEL SQLite table for greenDAO, with _id as the Long primary key.
 * Several pieces must stay aligned on one column order: the Properties ordinals 0 to 17, the
 * column list in createTable, the bind positions in both bindValues methods (ordinal plus one),
 * and the cursor reads in both readEntity methods (offset plus ordinal). Adding, removing or
 * reordering a field therefore means changing all of them together, along with PushModel's
 * eighteen-argument constructor. After an insert, updateKeyAfterInsert gives the entity its new
 * row id.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushModelDao extends AbstractDao<PushModel, Long> {

    public static final String TABLENAME = "PUSH_MODEL";

    /**
     * Each Property gives its ordinal, Java type, field name, whether it is the primary key, and
     * column name; the ordinal is the column's position in the table and in every cursor read
     * below.
     */
    public static class Properties {
        public final static Property NoticeId = new Property(0, Integer.class, "noticeId", false, "NOTICE_ID");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Style = new Property(4, String.class, "style", false, "STYLE");
        public final static Property BizId = new Property(5, String.class, "bizId", false, "BIZ_ID");
        public final static Property SubBizId = new Property(6, String.class, "subBizId", false, "SUB_BIZ_ID");
        public final static Property MUri = new Property(7, String.class, "mUri", false, "M_URI");
        public final static Property MsgStatus = new Property(8, String.class, "msgStatus", false, "MSG_STATUS");
        public final static Property LocalTime = new Property(9, Long.class, "localTime", false, "LOCAL_TIME");
        public final static Property AppId = new Property(10, String.class, "appId", false, "APP_ID");
        public final static Property IsDel = new Property(11, Boolean.class, "isDel", false, "IS_DEL");
        /**
         * The key sits at ordinal 12, not 0, which is why readKey reads offset + 12 and bindValues
         * binds the id at position 13.
         */
        public final static Property Id = new Property(12, Long.class, "id", true, "_id");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property Params = new Property(14, String.class, "params", false, "PARAMS");
        public final static Property NoticeSound = new Property(15, String.class, "noticeSound", false, "NOTICE_SOUND");
        /**
         * Declared with boolean.class rather than Boolean because the column is NOT NULL and the
         * entity field is primitive.
         */
        public final static Property IsShown = new Property(16, boolean.class, "isShown", false, "IS_SHOWN");
        public final static Property DocId = new Property(17, String.class, "docId", false, "DOC_ID");
    }

    public PushModelDao(DaoConfig config) {
        super(config);
    }

    public PushModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gets IF NOT EXISTS, so running it on a database that
     * already has the table does nothing instead of failing. Because _id is declared INTEGER
     * PRIMARY KEY, SQLite uses it as the rowid and assigns a value when an insert leaves it NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MODEL\" (" +
                "\"NOTICE_ID\" INTEGER," + // 0: noticeId
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"STYLE\" TEXT," + // 4: style
                "\"BIZ_ID\" TEXT," + // 5: bizId
                "\"SUB_BIZ_ID\" TEXT," + // 6: subBizId
                "\"M_URI\" TEXT," + // 7: mUri
                "\"MSG_STATUS\" TEXT," + // 8: msgStatus
                "\"LOCAL_TIME\" INTEGER," + // 9: localTime
                "\"APP_ID\" TEXT," + // 10: appId
                "\"IS_DEL\" INTEGER," + // 11: isDel
                "\"_id\" INTEGER PRIMARY KEY ," + // 12: id
                "\"TYPE\" TEXT," + // 13: type
                "\"PARAMS\" TEXT," + // 14: params
                "\"NOTICE_SOUND\" TEXT," + // 15: noticeSound
                "\"IS_SHOWN\" INTEGER NOT NULL ," + // 16: isShown
                "\"DOC_ID\" TEXT);"); // 17: docId
    }

    /**
     * With ifExists false, dropping a table that does not exist raises an SQL error; with true the
     * statement is skipped.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Clears all bindings first because a statement can be reused across entities; any field that
     * is null here is simply not bound and so goes in as NULL instead of keeping the previous
     * entity's value. Positions are the Property ordinal plus one, e.g. msgId (ordinal 1) binds at
     * 2 and docId (ordinal 17) at 18.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushModel entity) {
        stmt.clearBindings();
        Integer noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindLong(1, noticeId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(5, style);
        }

        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(6, bizId);
        }

        String subBizId = entity.getSubBizId();
        if (subBizId != null) {
            stmt.bindString(7, subBizId);
        }

        String mUri = entity.getMUri();
        if (mUri != null) {
            stmt.bindString(8, mUri);
        }

        String msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(9, msgStatus);
        }

        Long localTime = entity.getLocalTime();
        if (localTime != null) {
            stmt.bindLong(10, localTime);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }

        // Booleans are stored as 1 or 0 in an INTEGER column; a null isDel leaves the column NULL,
        // which readEntity turns back into null.
        Boolean isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(12, isDel ? 1L : 0L);
        }

        // A null id leaves _id NULL so that SQLite assigns the row id on insert; otherwise the
        // given id becomes the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(13, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(15, params);
        }

        String noticeSound = entity.getNoticeSound();
        if (noticeSound != null) {
            stmt.bindString(16, noticeSound);
        }
        // Bound unconditionally because IS_SHOWN is NOT NULL and the getter returns a primitive.
        stmt.bindLong(17, entity.getIsShown() ? 1L : 0L);

        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(18, docId);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, through greenDAO's Database wrapper; both
     * must be changed together or the two paths would write different columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PushModel entity) {
        stmt.clearBindings();
        Integer noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindLong(1, noticeId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(5, style);
        }

        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(6, bizId);
        }

        String subBizId = entity.getSubBizId();
        if (subBizId != null) {
            stmt.bindString(7, subBizId);
        }

        String mUri = entity.getMUri();
        if (mUri != null) {
            stmt.bindString(8, mUri);
        }

        String msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(9, msgStatus);
        }

        Long localTime = entity.getLocalTime();
        if (localTime != null) {
            stmt.bindLong(10, localTime);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }

        Boolean isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(12, isDel ? 1L : 0L);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(13, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(15, params);
        }

        String noticeSound = entity.getNoticeSound();
        if (noticeSound != null) {
            stmt.bindString(16, noticeSound);
        }
        stmt.bindLong(17, entity.getIsShown() ? 1L : 0L);

        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(18, docId);
        }
    }

    /**
     * Reads only the key column, at offset + 12, and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12);
    }

    /**
     * offset is the index of this entity's first column in the cursor, so with offset 0 columns 0
     * to 17 are read and with offset 18 columns 18 to 35. Each nullable column is checked with
     * isNull first so SQL NULL becomes Java null rather than 0 or false. INTEGER flags become
     * booleans through getShort(...) != 0. IS_SHOWN alone is read without a null check because its
     * column is NOT NULL.
     */
    @Override
    public PushModel readEntity(Cursor cursor, int offset) {
        PushModel entity = new PushModel( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // noticeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // style
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bizId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subBizId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mUri
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msgStatus
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // localTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appId
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isDel
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // id
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // params
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // noticeSound
                cursor.getShort(offset + 16) != 0, // isShown
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // docId
        );
        return entity;
    }

    /**
     * Overwrites every column-backed field of an existing entity from the same cursor layout,
     * nulls included, so a NULL TYPE replaces the "startapp" default with null; a Bundle already
     * cached by getParamsBundle is left as it was.
     */
    @Override
    public void readEntity(Cursor cursor, PushModel entity, int offset) {
        entity.setNoticeId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStyle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBizId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubBizId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMUri(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAppId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDel(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParams(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNoticeSound(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // No isNull check here: the NOT NULL column always holds a value.
        entity.setIsShown(cursor.getShort(offset + 16) != 0);
        entity.setDocId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /**
     * rowId is the id SQLite returned for the insert; writing it into the entity makes hasKey true
     * and lets a later update target the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(PushModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts null and returns null for it; otherwise returns the entity's id, which may itself be
     * null before insert.
     */
    @Override
    public Long getKey(PushModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null entity throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(PushModel entity) {
        return entity.getId() != null;
    }
}
