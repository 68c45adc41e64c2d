/*
 * Maps Group to a SQLite table with the String groupId as primary key, by extending greenDAO's
 * AbstractDao. Column order 0 to 4 is repeated in Properties, createTable, both bindValues
 * overloads (1-based bind positions) and readEntity (0-based cursor offsets), so a column change
 * must be made in all of them together. Only the five columns are stored; the patients list and
 * checkEx are not.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupDao extends AbstractDao<Group, String> {

    /**
     * GROUP is an SQL keyword, so every statement below wraps the table name in double quotes.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and true marks groupId as the primary key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Doctor = new Property(2, String.class, "doctor", false, "DOCTOR");
        public final static Property StrPatients = new Property(3, String.class, "strPatients", false, "STR_PATIENTS");
        public final static Property Ct = new Property(4, Long.class, "ct", false, "CT");
    }


    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "GROUP" (...),
        // so calling it again on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" +
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"NAME\" TEXT," + // 1: name
                "\"DOCTOR\" TEXT," + // 2: doctor
                "\"STR_PATIENTS\" TEXT," + // 3: strPatients
                "\"CT\" INTEGER);"); // 4: ct
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements are reused from row to row. Clearing first means a null field leaves its
        // parameter NULL instead of keeping the value bound for the previous entity. Bind
        // positions are 1-based: groupId is 1 and ct is 5.
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(3, doctor);
        }

        String strPatients = entity.getStrPatients();
        if (strPatients != null) {
            stmt.bindString(4, strPatients);
        }

        Long ct = entity.getCt();
        if (ct != null) {
            stmt.bindLong(5, ct);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(3, doctor);
        }

        String strPatients = entity.getStrPatients();
        if (strPatients != null) {
            stmt.bindString(4, strPatients);
        }

        Long ct = entity.getCt();
        if (ct != null) {
            stmt.bindLong(5, ct);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read from
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 becomes groupId and column 4 becomes ct. A NULL column becomes a
        // null field rather than "" or 0.
        Group entity = new Group( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doctor
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // strPatients
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // ct
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Refills an existing instance in place. Only the five columns are overwritten, so a
        // patients list that getPatients already built is kept.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStrPatients(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(Group entity, long rowId) {
        return entity.getGroupId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Group entity) {
        // Returns null for a null entity.
        if (entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Group entity) {
        // A null groupId means the entity has no key yet.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows by key instead of only inserting.
        return true;
    }

}
