/*
 * Maps IllnessModel objects to and from the two-column ILLNESS_MODEL table for greenDAO, keyed by
 * the illness id text. Property ordinals, createTable's columns, the 1-based bind indexes and the
 * 0-based cursor offsets all follow one order: id, then name.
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
 * DAO for table "ILLNESS_MODEL".
 */
public class IllnessModelDao extends AbstractDao<IllnessModel, String> {

    public static final String TABLENAME = "ILLNESS_MODEL";

    /**
     * Properties of entity IllnessModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property IllnessId = new Property(0, String.class, "illnessId", true, "ILLNESS_ID");
        public final static Property IllnessName = new Property(1, String.class, "illnessName", false, "ILLNESS_NAME");
    }

    public IllnessModelDao(DaoConfig config) {
        super(config);
    }

    public IllnessModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ILLNESS_ID is TEXT PRIMARY KEY NOT NULL. An entity with a null illnessId leaves index 1
        // unbound, so SQLite rejects the insert on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ILLNESS_MODEL\" (" + //
                "\"ILLNESS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: illnessId
                "\"ILLNESS_NAME\" TEXT);"); // 1: illnessName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ILLNESS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IllnessModel entity) {
        // Clears old bindings so that a null illnessName is stored as NULL rather than a value
        // left over from a previous entity.
        stmt.clearBindings();
        String illnessId = entity.getIllnessId();
        if (illnessId != null) {
            // Ordinal 0 binds at index 1, and ordinal 1 binds at index 2.
            stmt.bindString(1, illnessId);
        }
        String illnessName = entity.getIllnessName();
        if (illnessName != null) {
            stmt.bindString(2, illnessName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IllnessModel entity) {
        // Binds the same way as the DatabaseStatement overload, and the two must be kept in step.
        stmt.clearBindings();
        String illnessId = entity.getIllnessId();
        if (illnessId != null) {
            stmt.bindString(1, illnessId);
        }
        String illnessName = entity.getIllnessName();
        if (illnessName != null) {
            stmt.bindString(2, illnessName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IllnessModel readEntity(Cursor cursor, int offset) {
        // Builds a new object, and a NULL column becomes a null field.
        IllnessModel entity = new IllnessModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // illnessId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // illnessName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IllnessModel entity, int offset) {
        entity.setIllnessId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIllnessName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(IllnessModel entity, long rowId) {
        // The key is the stored illness id, so the SQLite rowId is not used.
        return entity.getIllnessId();
    }

    @Override
    public String getKey(IllnessModel entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getIllnessId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IllnessModel entity) {
        // The entity must be non-null here, and a null illnessId means the entity has no key.
        return entity.getIllnessId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
