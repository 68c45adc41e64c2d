/*
 * Maps SettingItem objects to SETTING_ITEM through greenDAO's AbstractDao, using the Long biziType
 * as a numeric key stored in column _id. Unlike the String-keyed DAOs, the key can come from
 * SQLite itself: the new rowId is passed to updateKeyAfterInsert, which writes it back into the
 * entity. bindValues and readEntity use the column order _id, IS_SET, DES, matching the Properties
 * ordinals.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SETTING_ITEM".
 */
public class SettingItemDao extends AbstractDao<SettingItem, Long> {
	public static final String TABLENAME = "SETTING_ITEM";

	public static class Properties {
		public final static Property BiziType = new Property(0, Long.class, "biziType", true, "_id");
		public final static Property IsSet = new Property(1, int.class, "isSet", false, "IS_SET");
		public final static Property Des = new Property(2, String.class, "des", false, "DES");
	}

	public SettingItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}

	public SettingItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// In SQLite, _id INTEGER PRIMARY KEY aliases the rowid, so inserting with a null biziType
		// lets the database choose the id. IS_SET is NOT NULL to match the primitive field.
		db.execSQL("CREATE TABLE " + constraint + "\"SETTING_ITEM\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: biziType
				"\"IS_SET\" INTEGER NOT NULL ," + // 1: isSet
				"\"DES\" TEXT);"); // 2: des
	}

	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING_ITEM\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SettingItem entity) {
		stmt.clearBindings();

		Long biziType = entity.getBiziType();
		if (biziType != null) {
			stmt.bindLong(1, biziType);
		}
		// isSet cannot be null, so it is bound every time with no null check.
		stmt.bindLong(2, entity.getIsSet());

		String des = entity.getDes();
		if (des != null) {
			stmt.bindString(3, des);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SettingItem entity) {
		stmt.clearBindings();

		Long biziType = entity.getBiziType();
		if (biziType != null) {
			stmt.bindLong(1, biziType);
		}
		stmt.bindLong(2, entity.getIsSet());

		String des = entity.getDes();
		if (des != null) {
			stmt.bindString(3, des);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public SettingItem readEntity(Cursor cursor, int offset) {
		// IS_SET is read without an isNull check because the column is NOT NULL and the field is a
		// primitive.
		SettingItem entity = new SettingItem(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // biziType
				cursor.getInt(offset + 1), // isSet
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // des
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, SettingItem entity, int offset) {
		entity.setBiziType(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setIsSet(cursor.getInt(offset + 1));
		entity.setDes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final Long updateKeyAfterInsert(SettingItem entity, long rowId) {
		// Copies the rowid into biziType. For example, an item inserted with a null key that
		// SQLite stores as row 7 then reports key 7. For an item that already had a key, the rowid
		// equals that key.
		entity.setBiziType(rowId);
		return rowId;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Long getKey(SettingItem entity) {
		if (entity != null) {
			return entity.getBiziType();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SettingItem entity) {
		// A null biziType counts as having no key. The entity itself must be non-null here, unlike
		// in getKey.
		return entity.getBiziType() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
