/*
 * Persists DocSuggest objects in the DOC_SUGGEST table through greenDAO's AbstractDao, keyed by
 * the treatment id string, so a table holds one row per treatment id. createTable and dropTable
 * manage the schema. bindValues writes the eleven columns into statements, and readEntity either
 * builds a new entity or refills an existing one from a cursor. Column positions 0 to 10 must
 * agree across the Properties ordinals, the CREATE statement, the cursor offsets, the DocSuggest
 * constructor's parameter order and the bind indexes, each bind index being the position plus 1.
 * The entity's illnessList has no column, so it is neither stored nor restored.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DocSuggestDao extends AbstractDao<DocSuggest, String> {

    public static final String TABLENAME = "DOC_SUGGEST";

    /**
     * Properties of entity DocSuggest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a row. Only TreatId carries the true
         * primary-key flag.
         */
        public final static Property TreatId = new Property(0, String.class, "treatId", true, "TREAT_ID");
        /**
         * A primitive long field such as ct cannot be null in Java, so its column is declared NOT
         * NULL.
         */
        public final static Property Ct = new Property(1, long.class, "ct", false, "CT");
        public final static Property SuggestId = new Property(2, String.class, "suggestId", false, "SUGGEST_ID");
        public final static Property SuggestDes = new Property(3, String.class, "suggestDes", false, "SUGGEST_DES");
        public final static Property DeptName = new Property(4, String.class, "deptName", false, "DEPT_NAME");
        public final static Property Pid = new Property(5, String.class, "pid", false, "PID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
        public final static Property AgeTimestamp = new Property(8, long.class, "ageTimestamp", false, "AGE_TIMESTAMP");
        public final static Property IsOpenAdd = new Property(9, int.class, "isOpenAdd", false, "IS_OPEN_ADD");
        public final static Property IllnessIdsJson = new Property(10, String.class, "illnessIdsJson", false, "ILLNESS_IDS_JSON");
    }


    public DocSuggestDao(DaoConfig config) {
        super(config);
    }

    public DocSuggestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four primitive fields (ct, sex, ageTimestamp, isOpenAdd) get NOT NULL INTEGER
        // columns. Every text column other than TREAT_ID allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOC_SUGGEST\" (" + //
                     "\"TREAT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: treatId
                     "\"CT\" INTEGER NOT NULL ," + // 1: ct
                     "\"SUGGEST_ID\" TEXT," + // 2: suggestId
                     "\"SUGGEST_DES\" TEXT," + // 3: suggestDes
                     "\"DEPT_NAME\" TEXT," + // 4: deptName
                     "\"PID\" TEXT," + // 5: pid
                     "\"NAME\" TEXT," + // 6: name
                     "\"SEX\" INTEGER NOT NULL ," + // 7: sex
                     "\"AGE_TIMESTAMP\" INTEGER NOT NULL ," + // 8: ageTimestamp
                     "\"IS_OPEN_ADD\" INTEGER NOT NULL ," + // 9: isOpenAdd
                     "\"ILLNESS_IDS_JSON\" TEXT);"); // 10: illnessIdsJson
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOC_SUGGEST\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DocSuggest entity) {
        // An entity with a null treatId counts as having no key.
        return entity.getTreatId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which begins at offset within the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DocSuggest readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull so that NULL stays null. Numeric columns are read
        // directly because the schema declares them NOT NULL.
        DocSuggest entity = new DocSuggest( //
                                                  cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // treatId
                                                  cursor.getLong(offset + 1), // ct
                                                  cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // suggestId
                                                  cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // suggestDes
                                                  cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deptName
                                                  cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pid
                                                  cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                                                  cursor.getInt(offset + 7), // sex
                                                  cursor.getLong(offset + 8), // ageTimestamp
                                                  cursor.getInt(offset + 9), // isOpenAdd
                                                  cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // illnessIdsJson
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DocSuggest entity, int offset) {
        // Overwrites all eleven persisted fields of the given instance from the cursor and leaves
        // illnessList as it was.
        entity.setTreatId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCt(cursor.getLong(offset + 1));
        entity.setSuggestId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuggestDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeptName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
        entity.setAgeTimestamp(cursor.getLong(offset + 8));
        entity.setIsOpenAdd(cursor.getInt(offset + 9));
        entity.setIllnessIdsJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(DocSuggest entity, long rowId) {
        // The rowId from SQLite is ignored, because the key is the treatId already set on the
        // entity.
        return entity.getTreatId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DocSuggest entity) {
        // Returns null for a null entity instead of dereferencing it.
        if (entity != null) {
            return entity.getTreatId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocSuggest entity) {
        // Bindings are cleared first so values from a previously bound entity cannot remain. A
        // null string field is then left unbound, and SQLite stores NULL for it.
        stmt.clearBindings();

        String treatId = entity.getTreatId();
        if (treatId != null) {
            stmt.bindString(1, treatId);
        }
        // Primitive fields are bound unconditionally because they always have a value, which
        // satisfies the NOT NULL columns.
        stmt.bindLong(2, entity.getCt());

        String suggestId = entity.getSuggestId();
        if (suggestId != null) {
            stmt.bindString(3, suggestId);
        }

        String suggestDes = entity.getSuggestDes();
        if (suggestDes != null) {
            stmt.bindString(4, suggestDes);
        }

        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // The int fields sex and isOpenAdd widen to long, because bindLong is the only integer
        // binder.
        stmt.bindLong(8, entity.getSex());
        stmt.bindLong(9, entity.getAgeTimestamp());
        stmt.bindLong(10, entity.getIsOpenAdd());

        String illnessIdsJson = entity.getIllnessIdsJson();
        if (illnessIdsJson != null) {
            stmt.bindString(11, illnessIdsJson);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DocSuggest entity) {
        // Same binding as the SQLiteStatement overload, through greenDAO's Database abstraction.
        // The two overloads must stay identical in indexes and order.
        stmt.clearBindings();

        String treatId = entity.getTreatId();
        if (treatId != null) {
            stmt.bindString(1, treatId);
        }
        stmt.bindLong(2, entity.getCt());

        String suggestId = entity.getSuggestId();
        if (suggestId != null) {
            stmt.bindString(3, suggestId);
        }

        String suggestDes = entity.getSuggestDes();
        if (suggestDes != null) {
            stmt.bindString(4, suggestDes);
        }

        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getSex());
        stmt.bindLong(9, entity.getAgeTimestamp());
        stmt.bindLong(10, entity.getIsOpenAdd());

        String illnessIdsJson = entity.getIllnessIdsJson();
        if (illnessIdsJson != null) {
            stmt.bindString(11, illnessIdsJson);
        }
    }

}
