/*
 * Maps TreatChat objects to and from the TREAT_CHAT table through greenDAO's AbstractDao, keyed by
 * the string TREAT_ID. createTable builds the table plus ascending indexes on ORDER_NUM, PID and
 * CT. The Properties ordinals, the bind positions (ordinal plus one) and the cursor offsets in
 * both readEntity overloads share one column order, so adding or moving a column means changing
 * all of them together. Primitive fields are NOT NULL integers, strings are nullable TEXT, and
 * isNew is stored as 0 or 1.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class TreatChatDao extends AbstractDao<TreatChat, String> {
    public static final String TABLENAME = "TREAT_CHAT";

    public static class Properties {
        /**
         * The properties are declared alphabetically, but their ordinals give the real column
         * positions, from TreatId at 0 to PayType at 13.
         */
        public static final Property Birth = new Property(10, Long.TYPE, "birth", false, "BIRTH");
        public static final Property Ct = new Property(5, Long.TYPE, "ct", false, "CT");
        public static final Property Icon = new Property(9, String.class, "icon", false, "ICON");
        public static final Property IllnessDes = new Property(7, String.class, "illnessDes", false, "ILLNESS_DES");
        /**
         * Boolean.TYPE maps to an INTEGER column holding 1 or 0.
         */
        public static final Property IsNew = new Property(12, Boolean.TYPE, "isNew", false, "IS_NEW");
        public static final Property Mt = new Property(1, Long.TYPE, "mt", false, "MT");
        public static final Property Name = new Property(8, String.class, "name", false, "NAME");
        public static final Property OrderNum = new Property(3, Integer.TYPE, "orderNum", false, "ORDER_NUM");
        public static final Property PayType = new Property(13, Integer.TYPE, "payType", false, "PAY_TYPE");
        public static final Property Pid = new Property(4, String.class, "pid", false, "PID");
        public static final Property Sex = new Property(11, Integer.TYPE, "sex", false, "SEX");
        public static final Property Status = new Property(2, Integer.TYPE, "status", false, "STATUS");
        public static final Property TreatCount = new Property(6, Integer.TYPE, "treatCount", false, "TREAT_COUNT");
        public static final Property TreatId = new Property(0, String.class, "treatId", true, "TREAT_ID");
    }

    public TreatChatDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is reused for the three CREATE INDEX statements. With ifNotExists true,
        // the whole call can be repeated on a database that already has the table and indexes.
        String str = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(str);
        // Every primitive column is NOT NULL because bindValues always binds it. Only the four
        // string columns other than TREAT_ID accept NULL.
        stringBuilder.append("\"TREAT_CHAT\" (\"TREAT_ID\" TEXT PRIMARY KEY NOT NULL ,\"MT\" INTEGER NOT NULL ,\"STATUS\" INTEGER NOT NULL ,\"ORDER_NUM\" INTEGER NOT NULL ,\"PID\" TEXT,\"CT\" INTEGER NOT NULL ,\"TREAT_COUNT\" INTEGER NOT NULL ,\"ILLNESS_DES\" TEXT,\"NAME\" TEXT,\"ICON\" TEXT,\"BIRTH\" INTEGER NOT NULL ,\"SEX\" INTEGER NOT NULL ,\"IS_NEW\" INTEGER NOT NULL ,\"PAY_TYPE\" INTEGER NOT NULL );");
        db.execSQL(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        // The indexes on ORDER_NUM, PID and CT serve queries that filter or sort on those columns.
        stringBuilder.append("CREATE INDEX ");
        stringBuilder.append(str);
        stringBuilder.append("IDX_TREAT_CHAT_ORDER_NUM ON \"TREAT_CHAT\" (\"ORDER_NUM\" ASC);");
        db.execSQL(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE INDEX ");
        stringBuilder.append(str);
        stringBuilder.append("IDX_TREAT_CHAT_PID ON \"TREAT_CHAT\" (\"PID\" ASC);");
        db.execSQL(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE INDEX ");
        stringBuilder.append(str);
        stringBuilder.append("IDX_TREAT_CHAT_CT ON \"TREAT_CHAT\" (\"CT\" ASC);");
        db.execSQL(stringBuilder.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so no separate DROP INDEX
        // statements are needed.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(ifExists ? "IF EXISTS " : "");
        stringBuilder.append("\"TREAT_CHAT\"");
        db.execSQL(stringBuilder.toString());
    }

    public TreatChatDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public String getKey(TreatChat treatChat) {
        // A null entity yields a null key instead of an exception.
        return treatChat != null ? treatChat.getTreatId() : null;
    }

    @Override
    public boolean hasKey(TreatChat treatChat) {
        // Expects a non-null entity; a null treatId counts as having no key.
        return treatChat.getTreatId() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // TREAT_ID is the entity's first column, so the key is read at offset itself.
        int keyIndex = offset + 0;
        return cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
    }

    @Override
    protected final String updateKeyAfterInsert(TreatChat treatChat, long rowId) {
        // The key is the caller-supplied treatId, so the SQLite rowId is not used and the entity
        // keeps the key it was inserted with.
        return treatChat.getTreatId();
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, TreatChat treatChat) {
        // Clearing matters when a statement is reused: a null string skips its bind and the
        // cleared parameter becomes NULL. A null treatId therefore reaches the NOT NULL key column
        // as NULL and the insert fails.
        statement.clearBindings();
        String treatId = treatChat.getTreatId();
        if (treatId != null) {
            statement.bindString(1, treatId);
        }
        statement.bindLong(2, treatChat.getMt());
        statement.bindLong(3, treatChat.getStatus());
        statement.bindLong(4, treatChat.getOrderNum());
        // The treatId local is reused for every string field; here it holds the pid.
        treatId = treatChat.getPid();
        if (treatId != null) {
            statement.bindString(5, treatId);
        }
        statement.bindLong(6, treatChat.getCt());
        statement.bindLong(7, treatChat.getTreatCount());
        treatId = treatChat.getIllnessDes();
        if (treatId != null) {
            statement.bindString(8, treatId);
        }
        treatId = treatChat.getName();
        if (treatId != null) {
            statement.bindString(9, treatId);
        }
        treatId = treatChat.getIcon();
        if (treatId != null) {
            statement.bindString(10, treatId);
        }
        statement.bindLong(11, treatChat.getBirth());
        statement.bindLong(12, treatChat.getSex());
        // A true isNew is stored as 1 and a false one as 0.
        statement.bindLong(13, treatChat.getIsNew() ? 1L : 0L);
        statement.bindLong(14, treatChat.getPayType());
    }

    @Override
    public TreatChat readEntity(Cursor cursor, int offset) {
        int treatIdIndex = offset + 0;
        // Only the nullable TEXT columns get an isNull check; the NOT NULL integer columns are
        // read directly. With offset 0, pid comes from column 4; with offset 20, from column 24.
        int pidIndex = offset + 4;
        int illnessDesIndex = offset + 7;
        int nameIndex = offset + 8;
        int iconIndex = offset + 9;
        // IS_NEW is read as a short, and any nonzero value becomes true, so a stored 1 maps back
        // to isNew true. The arguments are passed in constructor order, which is the column order.
        return new TreatChat(cursor.isNull(treatIdIndex) ? null : cursor.getString(treatIdIndex), cursor.getLong(offset + 1), cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.isNull(pidIndex) ? null : cursor.getString(pidIndex), cursor.getLong(offset + 5), cursor.getInt(offset + 6), cursor.isNull(illnessDesIndex) ? null : cursor.getString(illnessDesIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex), cursor.getLong(offset + 10), cursor.getInt(offset + 11), cursor.getShort(offset + 12) != 0, cursor.getInt(offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, TreatChat treatChat, int offset) {
        int treatIdIndex = offset + 0;
        treatChat.setTreatId(cursor.isNull(treatIdIndex) ? null : cursor.getString(treatIdIndex));
        treatChat.setMt(cursor.getLong(offset + 1));
        treatChat.setStatus(cursor.getInt(offset + 2));
        treatChat.setOrderNum(cursor.getInt(offset + 3));
        int pidIndex = offset + 4;
        treatChat.setPid(cursor.isNull(pidIndex) ? null : cursor.getString(pidIndex));
        treatChat.setCt(cursor.getLong(offset + 5));
        treatChat.setTreatCount(cursor.getInt(offset + 6));
        int illnessDesIndex = offset + 7;
        treatChat.setIllnessDes(cursor.isNull(illnessDesIndex) ? null : cursor.getString(illnessDesIndex));
        int nameIndex = offset + 8;
        treatChat.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        int iconIndex = offset + 9;
        treatChat.setIcon(cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex));
        treatChat.setBirth(cursor.getLong(offset + 10));
        treatChat.setSex(cursor.getInt(offset + 11));
        treatChat.setIsNew(cursor.getShort(offset + 12) != 0);
        treatChat.setPayType(cursor.getInt(offset + 13));
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, TreatChat treatChat) {
        statement.clearBindings();
        String treatId = treatChat.getTreatId();
        if (treatId != null) {
            statement.bindString(1, treatId);
        }
        statement.bindLong(2, treatChat.getMt());
        statement.bindLong(3, treatChat.getStatus());
        statement.bindLong(4, treatChat.getOrderNum());
        treatId = treatChat.getPid();
        if (treatId != null) {
            statement.bindString(5, treatId);
        }
        statement.bindLong(6, treatChat.getCt());
        statement.bindLong(7, treatChat.getTreatCount());
        treatId = treatChat.getIllnessDes();
        if (treatId != null) {
            statement.bindString(8, treatId);
        }
        treatId = treatChat.getName();
        if (treatId != null) {
            statement.bindString(9, treatId);
        }
        treatId = treatChat.getIcon();
        if (treatId != null) {
            statement.bindString(10, treatId);
        }
        statement.bindLong(11, treatChat.getBirth());
        statement.bindLong(12, treatChat.getSex());
        statement.bindLong(13, treatChat.getIsNew() ? 1L : 0L);
        statement.bindLong(14, treatChat.getPayType());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing TREAT_CHAT rows.
        return true;
    }
}
