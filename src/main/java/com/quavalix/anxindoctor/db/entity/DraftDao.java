/*
 * Maps Draft objects to and from the DRAFT table for greenDAO, using an autoincrementing Long row
 * id as the key. When a Draft is inserted with no id, SQLite assigns one, and updateKeyAfterInsert
 * writes it back into the entity so getKey and hasKey see it afterwards. Schema creation,
 * statement binding, cursor reading and Properties all share one five-column order, 0 to 4, which
 * must be changed together.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class DraftDao extends AbstractDao<Draft, Long> {

    public static final String TABLENAME = "DRAFT";

    public DraftDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DraftDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is named _id in lower case with AUTOINCREMENT, so SQLite never reuses an
        // id, even after rows are deleted. Properties.AutoId refers to it by the same lower-case
        // name. TYPE is the only other NOT NULL column, matching the primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"BIZ_ID\" TEXT," + // 1: bizId
                "\"TEXT\" TEXT," + // 2: text
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NOTE\" TEXT);"); // 4: note
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first means a null autoId leaves parameter 1 as NULL, so SQLite assigns a fresh id
     * on insert; a non-null autoId is stored as given. Other null Strings likewise become NULL
     * instead of keeping a previous entity's binding.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(2, bizId);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        // type is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(4, entity.getType());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement. Both must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(2, bizId);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.getType());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
    }

    /**
     * Reads the autoincrement id at the entity's starting column; NULL becomes a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Rebuilds a Draft through its five-argument constructor in column order. Only type is read
     * without an isNull check, because its column is NOT NULL.
     */
    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        Draft entity = new Draft(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bizId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
                cursor.getInt(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // note
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing Draft from the cursor, using the same column order as
     * the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBizId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * rowId is the id SQLite gave the inserted row. Storing it in the entity lets later updates
     * and deletes find that row; for example, if the largest id ever used is 7, the new Draft gets
     * 8 and autoId becomes 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(Draft entity, long rowId) {
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Draft entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null Draft; before its first insert a Draft whose autoId is null reports no
     * key.
     */
    @Override
    public boolean hasKey(Draft entity) {
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinals match the column indexes in createTable and the cursor offsets in readEntity.
     * AutoId is the only primary-key Property and uses the lower-case column name _id.
     */
    public static class Properties {
        public static final Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public static final Property BizId = new Property(1, String.class, "bizId", false, "BIZ_ID");
        public static final Property Text = new Property(2, String.class, "text", false, "TEXT");
        public static final Property Type = new Property(3, int.class, "type", false, "TYPE");
        public static final Property Note = new Property(4, String.class, "note", false, "NOTE");
    }

}
