/*
 * Maps Notice beans to the NOTICE table for greenDAO's AbstractDao, keyed by the string msgId.
 * Writes go through bindValues, which copies fields into a prepared statement at 1-based indices
 * equal to the Properties ordinal plus one. Reads go through readKey and the two readEntity forms,
 * which take cursor columns at offset plus the same ordinal. createTable, the Properties list and
 * both directions must keep the same nine-column order, since every index is positional.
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
 * DAO for table "NOTICE".
 */
public class NoticeDao extends AbstractDao<Notice, String> {

    /**
     * Must match the quoted table name that createTable and dropTable spell inline.
     */
    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by the cursor offsets and, plus one, the bind
         * index; the true flag marks msgId as the primary key.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property MsgType = new Property(1, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "IS_READ");
        public final static Property OpenType = new Property(6, int.class, "openType", false, "OPEN_TYPE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property TopImageUrl = new Property(8, String.class, "topImageUrl", false, "TOP_IMAGE_URL");
    }

    public NoticeDao(DaoConfig config) {
        super(config);
    }

    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "NOTICE" (...), so
        // a second call leaves an existing table alone; with false, SQLite raises an error if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns, while int and long fields map to INTEGER NOT
        // NULL because a Java primitive always has a value.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE\" (" + //
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 1: msgType
                "\"TITLE\" TEXT," + // 2: title
                "\"ICON\" TEXT," + // 3: icon
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: isRead
                "\"OPEN_TYPE\" INTEGER NOT NULL ," + // 6: openType
                "\"CONTENT\" TEXT," + // 7: content
                "\"TOP_IMAGE_URL\" TEXT);"); // 8: topImageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true the text is DROP TABLE IF EXISTS "NOTICE"; either way, dropping
        // deletes every stored notice.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notice entity) {
        // Clearing first matters because a reused statement keeps its old bindings; after it, any
        // null string field is left unbound and is written as NULL.
        stmt.clearBindings();
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // A null msgId stays unbound, so the row would carry NULL in the NOT NULL primary key
            // and SQLite rejects it.
            stmt.bindString(1, msgId);
        }
        stmt.bindLong(2, entity.getMsgType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getIsRead());
        stmt.bindLong(7, entity.getOpenType());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String topImageUrl = entity.getTopImageUrl();
        if (topImageUrl != null) {
            stmt.bindString(9, topImageUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notice entity) {
        stmt.clearBindings();
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        stmt.bindLong(2, entity.getMsgType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getIsRead());
        stmt.bindLong(7, entity.getOpenType());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String topImageUrl = entity.getTopImageUrl();
        if (topImageUrl != null) {
            stmt.bindString(9, topImageUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        // offset is where the Notice columns start in the cursor: 0 for a plain query, larger when
        // other columns come first. For example, with offset 3, title is read from column 5.
        Notice entity = new Notice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.getInt(offset + 1), // msgType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getLong(offset + 4), // createTime
            cursor.getInt(offset + 5), // isRead
            cursor.getInt(offset + 6), // openType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // topImageUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsgType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setOpenType(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(Notice entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(Notice entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notice entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null Notice.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
