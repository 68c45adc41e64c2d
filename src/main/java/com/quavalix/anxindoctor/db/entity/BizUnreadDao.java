package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIZ_UNREAD".
 */
public class BizUnreadDao extends AbstractDao<BizUnread, String> {

    public static final String TABLENAME = "BIZ_UNREAD";

    /**
     * Properties of entity BizUnread.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BizId = new Property(0, String.class, "bizId", true, "BIZ_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
    }

    public BizUnreadDao(DaoConfig config) {
        super(config);
    }

    public BizUnreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIZ_UNREAD\" (" + //
                "\"BIZ_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bizId
                "\"TYPE\" TEXT);"); // 1: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIZ_UNREAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BizUnread entity) {
        stmt.clearBindings();
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(1, bizId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BizUnread entity) {
        stmt.clearBindings();
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(1, bizId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BizUnread readEntity(Cursor cursor, int offset) {
        BizUnread entity = new BizUnread( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bizId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BizUnread entity, int offset) {
        entity.setBizId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(BizUnread entity, long rowId) {
        return entity.getBizId();
    }

    @Override
    public String getKey(BizUnread entity) {
        if(entity != null) {
            return entity.getBizId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BizUnread entity) {
        return entity.getBizId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
