/*
 * Maps Recipe objects to the RECIPE table through greenDAO's AbstractDao. The Properties ordinals,
 * the column list in createTable, the parameter indexes in bindValues and the cursor positions in
 * readEntity all follow the same column order, so a column must be changed in all four places
 * together. Writing goes entity to bindValues to a prepared statement, and reading goes cursor to
 * readEntity to a new or refilled Recipe. The key is the String prescriptionId, which the caller
 * sets on the entity; the database never generates it.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "RECIPE".
 */
public class RecipeDao extends AbstractDao<Recipe, String> {

	/**
	 * createTable and dropTable repeat this name as a literal rather than using the constant, so
	 * renaming the table means editing both methods as well.
	 */
	public static final String TABLENAME = "RECIPE";

	/**
	 * Properties of entity Recipe.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
		 * The ordinal is the column's zero-based position in createTable and in the cursor reads,
		 * and bindValues uses ordinal + 1 as the statement index. PrescriptionId is the only one
		 * flagged as key.
		 */
		public final static Property PrescriptionId = new Property(0, String.class, "prescriptionId", true, "PRESCRIPTION_ID");
		public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
		public final static Property Diagnose = new Property(2, String.class, "diagnose", false, "DIAGNOSE");
		public final static Property PresNum = new Property(3, String.class, "presNum", false, "PRES_NUM");
		public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
		/**
		 * CreateTime, BizType and Status are the only numeric properties; every other property is
		 * a String stored as TEXT.
		 */
		public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
		public final static Property IllnessId = new Property(6, String.class, "illnessId", false, "ILLNESS_ID");
		public final static Property BizType = new Property(7, Integer.class, "bizType", false, "BIZ_TYPE");
		public final static Property BizId = new Property(8, String.class, "bizId", false, "BIZ_ID");
		public final static Property DrugIds = new Property(9, String.class, "drugIds", false, "DRUG_IDS");
		public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
	}


	public RecipeDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}

	public RecipeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "RECIPE" (...), so
		// running it against an existing table does nothing instead of raising an SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// PRESCRIPTION_ID is TEXT PRIMARY KEY NOT NULL, so inserting a Recipe whose prescriptionId
		// is null fails with a constraint error. Every other column accepts NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"RECIPE\" (" +
				"\"PRESCRIPTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: prescriptionId
				"\"PID\" TEXT," + // 1: pid
				"\"DIAGNOSE\" TEXT," + // 2: diagnose
				"\"PRES_NUM\" TEXT," + // 3: presNum
				"\"IMAGE_URL\" TEXT," + // 4: imageUrl
				"\"CREATE_TIME\" INTEGER," + // 5: createTime
				"\"ILLNESS_ID\" TEXT," + // 6: illnessId
				"\"BIZ_TYPE\" INTEGER," + // 7: bizType
				"\"BIZ_ID\" TEXT," + // 8: bizId
				"\"DRUG_IDS\" TEXT," + // 9: drugIds
				"\"STATUS\" INTEGER);"); // 10: status
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		// Without ifExists, dropping a table that is not present raises an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Recipe entity) {
		// Bindings are reset first because null fields are skipped below. If the same statement is
		// bound again, a value left over from the previous entity at a skipped index would
		// otherwise be written in its place.
		stmt.clearBindings();

		String prescriptionId = entity.getPrescriptionId();
		// A null field is left unbound, which SQLite stores as NULL. Indexes are ordinal + 1; for
		// example, pid has ordinal 1 and binds at index 2.
		if (prescriptionId != null) {
			stmt.bindString(1, prescriptionId);
		}

		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}

		String diagnose = entity.getDiagnose();
		if (diagnose != null) {
			stmt.bindString(3, diagnose);
		}

		String presNum = entity.getPresNum();
		if (presNum != null) {
			stmt.bindString(4, presNum);
		}

		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.bindString(5, imageUrl);
		}

		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			// Long and Integer values both go through bindLong, with the Integer widened, so a
			// bizType of 3 is stored as INTEGER 3.
			stmt.bindLong(6, createTime);
		}

		String illnessId = entity.getIllnessId();
		if (illnessId != null) {
			stmt.bindString(7, illnessId);
		}

		Integer bizType = entity.getBizType();
		if (bizType != null) {
			stmt.bindLong(8, bizType);
		}

		String bizId = entity.getBizId();
		if (bizId != null) {
			stmt.bindString(9, bizId);
		}

		String drugIds = entity.getDrugIds();
		if (drugIds != null) {
			stmt.bindString(10, drugIds);
		}

		Integer status = entity.getStatus();
		if (status != null) {
			stmt.bindLong(11, status);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Recipe entity) {
		// Binds the same way as the DatabaseStatement variant but on the platform SQLiteStatement.
		// Both variants must stay in step with each other and with the column order.
		stmt.clearBindings();

		String prescriptionId = entity.getPrescriptionId();
		if (prescriptionId != null) {
			stmt.bindString(1, prescriptionId);
		}

		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}

		String diagnose = entity.getDiagnose();
		if (diagnose != null) {
			stmt.bindString(3, diagnose);
		}

		String presNum = entity.getPresNum();
		if (presNum != null) {
			stmt.bindString(4, presNum);
		}

		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.bindString(5, imageUrl);
		}

		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(6, createTime);
		}

		String illnessId = entity.getIllnessId();
		if (illnessId != null) {
			stmt.bindString(7, illnessId);
		}

		Integer bizType = entity.getBizType();
		if (bizType != null) {
			stmt.bindLong(8, bizType);
		}

		String bizId = entity.getBizId();
		if (bizId != null) {
			stmt.bindString(9, bizId);
		}

		String drugIds = entity.getDrugIds();
		if (drugIds != null) {
			stmt.bindString(10, drugIds);
		}

		Integer status = entity.getStatus();
		if (status != null) {
			stmt.bindLong(11, status);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the first column of this entity's slice of the row, so it is read at offset +
		// 0. A SQL NULL gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Recipe readEntity(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row, so a row carrying other
		// columns first can still be read. Column i is read at offset + i, and a SQL NULL becomes
		// a null field.
		Recipe entity = new Recipe(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // prescriptionId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // diagnose
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // presNum
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // illnessId
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bizType
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bizId
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // drugIds
				cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // status
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, Recipe entity, int offset) {
		// Refills an existing instance in place from the same column positions, overwriting every
		// field, including the key.
		entity.setPrescriptionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDiagnose(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPresNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setIllnessId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setBizType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setBizId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setDrugIds(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final String updateKeyAfterInsert(Recipe entity, long rowId) {
		// The key is the caller-set prescriptionId, so the SQLite rowId of the insert is ignored
		// and the entity is left unchanged.
		return entity.getPrescriptionId();
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public String getKey(Recipe entity) {
		// A null entity yields a null key rather than an exception.
		if (entity != null) {
			return entity.getPrescriptionId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Recipe entity) {
		// Unlike getKey, this calls a method on entity directly, so the argument must be non-null.
		return entity.getPrescriptionId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
