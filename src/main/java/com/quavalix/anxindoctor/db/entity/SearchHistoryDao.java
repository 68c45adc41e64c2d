/*
 * Maps SearchHistory objects to the SEARCH_HISTORY table through greenDAO's AbstractDao.
 * createTable and the Properties ordinals fix the column order _ID, TYPE, HISTORY, TIME.
 * bindValues writes fields to statement parameters at ordinal + 1, and readEntity reads them back
 * from cursor columns at offset + ordinal, so these must change together. The String key is taken
 * from the entity's own _id and never produced by the database.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SEARCH_HISTORY".
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {
	public static final String TABLENAME = "SEARCH_HISTORY";

	public static class Properties {
		public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
		public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
		public final static Property History = new Property(2, String.class, "history", false, "HISTORY");
		public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
	}

	public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}

	public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null _id cannot be inserted. TYPE
		// and TIME are integer columns that may hold NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
				"\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
				"\"TYPE\" INTEGER," + // 1: type
				"\"HISTORY\" TEXT," + // 2: history
				"\"TIME\" INTEGER);"); // 3: time
	}

	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
		// Bindings are reset because null fields are skipped below; otherwise a value bound
		// earlier at that index would remain on the statement.
		stmt.clearBindings();

		String _id = entity.get_id();
		if (_id != null) {
			stmt.bindString(1, _id);
		}

		Integer type = entity.getType();
		if (type != null) {
			// An entry made by SearchHistory.getGroupHistory binds the value 1 at index 2; a null
			// type leaves that parameter NULL.
			stmt.bindLong(2, type);
		}

		String history = entity.getHistory();
		if (history != null) {
			stmt.bindString(3, history);
		}

		Long time = entity.getTime();
		if (time != null) {
			stmt.bindLong(4, time);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
		// Mirrors the DatabaseStatement variant for the platform SQLiteStatement, and the two must
		// keep identical indexes.
		stmt.clearBindings();

		String _id = entity.get_id();
		if (_id != null) {
			stmt.bindString(1, _id);
		}

		Integer type = entity.getType();
		if (type != null) {
			stmt.bindLong(2, type);
		}

		String history = entity.getHistory();
		if (history != null) {
			stmt.bindString(3, history);
		}

		Long time = entity.getTime();
		if (time != null) {
			stmt.bindLong(4, time);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public SearchHistory readEntity(Cursor cursor, int offset) {
		// Column i of this entity sits at offset + i. For example, with offset 0, TIME is read
		// from column 3 as a long, and NULL becomes a null field.
		SearchHistory entity = new SearchHistory(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // history
				cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
		entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setHistory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final String updateKeyAfterInsert(SearchHistory entity, long rowId) {
		// The key is the caller-set _id, so the SQLite rowId returned by the insert is ignored.
		return entity.get_id();
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public String getKey(SearchHistory entity) {
		if (entity != null) {
			return entity.get_id();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SearchHistory entity) {
		// Needs a non-null entity, unlike getKey, which returns null when given one.
		return entity.get_id() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
