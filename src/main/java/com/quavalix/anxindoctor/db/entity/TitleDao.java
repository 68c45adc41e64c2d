/*
 * Maps Title objects to and from the TITLE table through greenDAO's AbstractDao, keyed by the
 * string DOCTOR_ID column. createTable and dropTable manage the schema. The Properties ordinals,
 * the bind positions and the cursor offsets all follow one column order: _ID, NAME, DOCTOR_ID.
 * Because the key is a string held in the entity itself, nothing is taken from the SQLite row id.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class TitleDao extends AbstractDao<Title, String> {
    public static final String TABLENAME = "TITLE";

    public static class Properties {
        /**
         * Ordinal 2 and the true primary-key flag make doctorId the key. Ordinals double as cursor
         * offsets, so they must match the column order in createTable.
         */
        public static final Property DoctorId = new Property(2, String.class, "doctorId", true, "DOCTOR_ID");
        public static final Property Name;
        public static final Property _id;

        static {
            Class<String> cls = String.class;
            _id = new Property(0, cls, "_id", false, "_ID");
            Name = new Property(1, cls, "name", false, "NAME");
        }
    }

    public TitleDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * With ifNotExists true the call can run against a database that already has the table. Only
     * DOCTOR_ID is NOT NULL; _ID and NAME accept NULL.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"TITLE\" (\"_ID\" TEXT,\"NAME\" TEXT,\"DOCTOR_ID\" TEXT PRIMARY KEY NOT NULL );");
        db.execSQL(stringBuilder.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(ifExists ? "IF EXISTS " : "");
        stringBuilder.append("\"TITLE\"");
        db.execSQL(stringBuilder.toString());
    }

    public TitleDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public String getKey(Title title) {
        // A null title yields a null key instead of an exception.
        return title != null ? title.getDoctorId() : null;
    }

    @Override
    public boolean hasKey(Title title) {
        // Expects a non-null title; a Title whose doctorId is null counts as having no key.
        return title.getDoctorId() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // the primary key DOCTOR_ID is the third column
        int keyIndex = offset + 2;
        return cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
    }

    @Override
    protected final String updateKeyAfterInsert(Title title, long rowId) {
        // The key is the caller-supplied doctorId, so the rowId returned by SQLite is ignored and
        // the entity keeps its key.
        return title.getDoctorId();
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, Title title) {
        // Clearing matters when the statement is reused. A null field skips its bind, and a
        // cleared parameter is then NULL instead of the previous row's value.
        statement.clearBindings();
        String str = title.get_id();
        if (str != null) {
            statement.bindString(1, str);
        }
        str = title.getName();
        if (str != null) {
            statement.bindString(2, str);
        }
        str = title.getDoctorId();
        if (str != null) {
            statement.bindString(3, str);
        }
    }

    @Override
    public Title readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 3, for
        // example, _ID, NAME and DOCTOR_ID are read from columns 3, 4 and 5.
        int idIndex = offset + 0;
        int nameIndex = offset + 1;
        int doctorIdIndex = offset + 2;
        return new Title(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(doctorIdIndex) ? null : cursor.getString(doctorIdIndex));
    }

    @Override
    public void readEntity(Cursor cursor, Title title, int offset) {
        int idIndex = offset + 0;
        title.set_id(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
        int nameIndex = offset + 1;
        title.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        int doctorIdIndex = offset + 2;
        title.setDoctorId(cursor.isNull(doctorIdIndex) ? null : cursor.getString(doctorIdIndex));
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, Title title) {
        statement.clearBindings();
        String str = title.get_id();
        if (str != null) {
            statement.bindString(1, str);
        }
        str = title.getName();
        if (str != null) {
            statement.bindString(2, str);
        }
        str = title.getDoctorId();
        if (str != null) {
            statement.bindString(3, str);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
