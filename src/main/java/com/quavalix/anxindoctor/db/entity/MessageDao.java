/*
 * Maps Message objects to and from the eighteen-column MESSAGE table for greenDAO, keyed by the
 * messageId text. String fields go to nullable TEXT columns and are bound only when non-null. Int
 * and long fields go to INTEGER NOT NULL columns and are always bound, and they are read without
 * null checks. Property ordinals, createTable's column order, the 1-based bind indexes and the
 * 0-based cursor offsets must all agree. The in-memory-only Message fields, such as extParam, are
 * neither written nor read.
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
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, String> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based column position used for cursor offsets. Add 1 to get the
         * bind index; for example, ChatType with ordinal 17 binds at 18.
         */
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "MESSAGE_ID");
        public final static Property ChatId = new Property(1, String.class, "chatId", false, "CHAT_ID");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property MsgId = new Property(3, String.class, "msgId", false, "MSG_ID");
        /**
         * Primitive properties are declared with int.class or long.class, matching the INTEGER NOT
         * NULL columns in createTable.
         */
        public final static Property MsgIndex = new Property(4, int.class, "msgIndex", false, "MSG_INDEX");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property From = new Property(6, String.class, "from", false, "FROM");
        public final static Property Body = new Property(7, String.class, "body", false, "BODY");
        public final static Property Bodys = new Property(8, String.class, "bodys", false, "BODYS");
        public final static Property Path = new Property(9, String.class, "path", false, "PATH");
        public final static Property Text = new Property(10, String.class, "text", false, "TEXT");
        public final static Property Note = new Property(11, String.class, "note", false, "NOTE");
        public final static Property Illness = new Property(12, String.class, "illness", false, "ILLNESS");
        public final static Property Len = new Property(13, int.class, "len", false, "LEN");
        /**
         * Ct is long.class, so a millisecond value such as the one Message sets keeps its full
         * range. It is bound with bindLong and read with getLong.
         */
        public final static Property Ct = new Property(14, long.class, "ct", false, "CT");
        public final static Property ExtParamStr = new Property(15, String.class, "extParamStr", false, "EXT_PARAM_STR");
        public final static Property SendStatus = new Property(16, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property ChatType = new Property(17, int.class, "chatType", false, "CHAT_TYPE");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted. That is what allows a column named FROM, a reserved
        // SQL word, and one named TEXT, the same word as a column type.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"CHAT_ID\" TEXT," + // 1: chatId
                "\"PID\" TEXT," + // 2: pid
                "\"MSG_ID\" TEXT," + // 3: msgId
                "\"MSG_INDEX\" INTEGER NOT NULL ," + // 4: msgIndex
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"FROM\" TEXT," + // 6: from
                "\"BODY\" TEXT," + // 7: body
                "\"BODYS\" TEXT," + // 8: bodys
                "\"PATH\" TEXT," + // 9: path
                "\"TEXT\" TEXT," + // 10: text
                "\"NOTE\" TEXT," + // 11: note
                "\"ILLNESS\" TEXT," + // 12: illness
                "\"LEN\" INTEGER NOT NULL ," + // 13: len
                "\"CT\" INTEGER NOT NULL ," + // 14: ct
                "\"EXT_PARAM_STR\" TEXT," + // 15: extParamStr
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 16: sendStatus
                "\"CHAT_TYPE\" INTEGER NOT NULL);"); // 17: chatType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // A null String field is skipped rather than bound. Without clearing, a reused statement
        // would keep the previous message's value in that slot instead of storing NULL.
        stmt.clearBindings();
        String messageId = entity.getMessageId();
        if (messageId != null) {
            // Ordinal 0 binds at index 1, and every later column follows the same shift of one.
            stmt.bindString(1, messageId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
        // msgIndex and type are primitives, so they are always bound. An unset value is stored as
        // 0, never NULL, which matches the NOT NULL columns.
        stmt.bindLong(5, entity.getMsgIndex());
        stmt.bindLong(6, entity.getType());
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(7, from);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(8, body);
        }
        String bodys = entity.getBodys();
        if (bodys != null) {
            stmt.bindString(9, bodys);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }
        String illness = entity.getIllness();
        if (illness != null) {
            stmt.bindString(13, illness);
        }
        stmt.bindLong(14, entity.getLen());
        // ct is bound as a 64-bit long, while the other numeric columns come from ints.
        stmt.bindLong(15, entity.getCt());
        String extParamStr = entity.getExtParamStr();
        if (extParamStr != null) {
            // Only the extParamStr text is stored, and entries put through Message.setExtParam are
            // not written here.
            stmt.bindString(16, extParamStr);
        }
        stmt.bindLong(17, entity.getSendStatus());
        // The last bind index is 18, for ordinal 17. A new column would take 19 and needs a
        // matching ordinal and cursor offset.
        stmt.bindLong(18, entity.getChatType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Platform SQLiteStatement variant, whose bindings must match the DatabaseStatement
        // overload index for index.
        stmt.clearBindings();
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
        stmt.bindLong(5, entity.getMsgIndex());
        stmt.bindLong(6, entity.getType());
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(7, from);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(8, body);
        }
        String bodys = entity.getBodys();
        if (bodys != null) {
            stmt.bindString(9, bodys);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }
        String illness = entity.getIllness();
        if (illness != null) {
            stmt.bindString(13, illness);
        }
        stmt.bindLong(14, entity.getLen());
        stmt.bindLong(15, entity.getCt());
        String extParamStr = entity.getExtParamStr();
        if (extParamStr != null) {
            stmt.bindString(16, extParamStr);
        }
        stmt.bindLong(17, entity.getSendStatus());
        stmt.bindLong(18, entity.getChatType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // String columns are null-checked one by one, while the int and long columns are read
        // directly because createTable declares them NOT NULL.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgId
            cursor.getInt(offset + 4), // msgIndex
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // from
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // body
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bodys
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // path
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // text
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // note
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // illness
            cursor.getInt(offset + 13), // len
            cursor.getLong(offset + 14), // ct
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extParamStr
            cursor.getInt(offset + 16), // sendStatus
            cursor.getInt(offset + 17) // chatType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refreshes an existing Message in place with the same offsets. Fields without a column,
        // such as expand or chatCount, keep their current values.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgIndex(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBody(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBodys(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNote(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIllness(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLen(cursor.getInt(offset + 13));
        entity.setCt(cursor.getLong(offset + 14));
        // Only the stored string is replaced. An extParam map already on the entity is left as it
        // is and still wins in getExtJson.
        entity.setExtParamStr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSendStatus(cursor.getInt(offset + 16));
        entity.setChatType(cursor.getInt(offset + 17));
     }

    @Override
    protected final String updateKeyAfterInsert(Message entity, long rowId) {
        // The key is the stored messageId text, so the SQLite rowId is ignored. messageId must be
        // set before insert because MESSAGE_ID is NOT NULL.
        return entity.getMessageId();
    }

    @Override
    public String getKey(Message entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // The entity must be non-null here. A Message from the (chatId, chatType) constructor has
        // a null messageId and counts as keyless until one is set.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
