/*
 * Maps SpeedUnread objects to rows of the SPEED_UNREAD table through greenDAO's AbstractDao, keyed
 * by a nullable Long stored in the SQLite _id column. createTable and dropTable manage the schema;
 * bindValues writes an entity's fields into statement parameters 1 to 5, and readKey and
 * readEntity read them back from a cursor at the same positions shifted by an offset. The column
 * order in createTable, the bind indexes, the cursor positions and the Properties ordinals must
 * therefore stay in step. After an insert, updateKeyAfterInsert copies SQLite's row id back into
 * the entity.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class SpeedUnreadDao extends AbstractDao<SpeedUnread, Long> {

    public static final String TABLENAME = "SPEED_UNREAD";

    public SpeedUnreadDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SpeedUnreadDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space lets the prefix sit directly before the table name; with false the
        // prefix is empty and the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so a row inserted with a null id
        // gets a generated value; FROM is quoted because it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEED_UNREAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"SPEED_CHAT_ID\" TEXT," + // 2: speedChatId
                "\"IS_READ\" INTEGER NOT NULL ," + // 3: isRead
                "\"FROM\" TEXT);"); // 4: from
        // The index is not UNIQUE, so several rows may share one MSG_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPEED_UNREAD_MSG_ID "
                + "ON \"SPEED_UNREAD\" (\"MSG_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEED_UNREAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeedUnread entity) {
        // The statement is reused, so bindings are cleared first; a null field then skips its bind
        // and the parameter is NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String speedChatId = entity.getSpeedChatId();
        if (speedChatId != null) {
            stmt.bindString(3, speedChatId);
        }
        // isRead is a primitive and the column is NOT NULL, so it is always bound, as 1 or 0.
        stmt.bindLong(4, entity.getIsRead() ? 1L : 0L);

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(5, from);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeedUnread entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String speedChatId = entity.getSpeedChatId();
        if (speedChatId != null) {
            stmt.bindString(3, speedChatId);
        }
        stmt.bindLong(4, entity.getIsRead() ? 1L : 0L);

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(5, from);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SpeedUnread readEntity(Cursor cursor, int offset) {
        SpeedUnread entity = new SpeedUnread(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // speedChatId
                cursor.getShort(offset + 3) != 0, // isRead
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // from
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpeedUnread entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpeedChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRead(cursor.getShort(offset + 3) != 0);
        entity.setFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SpeedUnread entity, long rowId) {
        // Because _id aliases the rowid, the row id returned by the insert is the key; storing it
        // lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SpeedUnread entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeedUnread entity) {
        // A new entity whose id is still null counts as keyless.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals match column positions and column names match createTable; query builders refer to
     * these constants.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property SpeedChatId = new Property(2, String.class, "speedChatId", false, "SPEED_CHAT_ID");
        public final static Property IsRead = new Property(3, boolean.class, "isRead", false, "IS_READ");
        public final static Property From = new Property(4, String.class, "from", false, "FROM");
    }

}
