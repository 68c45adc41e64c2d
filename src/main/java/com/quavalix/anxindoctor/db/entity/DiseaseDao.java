/*
 * Maps Disease objects to rows of the DISEASE SQLite table through greenDAO's AbstractDao, keyed
 * by the disease id string. createTable and dropTable run the schema statements. The base class
 * calls bindValues to write an entity's two fields into insert or update statements, and calls
 * readKey or readEntity to rebuild entities from cursor rows. Column positions 0 and 1 must agree
 * across the Properties ordinals, the CREATE statement, the cursor offsets and the bind indexes.
 * Bind indexes are one higher than the positions because SQLite parameters count from 1.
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
 * The key type is String, so the key is the id the entity already carries rather than a row id
 * generated by SQLite.
 */
public class DiseaseDao extends AbstractDao<Disease, String> {

    public static final String TABLENAME = "DISEASE";

    /**
     * Properties of entity Disease.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 is the column's position in a row, and the true flag marks DISEASE_ID as
         * the primary key.
         */
        public final static Property DiseaseId = new Property(0, String.class, "diseaseId", true, "DISEASE_ID");
        public final static Property DiseaseName = new Property(1, String.class, "diseaseName", false, "DISEASE_NAME");
    }


    public DiseaseDao(DaoConfig config) {
        super(config);
    }
    
    public DiseaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISEASE\" (" + //
                "\"DISEASE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: diseaseId
                "\"DISEASE_NAME\" TEXT);"); // 1: diseaseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISEASE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Disease entity) {
        // An entity with a null id counts as having no key.
        return entity.getDiseaseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same reader works
        // when the columns are shifted inside a wider query. The id is the first column of that
        // block.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Disease readEntity(Cursor cursor, int offset) {
        Disease entity = new Disease( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // diseaseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // diseaseName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Disease entity, int offset) {
        // Refills an existing instance in place from the same column positions instead of
        // allocating a new Disease.
        entity.setDiseaseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDiseaseName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Disease entity, long rowId) {
        // The rowId returned by SQLite is ignored, because the key is the string id that the
        // entity carries before the insert.
        return entity.getDiseaseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Disease entity) {
        if(entity != null) {
            return entity.getDiseaseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Disease entity) {
        // Bindings are cleared first so a value bound for a previous entity cannot carry over. A
        // null field is then simply left unbound, and SQLite writes NULL for it.
        stmt.clearBindings();
 
        String diseaseId = entity.getDiseaseId();
        if (diseaseId != null) {
            stmt.bindString(1, diseaseId);
        }
 
        String diseaseName = entity.getDiseaseName();
        if (diseaseName != null) {
            stmt.bindString(2, diseaseName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Disease entity) {
        // Same binding as the SQLiteStatement overload, through greenDAO's Database abstraction.
        // The two overloads must be kept identical.
        stmt.clearBindings();
 
        String diseaseId = entity.getDiseaseId();
        if (diseaseId != null) {
            stmt.bindString(1, diseaseId);
        }
 
        String diseaseName = entity.getDiseaseName();
        if (diseaseName != null) {
            stmt.bindString(2, diseaseName);
        }
    }

}
