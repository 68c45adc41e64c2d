/*
 * Maps DrugOften objects to rows of the DRUG_OFTEN table through greenDAO's AbstractDao, keyed by
 * the oftenDes string. Properties fixes each field's ordinal and column name, and createTable and
 * dropTable manage the schema. bindValues copies the fields into statement parameters, and the
 * readEntity pair rebuild objects from cursor columns. The Properties ordinal, the CREATE column
 * order, the bind index (ordinal plus one) and the cursor position (offset plus ordinal) must stay
 * in step, or values land in the wrong column.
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
 * DAO for table "DRUG_OFTEN".
 */
public class DrugOftenDao extends AbstractDao<DrugOften, String> {

    public static final String TABLENAME = "DRUG_OFTEN";

    /**
     * Properties of entity DrugOften.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Flag true marks oftenDes as the primary key, matching TEXT PRIMARY KEY in createTable.
         */
        public final static Property OftenDes = new Property(0, String.class, "oftenDes", true, "OFTEN_DES");
        public final static Property Often = new Property(1, int.class, "often", false, "OFTEN");
    }

    public DrugOftenDao(DaoConfig config) {
        super(config);
    }

    public DrugOftenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DRUG_OFTEN"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRUG_OFTEN\" (" + //
                "\"OFTEN_DES\" TEXT PRIMARY KEY NOT NULL ," + // 0: oftenDes
                "\"OFTEN\" INTEGER NOT NULL);"); // 1: often
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRUG_OFTEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrugOften entity) {
        // Clearing first matters because a null oftenDes is simply not bound; without the clear,
        // the value bound for the previous entity on this reused statement would be written
        // instead.
        stmt.clearBindings();
        String oftenDes = entity.getOftenDes();
        if (oftenDes != null) {
            stmt.bindString(1, oftenDes);
        }
        stmt.bindLong(2, entity.getOften());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrugOften entity) {
        stmt.clearBindings();
        String oftenDes = entity.getOftenDes();
        if (oftenDes != null) {
            stmt.bindString(1, oftenDes);
        }
        stmt.bindLong(2, entity.getOften());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DrugOften readEntity(Cursor cursor, int offset) {
        DrugOften entity = new DrugOften( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oftenDes
            cursor.getInt(offset + 1) // often
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrugOften entity, int offset) {
        entity.setOftenDes(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOften(cursor.getInt(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(DrugOften entity, long rowId) {
        // The key is the entity's own oftenDes, so the SQLite rowId is ignored.
        return entity.getOftenDes();
    }

    @Override
    public String getKey(DrugOften entity) {
        if(entity != null) {
            return entity.getOftenDes();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrugOften entity) {
        // Unlike getKey, this does not check entity for null, so a null argument throws
        // NullPointerException.
        return entity.getOftenDes() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
