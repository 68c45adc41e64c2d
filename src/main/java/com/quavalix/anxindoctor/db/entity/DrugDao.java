/*
 * Maps Drug objects to rows of the DRUG SQLite table for greenDAO's AbstractDao, keyed by the text
 * DRUG_ID column. createTable and dropTable manage the schema. The two bindValues overloads copy
 * an entity's 22 fields into a prepared statement for insert or update, while readEntity, readKey
 * and getKey go the other way, from a cursor or entity back to a key and fields. Every path relies
 * on one shared column order: table column i, Properties ordinal i, cursor position offset + i and
 * statement parameter i + 1 all refer to the same field, so adding or moving a field means
 * changing all of them together.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because rows are identified by drugId, which the caller supplies rather
 * than SQLite generating it.
 */
public class DrugDao extends AbstractDao<Drug, String> {

    public static final String TABLENAME = "DRUG";

	/**
	 * Runs a single CREATE TABLE statement, and ifNotExists = true adds IF NOT EXISTS so the call
	 * does nothing instead of failing when DRUG already exists. Primitive entity fields (dose,
	 * often, price, saveTime, drugStatus and the other counters) get NOT NULL columns because a
	 * value is always bound for them, while String fields get nullable TEXT columns. The numbered
	 * trailer on each column gives the 0-based position that column must keep.
	 */
	public static void createTable(Database database, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        database.execSQL("CREATE TABLE " + constraint + "\"DRUG\" (" + //
                "\"DRUG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: drugId
                "\"NAME\" TEXT," + // 1: name
                "\"STANDARD\" TEXT," + // 2: standard
                "\"USAGE\" TEXT," + // 3: usage
                "\"DOSE\" REAL NOT NULL ," + // 4: dose
                "\"DOSE_DES\" TEXT," + // 5: doseDes
                "\"OFTEN_DES\" TEXT," + // 6: oftenDes
                "\"OFTEN\" INTEGER NOT NULL ," + // 7: often
                "\"DOSE_BY_DAY\" INTEGER NOT NULL ," + // 8: doseByDay
                "\"SUM_DOSE\" INTEGER NOT NULL ," + // 9: sumDose
                "\"INSTRUCTION\" TEXT," + // 10: instruction
                "\"USE_DAYS\" INTEGER NOT NULL ," + // 11: useDays
                "\"VENDOR\" TEXT," + // 12: vendor
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 13: saveTime
                "\"USAGE_ID\" TEXT," + // 14: usageId
                "\"DOSE_DES_ID\" TEXT," + // 15: doseDesId
                "\"PRICE\" INTEGER NOT NULL ," + // 16: price
                "\"TYPE\" INTEGER NOT NULL ," + // 17: type
                "\"HALF_STARS_COUNT\" INTEGER NOT NULL ," + // 18: halfStarsCount
                "\"IMAGE\" TEXT," + // 19: image
                "\"DRUG_TYPE\" TEXT," + // 20: drugType
                "\"DRUG_STATUS\" INTEGER NOT NULL );"); // 21: drugStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database database, boolean ifExists) {
        // With ifExists = false, execSQL throws when the table is absent; with true the call
        // becomes a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRUG\"";
        database.execSQL(sql);
    }

    /**
     * Both constructors pass straight through to AbstractDao; the second also hands over the
     * DaoSession this DAO belongs to.
     */
    public DrugDao(DaoConfig config) {
        super(config);
    }

