package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CARD".
 */
public class CardDao extends AbstractDao<Card, String> {

    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Bank = new Property(1, String.class, "bank", false, "BANK");
        public final static Property Cardno = new Property(2, String.class, "cardno", false, "CARDNO");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property ShortName = new Property(6, String.class, "shortName", false, "SHORT_NAME");
        public final static Property DoctorId = new Property(7, String.class, "doctorId", false, "DOCTOR_ID");
    }

    public CardDao(DaoConfig config) {
        super(config);
    }

    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"BANK\" TEXT," + // 1: bank
                "\"CARDNO\" TEXT," + // 2: cardno
                "\"CITY\" TEXT," + // 3: city
                "\"PROVINCE\" TEXT," + // 4: province
                "\"NAME\" TEXT," + // 5: name
                "\"SHORT_NAME\" TEXT," + // 6: shortName
                "\"DOCTOR_ID\" TEXT);"); // 7: doctorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Card entity) {
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String bank = entity.getBank();
        if (bank != null) {
            stmt.bindString(2, bank);
        }
        String cardno = entity.getCardno();
        if (cardno != null) {
            stmt.bindString(3, cardno);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(7, shortName);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(8, doctorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Card entity) {
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String bank = entity.getBank();
        if (bank != null) {
            stmt.bindString(2, bank);
        }
        String cardno = entity.getCardno();
        if (cardno != null) {
            stmt.bindString(3, cardno);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(7, shortName);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(8, doctorId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Card readEntity(Cursor cursor, int offset) {
        Card entity = new Card( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bank
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shortName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // doctorId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBank(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDoctorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final String updateKeyAfterInsert(Card entity, long rowId) {
        return entity.get_id();
    }

    @Override
    public String getKey(Card entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Card entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
