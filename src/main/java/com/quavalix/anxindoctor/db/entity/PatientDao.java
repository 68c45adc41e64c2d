/*
 * Maps Patient beans to the PATIENT table through greenDAO's AbstractDao, using the string pid as
 * the primary key. Writing runs through bindValues, which places each field at a 1-based statement
 * index one above its Properties ordinal. Reading runs through readKey and the two readEntity
 * forms, which take the field with ordinal n from cursor column offset+n. The Properties list,
 * createTable's column list, both bindValues bodies, both readEntity bodies and the Patient
 * constructor all depend on the same twenty-three-column order, so a new field has to be added at
 * the same position in each.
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
 * DAO for table "PATIENT".
 */
public class PatientDao extends AbstractDao<Patient, String> {

    /**
     * greenDAO uses this as the table name, and createTable and dropTable spell the same name
     * inline, so a rename must change all three.
     */
    public static final String TABLENAME = "PATIENT";

    /**
     * Properties of entity Patient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 22 fix each column's position. The pk flag is true only on Pid, and the
         * last argument is the SQL column name that query conditions use.
         */
        public final static Property Pid = new Property(0, String.class, "pid", true, "PID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property EnName = new Property(2, String.class, "enName", false, "EN_NAME");
        public final static Property FirstEnName = new Property(3, String.class, "firstEnName", false, "FIRST_EN_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Mark = new Property(6, String.class, "mark", false, "MARK");
        /**
         * Sex and Birth are primitives and can't be NULL; Patient.getNameBirthAge treats
         * JsonUtils.INVALID_VALUE in them as unknown.
         */
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
        public final static Property Birth = new Property(8, long.class, "birth", false, "BIRTH");
        public final static Property PayUserType = new Property(9, int.class, "payUserType", false, "PAY_USER_TYPE");
        public final static Property RelationDes = new Property(10, String.class, "relationDes", false, "RELATION_DES");
        public final static Property SourceDes = new Property(11, String.class, "sourceDes", false, "SOURCE_DES");
        public final static Property IsNew = new Property(12, String.class, "isNew", false, "IS_NEW");
        public final static Property PlanId = new Property(13, String.class, "planId", false, "PLAN_ID");
        public final static Property IsRegistered = new Property(14, int.class, "isRegistered", false, "IS_REGISTERED");
        public final static Property Rt = new Property(15, long.class, "rt", false, "RT");
        public final static Property RemindTime = new Property(16, long.class, "remindTime", false, "REMIND_TIME");
        public final static Property Ct = new Property(17, long.class, "ct", false, "CT");
        public final static Property Mt = new Property(18, long.class, "mt", false, "MT");
        public final static Property TaskTime = new Property(19, long.class, "taskTime", false, "TASK_TIME");
        public final static Property FirstBizTime = new Property(20, long.class, "firstBizTime", false, "FIRST_BIZ_TIME");
        public final static Property PrivateStartTime = new Property(21, long.class, "privateStartTime", false, "PRIVATE_START_TIME");
        public final static Property PrivateEndTime = new Property(22, long.class, "privateEndTime", false, "PRIVATE_END_TIME");
    }

    public PatientDao(DaoConfig config) {
        super(config);
    }

    public PatientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) sends CREATE TABLE IF NOT EXISTS "PATIENT" (...), which
        // does nothing when the table exists, whereas createTable(db, false) fails in SQLite if it
        // does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Java String fields become nullable TEXT, and every int and long field becomes INTEGER
        // NOT NULL, matching primitives that always carry a value.
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT\" (" + //
                "\"PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pid
                "\"NAME\" TEXT," + // 1: name
                "\"EN_NAME\" TEXT," + // 2: enName
                "\"FIRST_EN_NAME\" TEXT," + // 3: firstEnName
                "\"ICON\" TEXT," + // 4: icon
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"MARK\" TEXT," + // 6: mark
                "\"SEX\" INTEGER NOT NULL ," + // 7: sex
                "\"BIRTH\" INTEGER NOT NULL ," + // 8: birth
                "\"PAY_USER_TYPE\" INTEGER NOT NULL ," + // 9: payUserType
                "\"RELATION_DES\" TEXT," + // 10: relationDes
                "\"SOURCE_DES\" TEXT," + // 11: sourceDes
                "\"IS_NEW\" TEXT," + // 12: isNew
                "\"PLAN_ID\" TEXT," + // 13: planId
                "\"IS_REGISTERED\" INTEGER NOT NULL ," + // 14: isRegistered
                "\"RT\" INTEGER NOT NULL ," + // 15: rt
                "\"REMIND_TIME\" INTEGER NOT NULL ," + // 16: remindTime
                "\"CT\" INTEGER NOT NULL ," + // 17: ct
                "\"MT\" INTEGER NOT NULL ," + // 18: mt
                "\"TASK_TIME\" INTEGER NOT NULL ," + // 19: taskTime
                "\"FIRST_BIZ_TIME\" INTEGER NOT NULL ," + // 20: firstBizTime
                "\"PRIVATE_START_TIME\" INTEGER NOT NULL ," + // 21: privateStartTime
                "\"PRIVATE_END_TIME\" INTEGER NOT NULL);"); // 22: privateEndTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the text is DROP TABLE IF EXISTS "PATIENT", a no-op when the table is
        // absent; without it, SQLite errors on a missing table. All stored patients are lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Patient entity) {
        // Clearing resets bindings left over from the last use of the reused statement; a null
        // String field is then simply not bound and is stored as NULL.
        stmt.clearBindings();
        String pid = entity.getPid();
        if (pid != null) {
            // A null pid stays unbound, so the NOT NULL primary key gets NULL and SQLite rejects
            // the row.
            stmt.bindString(1, pid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(3, enName);
        }
        String firstEnName = entity.getFirstEnName();
        if (firstEnName != null) {
            stmt.bindString(4, firstEnName);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(7, mark);
        }
        // Indices run one past the ordinal: sex has ordinal 7 and goes to index 8, and birth, with
        // ordinal 8, goes to index 9.
        stmt.bindLong(8, entity.getSex());
        stmt.bindLong(9, entity.getBirth());
        // getPayUserType returns an Integer boxing the int field, so this unboxing can't meet
        // null.
        stmt.bindLong(10, entity.getPayUserType());
        String relationDes = entity.getRelationDes();
        if (relationDes != null) {
            stmt.bindString(11, relationDes);
        }
        String sourceDes = entity.getSourceDes();
        if (sourceDes != null) {
            stmt.bindString(12, sourceDes);
        }
        String isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindString(13, isNew);
        }
        // Another example of the index rule: planId has ordinal 13, binds at index 14 and is read
        // back from cursor column offset+13.
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(14, planId);
        }
        // The nine int and long values bound from here to index 23 are written unconditionally,
        // since primitives are never null.
        stmt.bindLong(15, entity.getIsRegistered());
        stmt.bindLong(16, entity.getRt());
        stmt.bindLong(17, entity.getRemindTime());
        stmt.bindLong(18, entity.getCt());
        stmt.bindLong(19, entity.getMt());
        stmt.bindLong(20, entity.getTaskTime());
        stmt.bindLong(21, entity.getFirstBizTime());
        stmt.bindLong(22, entity.getPrivateStartTime());
        stmt.bindLong(23, entity.getPrivateEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Patient entity) {
        stmt.clearBindings();
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(1, pid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(3, enName);
        }
        String firstEnName = entity.getFirstEnName();
        if (firstEnName != null) {
            stmt.bindString(4, firstEnName);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(7, mark);
        }
        stmt.bindLong(8, entity.getSex());
        stmt.bindLong(9, entity.getBirth());
        stmt.bindLong(10, entity.getPayUserType());
        String relationDes = entity.getRelationDes();
        if (relationDes != null) {
            stmt.bindString(11, relationDes);
        }
        String sourceDes = entity.getSourceDes();
        if (sourceDes != null) {
            stmt.bindString(12, sourceDes);
        }
        String isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindString(13, isNew);
        }
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(14, planId);
        }
        stmt.bindLong(15, entity.getIsRegistered());
        stmt.bindLong(16, entity.getRt());
        stmt.bindLong(17, entity.getRemindTime());
        stmt.bindLong(18, entity.getCt());
        stmt.bindLong(19, entity.getMt());
        stmt.bindLong(20, entity.getTaskTime());
        stmt.bindLong(21, entity.getFirstBizTime());
        stmt.bindLong(22, entity.getPrivateStartTime());
        stmt.bindLong(23, entity.getPrivateEndTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, and a NULL there yields null rather than an empty
        // string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Patient readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where Patient's columns begin: 0 for a plain query on
        // PATIENT, higher when a join puts other columns first. With offset 4, for example, name
        // is read from column 5 and privateEndTime from column 26.
        Patient entity = new Patient( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstEnName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mark
            cursor.getInt(offset + 7), // sex
            cursor.getLong(offset + 8), // birth
            cursor.getInt(offset + 9), // payUserType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // relationDes
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sourceDes
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isNew
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // planId
            cursor.getInt(offset + 14), // isRegistered
            cursor.getLong(offset + 15), // rt
            cursor.getLong(offset + 16), // remindTime
            cursor.getLong(offset + 17), // ct
            cursor.getLong(offset + 18), // mt
            cursor.getLong(offset + 19), // taskTime
            cursor.getLong(offset + 20), // firstBizTime
            cursor.getLong(offset + 21), // privateStartTime
            cursor.getLong(offset + 22) // privateEndTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Patient entity, int offset) {
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstEnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
        entity.setBirth(cursor.getLong(offset + 8));
        entity.setPayUserType(cursor.getInt(offset + 9));
        entity.setRelationDes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSourceDes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsNew(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlanId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsRegistered(cursor.getInt(offset + 14));
        entity.setRt(cursor.getLong(offset + 15));
        entity.setRemindTime(cursor.getLong(offset + 16));
        entity.setCt(cursor.getLong(offset + 17));
        entity.setMt(cursor.getLong(offset + 18));
        entity.setTaskTime(cursor.getLong(offset + 19));
        entity.setFirstBizTime(cursor.getLong(offset + 20));
        entity.setPrivateStartTime(cursor.getLong(offset + 21));
        entity.setPrivateEndTime(cursor.getLong(offset + 22));
     }

    @Override
    protected final String updateKeyAfterInsert(Patient entity, long rowId) {
        return entity.getPid();
    }

    @Override
    public String getKey(Patient entity) {
        // Returns null both for a null entity and for one whose pid is unset, so callers can't
        // tell the two apart from the result.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Patient entity) {
        // Dereferences entity directly, so it needs a non-null Patient; a null pid means the
        // object has no key to look it up by.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
