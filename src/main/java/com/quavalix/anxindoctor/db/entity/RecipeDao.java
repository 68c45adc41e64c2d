package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import h.b.b.a_2;
import h.b.b.i_2;
import h.b.b.m.c_2;

/**
 * DAO for table "RECIPE".
 */
public class RecipeDao extends a_2<Recipe, String> {

	/**
	 * Must match the quoted table name in createTable and dropTable.
	 */
	public static final String TABLENAME = "RECIPE";

	/**
	 * Properties of entity Recipe.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal equals the column offset read in readEntity and is one below the bind index
		 * in bindValues, so a reordering here must be repeated in createTable, both bindValues and
		 * both readEntity methods. Only PrescriptionId is flagged true, matching the PRIMARY KEY
		 * column.
		 */
		public final static i_2 PrescriptionId = new i_2(0, String.class, "prescriptionId", true, "PRESCRIPTION_ID");
		public final static i_2 Pid = new i_2(1, String.class, "pid", false, "PID");
		public final static i_2 Diagnose = new i_2(2, String.class, "diagnose", false, "DIAGNOSE");
		public final static i_2 PresNum = new i_2(3, String.class, "presNum", false, "PRES_NUM");
		public final static i_2 ImageUrl = new i_2(4, String.class, "imageUrl", false, "IMAGE_URL");
		public final static i_2 CreateTime = new i_2(5, Long.class, "createTime", false, "CREATE_TIME");
		public final static i_2 IllnessId = new i_2(6, String.class, "illnessId", false, "ILLNESS_ID");
		public final static i_2 BizType = new i_2(7, Integer.class, "bizType", false, "BIZ_TYPE");
		public final static i_2 BizId = new i_2(8, String.class, "bizId", false, "BIZ_ID");
		public final static i_2 DrugIds = new i_2(9, String.class, "drugIds", false, "DRUG_IDS");
		public final static i_2 Status = new i_2(10, Integer.class, "status", false, "STATUS");
	}


	public RecipeDao(h.b.b.o.a_2 config) {
		super(config);
	}

	public RecipeDao(h.b.b.o.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(h.b.b.m.a_2 db, boolean ifNotExists) {
		// With ifNotExists false, SQLite raises an error if the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// PRESCRIPTION_ID is TEXT PRIMARY KEY NOT NULL, so a Recipe without a prescriptionId
		// cannot be inserted.
		db.b("CREATE TABLE " + constraint + "\"RECIPE\" (" +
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
	public static void dropTable(h.b.b.m.a_2 db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE\"";
		db.b(sql);
	}

	/**
	 * Mirrors the SQLiteStatement overload index for index; a null field is skipped, so nothing is
	 * bound at its index.
	 */
	@Override
	protected final void bindValues(c_2 stmt, Recipe entity) {
		stmt.g();

		String prescriptionId = entity.getPrescriptionId();
		if (prescriptionId != null) {
			stmt.b(1, prescriptionId);
		}

		String pid = entity.getPid();
		if (pid != null) {
			stmt.b(2, pid);
		}

		String diagnose = entity.getDiagnose();
		if (diagnose != null) {
			stmt.b(3, diagnose);
		}

		String presNum = entity.getPresNum();
		if (presNum != null) {
			stmt.b(4, presNum);
		}

		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.b(5, imageUrl);
		}

		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.d(6, createTime);
		}

		String illnessId = entity.getIllnessId();
		if (illnessId != null) {
			stmt.b(7, illnessId);
		}

		Integer bizType = entity.getBizType();
		if (bizType != null) {
			stmt.d(8, bizType);
		}

		String bizId = entity.getBizId();
		if (bizId != null) {
			stmt.b(9, bizId);
		}

		String drugIds = entity.getDrugIds();
		if (drugIds != null) {
			stmt.b(10, drugIds);
		}

		Integer status = entity.getStatus();
		if (status != null) {
			stmt.d(11, status);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Recipe entity) {
		// Bindings stay on a reused statement, so clearing first makes a skipped null field NULL
		// instead of the previous entity's value.
		stmt.clearBindings();

		// A null prescriptionId leaves index 1 NULL, which the NOT NULL key column rejects.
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
			// bizType is widened to long here but read back with getInt, so only int values
			// round-trip.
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
		// The offset shifts every column; with offset 3 the key comes from column 3 and status
		// from column 13.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Recipe readEntity(Cursor cursor, int offset) {
		// Argument order must match the property ordinals. The isNull checks keep SQL NULL as Java
		// null rather than the 0 that getLong and getInt return.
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
		// Overwrites every field of the given instance, setting null where the column is NULL.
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
		// The key is the caller-supplied prescriptionId; rowId is not used.
		return entity.getPrescriptionId();
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public String getKey(Recipe entity) {
		if (entity != null) {
			return entity.getPrescriptionId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Recipe entity) {
		// Unlike getKey, a null entity throws NullPointerException here.
		return entity.getPrescriptionId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
