/*
 * Maps Diagnosisillness objects to the DIAGNOSISILLNESS table through greenDAO, keyed by the text
 * illnessId. The three string fields are bound only when non-null. time is always bound as a long
 * and read without a null check, because its column is declared NOT NULL. Parameters 1 to 4 in
 * bindValues line up with cursor offsets 0 to 3 in readEntity.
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
 * DAO for table "DIAGNOSISILLNESS".
 */
public class DiagnosisillnessDao extends AbstractDao<Diagnosisillness, String> {

    public static final String TABLENAME = "DIAGNOSISILLNESS";

    /**
     * Properties of entity Diagnosisillness.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property IllnessId = new Property(0, String.class, "illnessId", true, "ILLNESS_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IllnessNO = new Property(2, String.class, "illnessNO", false, "ILLNESS_NO");
        /**
         * Declared with long.class because the field is primitive. It maps to the INTEGER NOT NULL
         * column TIME.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public DiagnosisillnessDao(DaoConfig config) {
        super(config);
    }

    public DiagnosisillnessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, execSQL fails when the table already exists. TIME is NOT NULL,
        // so every row carries a number.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAGNOSISILLNESS\" (" + //
                "\"ILLNESS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: illnessId
                "\"NAME\" TEXT," + // 1: name
                "\"ILLNESS_NO\" TEXT," + // 2: illnessNO
                "\"TIME\" INTEGER NOT NULL);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAGNOSISILLNESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Diagnosisillness entity) {
        // The statement is reused. Clearing stops a skipped null string field from keeping the
        // previous entity's value.
        stmt.clearBindings();
        String illnessId = entity.getIllnessId();
        if (illnessId != null) {
            stmt.bindString(1, illnessId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String illnessNO = entity.getIllnessNO();
        if (illnessNO != null) {
            stmt.bindString(3, illnessNO);
        }
        // Bound unconditionally. An entity whose time was never set stores 0 rather than NULL,
        // which keeps the NOT NULL constraint satisfied.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Diagnosisillness entity) {
        stmt.clearBindings();
        String illnessId = entity.getIllnessId();
        if (illnessId != null) {
            stmt.bindString(1, illnessId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String illnessNO = entity.getIllnessNO();
        if (illnessNO != null) {
            stmt.bindString(3, illnessNO);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // illnessId sits at offset 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Diagnosisillness readEntity(Cursor cursor, int offset) {
        // getLong needs no isNull guard because TIME cannot hold NULL. The string columns still
        // map NULL to null.
        Diagnosisillness entity = new Diagnosisillness( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // illnessId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // illnessNO
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Diagnosisillness entity, int offset) {
        entity.setIllnessId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIllnessNO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Refreshes time in place with the stored number. A row saved with an unset time reads
        // back as 0.
        entity.setTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(Diagnosisillness entity, long rowId) {
        // The key is the text illnessId, so the SQLite rowId is ignored.
        return entity.getIllnessId();
    }

    @Override
    public String getKey(Diagnosisillness entity) {
        if(entity != null) {
            return entity.getIllnessId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Diagnosisillness entity) {
        // Only a non-null illnessId counts as a key. Without one, an insert fails the NOT NULL
        // primary key.
        return entity.getIllnessId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
