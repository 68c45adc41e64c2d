package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import h.b.b.a_2;
import h.b.b.i_2;
import h.b.b.m.c_2;

/**
 * Maps TipBean to TIP_BEAN. The key property is named type but is stored in the _id column.
 */
public class TipBeanDao extends a_2<TipBean, Long> {

    public static final String TABLENAME = "TIP_BEAN";

    public TipBeanDao(h.b.b.o.a_2 config) {
        super(config);
    }

    public TipBeanDao(h.b.b.o.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(h.b.b.m.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, so inserting with a null type lets
        // SQLite choose the key.
        db.b("CREATE TABLE " + constraint + "\"TIP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: type
                "\"TIP\" TEXT);"); // 1: tip
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(h.b.b.m.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIP_BEAN\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(c_2 stmt, TipBean entity) {
        stmt.g();

        Long type = entity.getType();
        if (type != null) {
            stmt.d(1, type);
        }

        String tip = entity.getTip();
        if (tip != null) {
            stmt.b(2, tip);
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
        // Copies the generated rowid into type, so for example rowid 7 makes getType() return 7
        // after insert.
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
        // A null type means the entity has no key yet. A null entity throws here, unlike in
        // getKey.
        return entity.getType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static i_2 Type = new i_2(0, Long.class, "type", true, "_id");
        public final static i_2 Tip = new i_2(1, String.class, "tip", false, "TIP");
    }

}
