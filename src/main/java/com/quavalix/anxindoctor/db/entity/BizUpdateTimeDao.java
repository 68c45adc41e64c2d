package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIZ_UPDATE_TIME".
 */
public class BizUpdateTimeDao extends AbstractDao<BizUpdateTime, String> {

    public static final String TABLENAME = "BIZ_UPDATE_TIME";

    /**
     * Properties of entity BizUpdateTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BizId = new Property(0, String.class, "bizId", true, "BIZ_ID");
        public final static Property UpdateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Note = new Property(2, String.class, "note", false, "NOTE");
    }

    public BizUpdateTimeDao(DaoConfig config) {
        super(config);
    }

    public BizUpdateTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIZ_UPDATE_TIME\" (" + //
                "\"BIZ_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bizId
                "\"UPDATE_TIME\" INTEGER," + // 1: updateTime
                "\"NOTE\" TEXT);"); // 2: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIZ_UPDATE_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BizUpdateTime entity) {
        stmt.clearBindings();
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(1, bizId);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BizUpdateTime entity) {
        stmt.clearBindings();
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(1, bizId);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BizUpdateTime readEntity(Cursor cursor, int offset) {
        BizUpdateTime entity = new BizUpdateTime( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bizId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // updateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // note
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BizUpdateTime entity, int offset) {
        entity.setBizId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(BizUpdateTime entity, long rowId) {
        return entity.getBizId();
    }

    @Override
    public String getKey(BizUpdateTime entity) {
        if(entity != null) {
            return entity.getBizId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BizUpdateTime entity) {
        return entity.getBizId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
