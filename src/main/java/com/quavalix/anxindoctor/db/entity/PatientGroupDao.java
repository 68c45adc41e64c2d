package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PATIENT_GROUP".
 */
public class PatientGroupDao extends AbstractDao<PatientGroup, Long> {

    public static final String TABLENAME = "PATIENT_GROUP";

    /**
     * Properties of entity PatientGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Pid = new Property(3, String.class, "pid", false, "PID");
        public final static Property UserCount = new Property(4, int.class, "userCount", false, "USER_COUNT");
        public final static Property Ct = new Property(5, long.class, "ct", false, "CT");
    }

    public PatientGroupDao(DaoConfig config) {
        super(config);
    }

    public PatientGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"NAME\" TEXT," + // 2: name
                "\"PID\" TEXT," + // 3: pid
                "\"USER_COUNT\" INTEGER NOT NULL ," + // 4: userCount
                "\"CT\" INTEGER NOT NULL);"); // 5: ct
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PatientGroup entity) {
        stmt.clearBindings();
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(4, pid);
        }
        stmt.bindLong(5, entity.getUserCount());
        stmt.bindLong(6, entity.getCt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PatientGroup entity) {
        stmt.clearBindings();
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(4, pid);
        }
        stmt.bindLong(5, entity.getUserCount());
        stmt.bindLong(6, entity.getCt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PatientGroup readEntity(Cursor cursor, int offset) {
        PatientGroup entity = new PatientGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pid
            cursor.getInt(offset + 4), // userCount
            cursor.getLong(offset + 5) // ct
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PatientGroup entity, int offset) {
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserCount(cursor.getInt(offset + 4));
        entity.setCt(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(PatientGroup entity, long rowId) {
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PatientGroup entity) {
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PatientGroup entity) {
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
