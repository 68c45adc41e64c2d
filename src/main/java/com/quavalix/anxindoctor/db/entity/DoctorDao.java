/*
 * Maps Doctor objects to and from rows of the DOCTOR table for greenDAO, keyed by a text id that
 * the entity carries itself. createTable and dropTable manage the schema. Both bindValues
 * overloads write an entity's fields into insert or update statements. readKey and the two
 * readEntity overloads rebuild keys and entities from a cursor, and Properties describes each
 * column for building queries. All of these share one fixed column order of 19 columns, 0 to 18,
 * so adding, removing or reordering a column means changing createTable, both bindValues, both
 * readEntity and Properties together.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * greenDAO DAO whose key type is String, so the key is the Doctor's own _id rather than the SQLite
 * row id.
 */
public class DoctorDao extends AbstractDao<Doctor, String> {

    /**
     * Same name as the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DOCTOR";

    public DoctorDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DoctorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement adds IF NOT EXISTS, so running it against a database
     * that already has the table does nothing instead of failing. The four columns declared NOT
     * NULL are the ones the entity holds as primitives. All other columns accept NULL, which is
     * how a null wrapper or String field is stored.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR\" (" +
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"CT\" INTEGER," + // 2: ct
                "\"AUTH\" TEXT," + // 3: auth
                "\"LT\" INTEGER," + // 4: lt
                "\"NAME\" TEXT," + // 5: name
                "\"ICON\" TEXT," + // 6: icon
                "\"AUDIT_STATUS\" INTEGER," + // 7: audit_status
                "\"AUTHORITY_STATUS\" INTEGER," + // 8: authority_status
                "\"SKILLED_FIELD\" TEXT," + // 9: skilled_field
                "\"ACHIEVE\" TEXT," + // 10: achieve
                "\"QR\" TEXT," + // 11: qr
                "\"PATIENT_AMOUNT\" INTEGER," + // 12: patientAmount
                "\"IMAGES\" TEXT," + // 13: images
                "\"LEARN_STATUS\" INTEGER," + // 14: learn_status
                "\"LEARN_END_DATE\" INTEGER NOT NULL ," + // 15: learn_end_date
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 16: server_time
                "\"DOCTOR_TYPE\" INTEGER NOT NULL ," + // 17: doctorType
                "\"NET_DOCTOR_STATUS\" INTEGER NOT NULL );"); // 18: netDoctorStatus
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQL error; true makes it a
     * no-op.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first matters because the statement may be reused. A nullable field that is null is
     * simply not bound, so without the clear it would keep the previous entity's value instead of
     * becoming NULL. Parameter numbers are the column index plus one, because SQLite parameters
     * start at 1; for example NAME, column 5, is bound at 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Doctor entity) {
        stmt.clearBindings();

        // A null _id leaves parameter 1 as NULL, which the NOT NULL primary key column rejects on
        // insert.
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        Long ct = entity.getCt();
        if (ct != null) {
            stmt.bindLong(3, ct);
        }

        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(4, auth);
        }

        Long lt = entity.getLt();
        if (lt != null) {
            stmt.bindLong(5, lt);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }

        // The Integer is unboxed and widened to long, since SQLite statements only bind 64-bit
        // integers.
        Integer audit_status = entity.getAudit_status();
        if (audit_status != null) {
            stmt.bindLong(8, audit_status);
        }

        Integer authority_status = entity.getAuthority_status();
        if (authority_status != null) {
            stmt.bindLong(9, authority_status);
        }

        String skilled_field = entity.getSkilled_field();
        if (skilled_field != null) {
            stmt.bindString(10, skilled_field);
        }

        String achieve = entity.getAchieve();
        if (achieve != null) {
            stmt.bindString(11, achieve);
        }

        String qr = entity.getQr();
        if (qr != null) {
            stmt.bindString(12, qr);
        }

        Integer patientAmount = entity.getPatientAmount();
        if (patientAmount != null) {
            stmt.bindLong(13, patientAmount);
        }

        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(14, images);
        }

        Integer learn_status = entity.getLearn_status();
        if (learn_status != null) {
            stmt.bindLong(15, learn_status);
        }
        // These four getters return primitives, so they are bound unconditionally and never store
        // NULL, matching the NOT NULL columns.
        stmt.bindLong(16, entity.getLearn_end_date());
        stmt.bindLong(17, entity.getServer_time());
        stmt.bindLong(18, entity.getDoctorType());
        stmt.bindLong(19, entity.getNetDoctorStatus());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement. Both
     * overloads must stay identical so either statement type writes the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Doctor entity) {
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        Long ct = entity.getCt();
        if (ct != null) {
            stmt.bindLong(3, ct);
        }

        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(4, auth);
        }

        Long lt = entity.getLt();
        if (lt != null) {
            stmt.bindLong(5, lt);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }

        Integer audit_status = entity.getAudit_status();
        if (audit_status != null) {
            stmt.bindLong(8, audit_status);
        }

        Integer authority_status = entity.getAuthority_status();
        if (authority_status != null) {
            stmt.bindLong(9, authority_status);
        }

        String skilled_field = entity.getSkilled_field();
        if (skilled_field != null) {
            stmt.bindString(10, skilled_field);
        }

        String achieve = entity.getAchieve();
        if (achieve != null) {
            stmt.bindString(11, achieve);
        }

        String qr = entity.getQr();
        if (qr != null) {
            stmt.bindString(12, qr);
        }

        Integer patientAmount = entity.getPatientAmount();
        if (patientAmount != null) {
            stmt.bindLong(13, patientAmount);
        }

        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(14, images);
        }

        Integer learn_status = entity.getLearn_status();
        if (learn_status != null) {
            stmt.bindLong(15, learn_status);
        }
        stmt.bindLong(16, entity.getLearn_end_date());
        stmt.bindLong(17, entity.getServer_time());
        stmt.bindLong(18, entity.getDoctorType());
        stmt.bindLong(19, entity.getNetDoctorStatus());
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the key is at offset + 0.
     * For example, with offset 3 the _ID value is read from column 3. SQL NULL becomes a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new Doctor through its 19-argument constructor, passing the columns in table order.
     * Each nullable column is checked with isNull so SQL NULL arrives as a Java null instead of 0
     * or an empty value. The last four columns are read directly into primitives.
     */
    @Override
    public Doctor readEntity(Cursor cursor, int offset) {
        Doctor entity = new Doctor(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ct
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // auth
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lt
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // audit_status
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // authority_status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // skilled_field
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // achieve
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qr
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // patientAmount
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // images
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // learn_status
                cursor.getLong(offset + 15), // learn_end_date
                cursor.getLong(offset + 16), // server_time
                cursor.getInt(offset + 17), // doctorType
                cursor.getInt(offset + 18) // netDoctorStatus
        );
        return entity;
    }

