/*
 * Maps TipBean objects to the TIP_BEAN table through greenDAO's AbstractDao, with the entity's
 * type field serving as the Long primary key in the _id column. bindValues writes type and tip
 * into parameters 1 and 2, readEntity reads them back from cursor positions offset and offset+1,
 * and updateKeyAfterInsert stores the generated row id in type.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class TipBeanDao extends AbstractDao<TipBean, Long> {

    public static final String TABLENAME = "TIP_BEAN";

    public TipBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public TipBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // type is stored in _id, an INTEGER PRIMARY KEY that aliases the rowid, so inserting with
        // a null type lets SQLite choose the value.
        db.execSQL("CREATE TABLE " + constraint + "\"TIP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: type
                "\"TIP\" TEXT);"); // 1: tip
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TipBean entity) {
        // Clearing first makes a null type or tip bind as NULL rather than a stale value.
        stmt.clearBindings();

        Long type = entity.getType();
        if (type != null) {
            stmt.bindLong(1, type);
        }

        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(2, tip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TipBean entity) {
        stmt.clearBindings();

        Long type = entity.getType();
        if (type != null) {
            stmt.bindLong(1, type);
        }

        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(2, tip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the first column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TipBean readEntity(Cursor cursor, int offset) {
        TipBean entity = new TipBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // type
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // tip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TipBean entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTip(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TipBean entity, long rowId) {
        // The generated row id becomes the entity's type; for example, inserting a TipBean with
        // null type into an empty table returns rowId 1, so getType() then returns 1.
        entity.setType(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TipBean entity) {
        if (entity != null) {
            return entity.getType();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TipBean entity) {
        // A TipBean whose type is null counts as keyless.
        return entity.getType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * type is flagged as the primary key and maps to column _id, not to a TYPE column.
         */
        public final static Property Type = new Property(0, Long.class, "type", true, "_id");
        public final static Property Tip = new Property(1, String.class, "tip", false, "TIP");
    }

}