    public DrugDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Fills greenDAO's statement for one entity, with parameter n + 1 receiving the field whose
     * Properties ordinal is n; for example, price (ordinal 16) goes to parameter 17. The
     * SQLiteStatement overload below does the same for the Android statement type and must stay
     * identical to this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Drug entity) {
        // Statements are reused across rows and a binding stays until it is cleared, so without
        // this a null field skipped below would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Null strings are left unbound and so are written as NULL; a null drugId therefore
        // reaches the PRIMARY KEY NOT NULL column as NULL, and SQLite rejects the row.
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(1, drugId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String standard = entity.getStandard();
        if (standard != null) {
            stmt.bindString(3, standard);
        }
 
        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(4, usage);
        }
        // dose is a float on the entity but is bound as a double into the REAL column; readEntity
        // reads it back with getFloat.
        stmt.bindDouble(5, entity.getDose());
 
        String doseDes = entity.getDoseDes();
        if (doseDes != null) {
            stmt.bindString(6, doseDes);
        }
 
        String oftenDes = entity.getOftenDes();
        if (oftenDes != null) {
            stmt.bindString(7, oftenDes);
        }
        // int fields are widened to long for bindLong, so every value fits, and primitives have no
        // null case to skip.
        stmt.bindLong(8, entity.getOften());
        stmt.bindLong(9, entity.getDoseByDay());
        stmt.bindLong(10, entity.getSumDose());
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(11, instruction);
        }
        stmt.bindLong(12, entity.getUseDays());
 
        String vendor = entity.getVendor();
        if (vendor != null) {
            stmt.bindString(13, vendor);
        }
        // saveTime is the one long field and is stored in its INTEGER column without narrowing.
        stmt.bindLong(14, entity.getSaveTime());
 
        String usageId = entity.getUsageId();
        if (usageId != null) {
            stmt.bindString(15, usageId);
        }
 
        String doseDesId = entity.getDoseDesId();
        if (doseDesId != null) {
            stmt.bindString(16, doseDesId);
        }
        stmt.bindLong(17, entity.getPrice());
        stmt.bindLong(18, entity.getType());
        stmt.bindLong(19, entity.getHalfStarsCount());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(20, image);
        }
 
        String drugType = entity.getDrugType();
        if (drugType != null) {
            stmt.bindString(21, drugType);
        }
        // drugStatus is parameter 22, the last of the 22 columns in the table.
        stmt.bindLong(22, entity.getDrugStatus());
    }

    /** @inheritdoc */
    @Override
    public String getKey(Drug entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDrugId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Drug entity) {
        // A key counts as present whenever drugId is non-null, even if it is an empty string.
        return entity.getDrugId() != null;
    }

    /**
     * Returning true lets the base class refresh an existing Drug in place through the
     * readEntity(Cursor, Drug, int) overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new Drug from the cursor row starting at column offset, so the same code works when
     * DRUG's columns are not first in the result set (offset shifts all 22 positions). Text
     * columns are checked with isNull so that SQL NULL becomes a Java null, while numeric columns
     * are read directly because the schema declares them NOT NULL. Arguments are passed in column
     * order, 0 to 21, to the Drug constructor.
     */
    @Override
    public Drug readEntity(Cursor cursor, int offset) {
        Drug entity = new Drug( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // drugId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // standard
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // usage
            cursor.getFloat(offset + 4), // dose
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // doseDes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // oftenDes
            cursor.getInt(offset + 7), // often
            cursor.getInt(offset + 8), // doseByDay
            cursor.getInt(offset + 9), // sumDose
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // instruction
            cursor.getInt(offset + 11), // useDays
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vendor
            cursor.getLong(offset + 13), // saveTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // usageId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // doseDesId
            cursor.getInt(offset + 16), // price
            cursor.getInt(offset + 17), // type
            cursor.getInt(offset + 18), // halfStarsCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // image
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // drugType
            cursor.getInt(offset + 21) // drugStatus
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same offset and null rules as the other overload, which it must be kept in step
     * with, along with bindValues.
     */
    @Override
    public void readEntity(Cursor cursor, Drug entity, int offset) {
        entity.setDrugId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStandard(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The REAL column is read as a float, so a stored double with more precision is narrowed
        // here.
        entity.setDose(cursor.getFloat(offset + 4));
        entity.setDoseDes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOftenDes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOften(cursor.getInt(offset + 7));
        entity.setDoseByDay(cursor.getInt(offset + 8));
        entity.setSumDose(cursor.getInt(offset + 9));
        entity.setInstruction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUseDays(cursor.getInt(offset + 11));
        entity.setVendor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // saveTime needs getLong, because getInt would truncate values above Integer.MAX_VALUE.
        entity.setSaveTime(cursor.getLong(offset + 13));
        entity.setUsageId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDoseDesId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPrice(cursor.getInt(offset + 16));
        entity.setType(cursor.getInt(offset + 17));
        entity.setHalfStarsCount(cursor.getInt(offset + 18));
        entity.setImage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDrugType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDrugStatus(cursor.getInt(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 0 because drugId is the first column; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Drug entity, long rowId) {
        // drugId comes from the caller, so the SQLite rowId from the insert is ignored and the
        // entity's own id is reported as the key.
        return entity.getDrugId();
    }
    
    /**
     * Same bindings as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
     * any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Drug entity) {
        stmt.clearBindings();
 
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(1, drugId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String standard = entity.getStandard();
        if (standard != null) {
            stmt.bindString(3, standard);
        }
 
        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(4, usage);
        }
        stmt.bindDouble(5, entity.getDose());
 
        String doseDes = entity.getDoseDes();
        if (doseDes != null) {
            stmt.bindString(6, doseDes);
        }
 
        String oftenDes = entity.getOftenDes();
        if (oftenDes != null) {
            stmt.bindString(7, oftenDes);
        }
        stmt.bindLong(8, entity.getOften());
        stmt.bindLong(9, entity.getDoseByDay());
        stmt.bindLong(10, entity.getSumDose());
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(11, instruction);
        }
        stmt.bindLong(12, entity.getUseDays());
 
        String vendor = entity.getVendor();
        if (vendor != null) {
            stmt.bindString(13, vendor);
        }
        stmt.bindLong(14, entity.getSaveTime());
 
        String usageId = entity.getUsageId();
        if (usageId != null) {
            stmt.bindString(15, usageId);
        }
 
        String doseDesId = entity.getDoseDesId();
        if (doseDesId != null) {
            stmt.bindString(16, doseDesId);
        }
        stmt.bindLong(17, entity.getPrice());
        stmt.bindLong(18, entity.getType());
        stmt.bindLong(19, entity.getHalfStarsCount());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(20, image);
        }
 
        String drugType = entity.getDrugType();
        if (drugType != null) {
            stmt.bindString(21, drugType);
        }
        stmt.bindLong(22, entity.getDrugStatus());
    }

    /**
     * Column metadata for queries, where each constructor takes the ordinal, Java type, entity
     * field name, a primary-key flag and the column name. Only DrugId is flagged as the primary
     * key. The ordinals must equal the positions used by readEntity and bindValues.
     */
    public static class Properties {
        public final static Property DrugId = new Property(0, String.class, "drugId", true, "DRUG_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Standard = new Property(2, String.class, "standard", false, "STANDARD");
        public final static Property Usage = new Property(3, String.class, "usage", false, "USAGE");
        public final static Property Dose = new Property(4, float.class, "dose", false, "DOSE");
        public final static Property DoseDes = new Property(5, String.class, "doseDes", false, "DOSE_DES");
        public final static Property OftenDes = new Property(6, String.class, "oftenDes", false, "OFTEN_DES");
        public final static Property Often = new Property(7, int.class, "often", false, "OFTEN");
        public final static Property DoseByDay = new Property(8, int.class, "doseByDay", false, "DOSE_BY_DAY");
        public final static Property SumDose = new Property(9, int.class, "sumDose", false, "SUM_DOSE");
        public final static Property Instruction = new Property(10, String.class, "instruction", false, "INSTRUCTION");
        public final static Property UseDays = new Property(11, int.class, "useDays", false, "USE_DAYS");
        public final static Property Vendor = new Property(12, String.class, "vendor", false, "VENDOR");
        public final static Property SaveTime = new Property(13, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property UsageId = new Property(14, String.class, "usageId", false, "USAGE_ID");
        public final static Property DoseDesId = new Property(15, String.class, "doseDesId", false, "DOSE_DES_ID");
        public final static Property Price = new Property(16, int.class, "price", false, "PRICE");
        public final static Property Type = new Property(17, int.class, "type", false, "TYPE");
        public final static Property HalfStarsCount = new Property(18, int.class, "halfStarsCount", false, "HALF_STARS_COUNT");
        public final static Property Image = new Property(19, String.class, "image", false, "IMAGE");
        public final static Property DrugType = new Property(20, String.class, "drugType", false, "DRUG_TYPE");
        public final static Property DrugStatus = new Property(21, int.class, "drugStatus", false, "DRUG_STATUS");
    }

}
