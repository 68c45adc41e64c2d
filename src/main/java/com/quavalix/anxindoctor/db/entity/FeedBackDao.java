/*
 * Maps FeedBack objects to rows of FEED_BACK through greenDAO, keyed by an _id string that the
 * entity must already carry. bindValues writes _id, type, content and mt to parameters 1 to 4, the
 * readEntity overloads read them back from columns offset to offset plus 3, and readKey reads only
 * the first column. Properties ordinals, the CREATE statement, the binds and the cursor reads
 * share these four positions, so they must change together.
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
 * DAO for table "FEED_BACK".
 */
public class FeedBackDao extends AbstractDao<FeedBack, String> {

    public static final String TABLENAME = "FEED_BACK";

    /**
     * Properties of entity FeedBack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * mt maps to an INTEGER NOT NULL column because the field is a primitive long.
         */
        public final static Property Mt = new Property(3, long.class, "mt", false, "MT");
    }

    public FeedBackDao(DaoConfig config) {
        super(config);
    }

    public FeedBackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID is the only key and has no AUTOINCREMENT, so no value is generated for it.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_BACK\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"TYPE\" TEXT," + // 1: type
                "\"CONTENT\" TEXT," + // 2: content
                "\"MT\" INTEGER NOT NULL);"); // 3: mt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_BACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedBack entity) {
        // Needed because a null type or content is left unbound; after the clear those parameters
        // are NULL rather than values from the previous bind.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // Always bound; an unset mt is written as 0.
        stmt.bindLong(4, entity.getMt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedBack entity) {
        // Binds in the same order as the other overload; both run against the same column layout.
        stmt.clearBindings();
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getMt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Example: with offset 2, the key comes from cursor column 2 and is null if that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FeedBack readEntity(Cursor cursor, int offset) {
        // mt is read with getLong without a null check, since its column is NOT NULL.
        FeedBack entity = new FeedBack( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3) // mt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeedBack entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMt(cursor.getLong(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(FeedBack entity, long rowId) {
        // No row id is stored; the key is whatever _id the entity already holds, unchanged by the
        // insert.
        return entity.get_id();
    }

    @Override
    public String getKey(FeedBack entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeedBack entity) {
        // Expects a non-null entity; returns false when _id is unset, a state that an insert would
        // reject because of NOT NULL.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
