package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER".
 */
public class BannerDao extends AbstractDao<Banner, String> {

    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BannerId = new Property(0, String.class, "bannerId", true, "BANNER_ID");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ActiveUrl = new Property(2, String.class, "activeUrl", false, "ACTIVE_URL");
        public final static Property BkgColor = new Property(3, String.class, "bkgColor", false, "BKG_COLOR");
        public final static Property MinVer = new Property(4, String.class, "minVer", false, "MIN_VER");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property OnState = new Property(6, int.class, "onState", false, "ON_STATE");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"BANNER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bannerId
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"ACTIVE_URL\" TEXT," + // 2: activeUrl
                "\"BKG_COLOR\" TEXT," + // 3: bkgColor
                "\"MIN_VER\" TEXT," + // 4: minVer
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"ON_STATE\" INTEGER NOT NULL);"); // 6: onState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        stmt.clearBindings();
        String bannerId = entity.getBannerId();
        if (bannerId != null) {
            stmt.bindString(1, bannerId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String activeUrl = entity.getActiveUrl();
        if (activeUrl != null) {
            stmt.bindString(3, activeUrl);
        }
        String bkgColor = entity.getBkgColor();
        if (bkgColor != null) {
            stmt.bindString(4, bkgColor);
        }
        String minVer = entity.getMinVer();
        if (minVer != null) {
            stmt.bindString(5, minVer);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getOnState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        stmt.clearBindings();
        String bannerId = entity.getBannerId();
        if (bannerId != null) {
            stmt.bindString(1, bannerId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String activeUrl = entity.getActiveUrl();
        if (activeUrl != null) {
            stmt.bindString(3, activeUrl);
        }
        String bkgColor = entity.getBkgColor();
        if (bkgColor != null) {
            stmt.bindString(4, bkgColor);
        }
        String minVer = entity.getMinVer();
        if (minVer != null) {
            stmt.bindString(5, minVer);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getOnState());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bannerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activeUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bkgColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // minVer
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6) // onState
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        entity.setBannerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActiveUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBkgColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinVer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setOnState(cursor.getInt(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(Banner entity, long rowId) {
        return entity.getBannerId();
    }

    @Override
    public String getKey(Banner entity) {
        if(entity != null) {
            return entity.getBannerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Banner entity) {
        return entity.getBannerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
