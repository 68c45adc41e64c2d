/*
 * Maps Chat objects to the CHAT SQLite table for greenDAO, keyed by the text chatId. Properties,
 * createTable, both bindValues methods and both readEntity methods list the same 26 columns in the
 * same order. Column ordinal n is bound as statement parameter n+1 and read from cursor index
 * offset+n. Writes go through bindValues, loads through readEntity, and key handling through
 * readKey, getKey and hasKey. quickReply and the message list are not columns, so they are neither
 * saved nor restored here.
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
 * DAO for table "CHAT".
*/
public class ChatDao extends AbstractDao<Chat, String> {

    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name, and only ChatId has the primary-key flag. The ordinal must match the column
         * position everywhere. For example, Docid is ordinal 1, bind parameter 2 and cursor index
         * offset+1.
         */
        public final static Property ChatId = new Property(0, String.class, "chatId", true, "CHAT_ID");
        public final static Property Docid = new Property(1, String.class, "docid", false, "DOCID");
        public final static Property Ct = new Property(2, long.class, "ct", false, "CT");
        public final static Property Mt = new Property(3, long.class, "mt", false, "MT");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        /**
         * The boolean is kept as an INTEGER column holding 0 or 1.
         */
        public final static Property IsUnread = new Property(7, boolean.class, "isUnread", false, "IS_UNREAD");
        public final static Property UnreadNum = new Property(8, int.class, "unreadNum", false, "UNREAD_NUM");
        public final static Property Rt = new Property(9, long.class, "rt", false, "RT");
        public final static Property CountFlup = new Property(10, int.class, "countFlup", false, "COUNT_FLUP");
        public final static Property CountConsult = new Property(11, int.class, "countConsult", false, "COUNT_CONSULT");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property IllnessName = new Property(13, String.class, "illnessName", false, "ILLNESS_NAME");
        public final static Property Pid = new Property(14, String.class, "pid", false, "PID");
        public final static Property Icon = new Property(15, String.class, "icon", false, "ICON");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        public final static Property PayUserType = new Property(17, int.class, "payUserType", false, "PAY_USER_TYPE");
        public final static Property OrderBy = new Property(18, int.class, "orderBy", false, "ORDER_BY");
        public final static Property IsTurnAppoint = new Property(19, int.class, "isTurnAppoint", false, "IS_TURN_APPOINT");
        public final static Property OverType = new Property(20, int.class, "overType", false, "OVER_TYPE");
        public final static Property IsConfirmOrder = new Property(21, int.class, "isConfirmOrder", false, "IS_CONFIRM_ORDER");
        public final static Property IsFreeAppoint = new Property(22, int.class, "isFreeAppoint", false, "IS_FREE_APPOINT");
        public final static Property IsLimit = new Property(23, int.class, "isLimit", false, "IS_LIMIT");
        public final static Property RemainLimitCount = new Property(24, int.class, "remainLimitCount", false, "REMAIN_LIMIT_COUNT");
        /**
         * The last ordinal is 25, so a row has 26 columns. This one is bound as parameter 26 and
         * read from cursor index offset+25.
         */
        public final static Property TotalLimitCount = new Property(25, int.class, "totalLimitCount", false, "TOTAL_LIMIT_COUNT");
    };


    /**
     * Both constructors only pass configuration to AbstractDao; the second also passes the
     * DaoSession.
     */
    public ChatDao(DaoConfig config) {
        super(config);
    }
    
    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, IF NOT EXISTS makes a repeated call harmless; without it, creating an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns and every primitive becomes INTEGER NOT NULL,
        // booleans included. That is why readEntity null-checks only the text columns.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT\" (" + //
                "\"CHAT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chatId
                "\"DOCID\" TEXT," + // 1: docid
                "\"CT\" INTEGER NOT NULL ," + // 2: ct
                "\"MT\" INTEGER NOT NULL ," + // 3: mt
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"IS_UNREAD\" INTEGER NOT NULL ," + // 7: isUnread
                "\"UNREAD_NUM\" INTEGER NOT NULL ," + // 8: unreadNum
                "\"RT\" INTEGER NOT NULL ," + // 9: rt
                "\"COUNT_FLUP\" INTEGER NOT NULL ," + // 10: countFlup
                "\"COUNT_CONSULT\" INTEGER NOT NULL ," + // 11: countConsult
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"ILLNESS_NAME\" TEXT," + // 13: illnessName
                "\"PID\" TEXT," + // 14: pid
                "\"ICON\" TEXT," + // 15: icon
                "\"NAME\" TEXT," + // 16: name
                "\"PAY_USER_TYPE\" INTEGER NOT NULL ," + // 17: payUserType
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 18: orderBy
                "\"IS_TURN_APPOINT\" INTEGER NOT NULL ," + // 19: isTurnAppoint
                "\"OVER_TYPE\" INTEGER NOT NULL ," + // 20: overType
                "\"IS_CONFIRM_ORDER\" INTEGER NOT NULL ," + // 21: isConfirmOrder
                "\"IS_FREE_APPOINT\" INTEGER NOT NULL ," + // 22: isFreeAppoint
                "\"IS_LIMIT\" INTEGER NOT NULL ," + // 23: isLimit
                "\"REMAIN_LIMIT_COUNT\" INTEGER NOT NULL ," + // 24: remainLimitCount
                "\"TOTAL_LIMIT_COUNT\" INTEGER NOT NULL );"); // 25: totalLimitCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, IF EXISTS keeps dropping a missing table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chat entity) {
        stmt.clearBindings();
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            // A null chatId leaves parameter 1 unbound and therefore NULL, which the NOT NULL
            // primary key rejects.
            stmt.bindString(1, chatId);
        }
 
        String docid = entity.getDocid();
        if (docid != null) {
            stmt.bindString(2, docid);
        }
        stmt.bindLong(3, entity.getCt());
        stmt.bindLong(4, entity.getMt());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCount());
        // The boolean is saved as 1 or 0 and read back by readEntity as getShort != 0.
        stmt.bindLong(8, entity.getIsUnread() ? 1L: 0L);
        stmt.bindLong(9, entity.getUnreadNum());
        stmt.bindLong(10, entity.getRt());
        stmt.bindLong(11, entity.getCountFlup());
        stmt.bindLong(12, entity.getCountConsult());
        stmt.bindLong(13, entity.getType());
 
        String illnessName = entity.getIllnessName();
        if (illnessName != null) {
            stmt.bindString(14, illnessName);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(15, pid);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(16, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        stmt.bindLong(18, entity.getPayUserType());
        // getOrderBy returns an Integer, which is unboxed here.
        stmt.bindLong(19, entity.getOrderBy());
        stmt.bindLong(20, entity.getIsTurnAppoint());
        stmt.bindLong(21, entity.getOverType());
        stmt.bindLong(22, entity.getIsConfirmOrder());
        stmt.bindLong(23, entity.getIsFreeAppoint());
        stmt.bindLong(24, entity.getIsLimit());
        stmt.bindLong(25, entity.getRemainLimitCount());
        stmt.bindLong(26, entity.getTotalLimitCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chat entity) {
        stmt.clearBindings();
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(1, chatId);
        }
 
        String docid = entity.getDocid();
        if (docid != null) {
            stmt.bindString(2, docid);
        }
        stmt.bindLong(3, entity.getCt());
        stmt.bindLong(4, entity.getMt());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getIsUnread() ? 1L: 0L);
        stmt.bindLong(9, entity.getUnreadNum());
        stmt.bindLong(10, entity.getRt());
        stmt.bindLong(11, entity.getCountFlup());
        stmt.bindLong(12, entity.getCountConsult());
        stmt.bindLong(13, entity.getType());
 
        String illnessName = entity.getIllnessName();
        if (illnessName != null) {
            stmt.bindString(14, illnessName);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(15, pid);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(16, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        stmt.bindLong(18, entity.getPayUserType());
        stmt.bindLong(19, entity.getOrderBy());
        stmt.bindLong(20, entity.getIsTurnAppoint());
        stmt.bindLong(21, entity.getOverType());
        stmt.bindLong(22, entity.getIsConfirmOrder());
        stmt.bindLong(23, entity.getIsFreeAppoint());
        stmt.bindLong(24, entity.getIsLimit());
        stmt.bindLong(25, entity.getRemainLimitCount());
        stmt.bindLong(26, entity.getTotalLimitCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chatId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // docid
            cursor.getLong(offset + 2), // ct
            cursor.getLong(offset + 3), // mt
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // state
            cursor.getInt(offset + 6), // count
            cursor.getShort(offset + 7) != 0, // isUnread
            cursor.getInt(offset + 8), // unreadNum
            cursor.getLong(offset + 9), // rt
            cursor.getInt(offset + 10), // countFlup
            cursor.getInt(offset + 11), // countConsult
            cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // illnessName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // icon
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.getInt(offset + 17), // payUserType
            cursor.getInt(offset + 18), // orderBy
            cursor.getInt(offset + 19), // isTurnAppoint
            cursor.getInt(offset + 20), // overType
            cursor.getInt(offset + 21), // isConfirmOrder
            cursor.getInt(offset + 22), // isFreeAppoint
            cursor.getInt(offset + 23), // isLimit
            cursor.getInt(offset + 24), // remainLimitCount
            cursor.getInt(offset + 25) // totalLimitCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Refreshes an existing instance in place through the setters, and the primitive cursor
        // values select the primitive setter overloads. quickReply and log are not touched, so
        // they keep whatever the instance already held.
        entity.setChatId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDocid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCt(cursor.getLong(offset + 2));
        entity.setMt(cursor.getLong(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setIsUnread(cursor.getShort(offset + 7) != 0);
        entity.setUnreadNum(cursor.getInt(offset + 8));
        entity.setRt(cursor.getLong(offset + 9));
        entity.setCountFlup(cursor.getInt(offset + 10));
        entity.setCountConsult(cursor.getInt(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setIllnessName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIcon(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPayUserType(cursor.getInt(offset + 17));
        entity.setOrderBy(cursor.getInt(offset + 18));
        entity.setIsTurnAppoint(cursor.getInt(offset + 19));
        entity.setOverType(cursor.getInt(offset + 20));
        entity.setIsConfirmOrder(cursor.getInt(offset + 21));
        entity.setIsFreeAppoint(cursor.getInt(offset + 22));
        entity.setIsLimit(cursor.getInt(offset + 23));
        entity.setRemainLimitCount(cursor.getInt(offset + 24));
        entity.setTotalLimitCount(cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Chat entity, long rowId) {
        return entity.getChatId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Chat entity) {
        if(entity != null) {
            return entity.getChatId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chat entity) {
        return entity.getChatId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