    /**
     * Fills an existing instance from the cursor with the same column-to-field mapping as the
     * constructing overload, so an entity already in memory can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, Doctor entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAuth(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudit_status(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAuthority_status(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSkilled_field(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAchieve(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPatientAmount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setImages(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLearn_status(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLearn_end_date(cursor.getLong(offset + 15));
        entity.setServer_time(cursor.getLong(offset + 16));
        entity.setDoctorType(cursor.getInt(offset + 17));
        entity.setNetDoctorStatus(cursor.getInt(offset + 18));
    }

    /**
     * The key is the text _id the entity already holds, so the SQLite rowId from the insert is
     * ignored and the entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(Doctor entity, long rowId) {
        return entity.get_id();
    }

    /**
     * Null-safe: a null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(Doctor entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so the caller must pass a non-null Doctor; a Doctor whose _id
     * is still null reports no key.
     */
    @Override
    public boolean hasKey(Doctor entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each Property holds the column's ordinal, Java type, field name, primary-key flag and SQL
     * column name. The ordinal equals the column's index in createTable and its cursor offset in
     * readEntity. Primitive classes such as long.class and int.class mark the NOT NULL columns.
     */
    public static class Properties {
        /**
         * The only Property flagged as primary key.
         */
        public static final Property _id = new Property(0, String.class, "_id", true, "_ID");
        public static final Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public static final Property Ct = new Property(2, Long.class, "ct", false, "CT");
        public static final Property Auth = new Property(3, String.class, "auth", false, "AUTH");
        public static final Property Lt = new Property(4, Long.class, "lt", false, "LT");
        public static final Property Name = new Property(5, String.class, "name", false, "NAME");
        public static final Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public static final Property Audit_status = new Property(7, Integer.class, "audit_status", false, "AUDIT_STATUS");
        public static final Property Authority_status = new Property(8, Integer.class, "authority_status", false, "AUTHORITY_STATUS");
        public static final Property Skilled_field = new Property(9, String.class, "skilled_field", false, "SKILLED_FIELD");
        public static final Property Achieve = new Property(10, String.class, "achieve", false, "ACHIEVE");
        public static final Property Qr = new Property(11, String.class, "qr", false, "QR");
        public static final Property PatientAmount = new Property(12, Integer.class, "patientAmount", false, "PATIENT_AMOUNT");
        public static final Property Images = new Property(13, String.class, "images", false, "IMAGES");
        public static final Property Learn_status = new Property(14, Integer.class, "learn_status", false, "LEARN_STATUS");
        public static final Property Learn_end_date = new Property(15, long.class, "learn_end_date", false, "LEARN_END_DATE");
        public static final Property Server_time = new Property(16, long.class, "server_time", false, "SERVER_TIME");
        public static final Property DoctorType = new Property(17, int.class, "doctorType", false, "DOCTOR_TYPE");
        public static final Property NetDoctorStatus = new Property(18, int.class, "netDoctorStatus", false, "NET_DOCTOR_STATUS");
    }

}
