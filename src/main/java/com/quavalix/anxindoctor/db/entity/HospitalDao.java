/*
 * Maps Hospital objects to and from the six-column HOSPITAL SQLite table for greenDAO, keyed by
 * the string _id. Four places describe the same columns in the same order: the Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in bindValues and the
 * 0-based cursor offsets in readEntity. A new column must be added to all four in step.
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
 * DAO for table "HOSPITAL".
 */
public class HospitalDao extends AbstractDao<Hospital, String> {

    public static final String TABLENAME = "HOSPITAL";

    /**
     * Properties of entity Hospital.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks _id as the primary key. It is the only property with true,
         * which matches the PRIMARY KEY column in createTable.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property A1 = new Property(2, String.class, "a1", false, "A1");
        public final static Property A2 = new Property(3, String.class, "a2", false, "A2");
        public final static Property A3 = new Property(4, String.class, "a3", false, "A3");
        public final static Property DoctorId = new Property(5, String.class, "doctorId", false, "DOCTOR_ID");
    }

    public HospitalDao(DaoConfig config) {
        super(config);
    }

    public HospitalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "HOSPITAL", so
        // running it on a database that already has the table does nothing. With false, SQLite
        // rejects it if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOSPITAL\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"A1\" TEXT," + // 2: a1
                "\"A2\" TEXT," + // 3: a2
                "\"A3\" TEXT," + // 4: a3
                "\"DOCTOR_ID\" TEXT);"); // 5: doctorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSPITAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Hospital entity) {
        // A field that is null on this entity is not bound at all. Without clearing, a reused
        // statement would keep the previous entity's value in that slot instead of storing NULL.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            // Bind indexes are 1-based while property ordinals are 0-based, so ordinal 0 (_id)
            // binds at index 1 and ordinal 5 (doctorId) binds at index 6.
            stmt.bindString(1, _id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String a1 = entity.getA1();
        if (a1 != null) {
            stmt.bindString(3, a1);
        }
        String a2 = entity.getA2();
        if (a2 != null) {
            stmt.bindString(4, a2);
        }
        String a3 = entity.getA3();
        if (a3 != null) {
            stmt.bindString(5, a3);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(6, doctorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Hospital entity) {
        // Binds for the platform SQLiteStatement and must stay identical, index for index, to the
        // DatabaseStatement overload above.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String a1 = entity.getA1();
        if (a1 != null) {
            stmt.bindString(3, a1);
        }
        String a2 = entity.getA2();
        if (a2 != null) {
            stmt.bindString(4, a2);
        }
        String a3 = entity.getA3();
        if (a3 != null) {
            stmt.bindString(5, a3);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(6, doctorId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0. The
        // offset lets the entity's columns start later in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Hospital readEntity(Cursor cursor, int offset) {
        // Each NULL column gives a null field, and each other column is read as a string.
        Hospital entity = new Hospital( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // a1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // a2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // a3
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // doctorId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Hospital entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructing
        // overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setA1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setA2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setA3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDoctorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(Hospital entity, long rowId) {
        // The key is the caller-supplied _id text, not a SQLite row id, so rowId is ignored and
        // the entity's own id is returned.
        return entity.get_id();
    }

    @Override
    public String getKey(Hospital entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Hospital entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. An entity
        // whose _id is null counts as having no key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
