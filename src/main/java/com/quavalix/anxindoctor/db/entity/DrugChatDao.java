/*
 * Maps DrugChat objects to rows of the DRUG_CHAT table for greenDAO. The Properties ordinals, the
 * CREATE TABLE columns, the bind indices and the cursor offsets all follow one column order, from
 * recordId first to sex last. AbstractDao calls bindValues to fill insert and update statements,
 * and readEntity or readKey to rebuild objects from query cursors. The string recordId is the
 * primary key, so the key is known before insert rather than taken from the SQLite row id. Only
 * the eight scalar fields are stored; the log list is not persisted.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class DrugChatDao extends AbstractDao<DrugChat, String> {

    public static final String TABLENAME = "DRUG_CHAT";


    /**
     * Each Property's ordinal must equal the column's position in createTable and its cursor
     * offset. The boolean argument marks recordId as the primary key.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, String.class, "recordId", true, "RECORD_ID");
        public final static Property Mt = new Property(1, long.class, "mt", false, "MT");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property Ct = new Property(3, long.class, "ct", false, "CT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Birth = new Property(6, long.class, "birth", false, "BIRTH");
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
    }


    public DrugChatDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DrugChatDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so
        // repeated schema setup does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RECORD_ID is NOT NULL, so an entity with a null recordId cannot be inserted. The integer
        // columns are NOT NULL too, matching primitive fields that can never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"DRUG_CHAT\" (" +
                "\"RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: recordId
                "\"MT\" INTEGER NOT NULL ," + // 1: mt
                "\"PID\" TEXT," + // 2: pid
                "\"CT\" INTEGER NOT NULL ," + // 3: ct
                "\"NAME\" TEXT," + // 4: name
                "\"ICON\" TEXT," + // 5: icon
                "\"BIRTH\" INTEGER NOT NULL ," + // 6: birth
                "\"SEX\" INTEGER NOT NULL );"); // 7: sex
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRUG_CHAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrugChat entity) {
        // Clearing first matters because statements are reused. A null string is then left unbound
        // and goes in as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
        stmt.bindLong(2, entity.getMt());

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        stmt.bindLong(4, entity.getCt());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getBirth());
        // sex is an int but is bound with bindLong, the statement's integer binder; bind indices
        // are 1-based, one above each Property ordinal.
        stmt.bindLong(8, entity.getSex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrugChat entity) {
        stmt.clearBindings();

        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
        stmt.bindLong(2, entity.getMt());

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        stmt.bindLong(4, entity.getCt());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getBirth());
        stmt.bindLong(8, entity.getSex());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the row start partway through a cursor, for queries that place other
        // columns first. Column offset+0 is recordId.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DrugChat readEntity(Cursor cursor, int offset) {
        // Reads the columns in the constructor's parameter order. A NULL in a TEXT column becomes
        // null, while INTEGER columns are read directly because the schema forbids NULL there.
        DrugChat entity = new DrugChat( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recordId
                cursor.getLong(offset + 1), // mt
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
                cursor.getLong(offset + 3), // ct
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
                cursor.getLong(offset + 6), // birth
                cursor.getInt(offset + 7) // sex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrugChat entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one, using the long
        // setter overloads.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMt(cursor.getLong(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCt(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirth(cursor.getLong(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(DrugChat entity, long rowId) {
        // Returns the existing string key and ignores rowId, because the caller assigns the key
        // and SQLite does not.
        return entity.getRecordId();
    }

    @Override
    public String getKey(DrugChat entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrugChat entity) {
        // True when recordId is set, which an insert needs given the NOT NULL primary key.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls to rewrite existing rows, matched by recordId.
        return true;
    }


}
