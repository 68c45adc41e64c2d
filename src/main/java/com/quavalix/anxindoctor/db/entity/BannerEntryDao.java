package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_ENTRY".
 */
public class BannerEntryDao extends AbstractDao<BannerEntry, Long> {

    public static final String TABLENAME = "BANNER_ENTRY";

    /**
     * Properties of entity BannerEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, String.class, "activityId", false, "ACTIVITY_ID");
        public final static Property ActivityName = new Property(2, String.class, "activityName", false, "ACTIVITY_NAME");
        public final static Property ActivityUrl = new Property(3, String.class, "activityUrl", false, "ACTIVITY_URL");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property CloseTime = new Property(6, long.class, "closeTime", false, "CLOSE_TIME");
        public final static Property Ct = new Property(7, long.class, "ct", false, "CT");
    }

    public BannerEntryDao(DaoConfig config) {
        super(config);
    }

    public BannerEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTIVITY_ID\" TEXT," + // 1: activityId
                "\"ACTIVITY_NAME\" TEXT," + // 2: activityName
                "\"ACTIVITY_URL\" TEXT," + // 3: activityUrl
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"CLOSE_TIME\" INTEGER NOT NULL ," + // 6: closeTime
                "\"CT\" INTEGER NOT NULL);"); // 7: ct
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerEntry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(2, activityId);
        }
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(4, activityUrl);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCloseTime());
        stmt.bindLong(8, entity.getCt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerEntry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(2, activityId);
        }
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(4, activityUrl);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCloseTime());
        stmt.bindLong(8, entity.getCt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerEntry readEntity(Cursor cursor, int offset) {
        BannerEntry entity = new BannerEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityUrl
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // state
            cursor.getLong(offset + 6), // closeTime
            cursor.getLong(offset + 7) // ct
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setCloseTime(cursor.getLong(offset + 6));
        entity.setCt(cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(BannerEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerEntry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
