/*
 * Maps Dept objects to the DEPT table through greenDAO, keyed by the text _id. bindValues writes
 * _id, deptId, name and doctorId to parameters 1 to 4. readEntity reads them back from cursor
 * offsets 0 to 3 in the same order. The sub-department list on Dept is neither bound nor read, so
 * a loaded Dept always starts with that list null. Properties gives query builders the four column
 * handles.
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
 * DAO for table "DEPT".
 */
public class DeptDao extends AbstractDao<Dept, String> {

    public static final String TABLENAME = "DEPT";

    /**
     * Properties of entity Dept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the createTable column order and the readEntity offsets. The true
         * flag makes _id the primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property DeptId = new Property(1, String.class, "deptId", false, "DEPT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property DoctorId = new Property(3, String.class, "doctorId", false, "DOCTOR_ID");
    }

    public DeptDao(DaoConfig config) {
        super(config);
    }

    public DeptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The table is created only if it is missing when ifNotExists is true. With false, execSQL
        // fails on an existing DEPT table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEPT\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"DEPT_ID\" TEXT," + // 1: deptId
                "\"NAME\" TEXT," + // 2: name
                "\"DOCTOR_ID\" TEXT);"); // 3: doctorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dept entity) {
        // Clearing is needed because the statement is reused and null fields are skipped. A Dept
        // with a null doctorId would otherwise inherit the doctorId bound for the previous entity
        // at index 4.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(2, deptId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(4, doctorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dept entity) {
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(2, deptId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(4, doctorId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads _id at offset 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Dept readEntity(Cursor cursor, int offset) {
        // Null columns become null fields. The sub-department list is left null because it has no
        // column.
        Dept entity = new Dept( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deptId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // doctorId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dept entity, int offset) {
        // Overwrites all four stored fields of an existing object in place and leaves its list
        // field as it was.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeptId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoctorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(Dept entity, long rowId) {
        // The key is the text _id chosen before insert, so the SQLite rowId is not used.
        return entity.get_id();
    }

    @Override
    public String getKey(Dept entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Dept entity) {
        // A Dept with a null _id reports no key. Inserting it fails the NOT NULL primary key,
        // because bindValues leaves parameter 1 unbound.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
