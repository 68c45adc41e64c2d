/*
 * Persists AskAnswer objects in the ASK_ANSWER table through greenDAO's AbstractDao, keyed by the
 * text QUESTION_ID column. Fourteen columns are mapped, one per argument of AskAnswer's
 * 14-argument constructor, and their ordinals 0 to 13 tie together Properties, createTable, the
 * two readEntity methods and the two bindValues methods, whose parameter index is always the
 * ordinal plus one. Loading runs each cursor column through a null check into the constructor or a
 * setter; saving runs each getter through a null check into a bound parameter. AskAnswer fields
 * outside these fourteen, such as name, icon or isAnonymity, are neither stored nor restored here.
 */
package com.quavalix.anxindoctor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AskAnswerDao extends AbstractDao<AskAnswer, String> {
    public static final String TABLENAME = "ASK_ANSWER";

    /**
     * Each Property records ordinal, Java type, field name, whether it is the primary key and the
     * column name; the Java type decides the cursor getter, so Integer fields are read with getInt
     * and Long ones with getLong, although SQL declares all of them INTEGER.
     */
    public static class Properties {
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property QuestionDes = new Property(1, String.class, "questionDes", false, "QUESTION_DES");
        public final static Property DefaultAnswerType = new Property(2, Integer.class, "defaultAnswerType", false, "DEFAULT_ANSWER_TYPE");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property QuestionType = new Property(4, Integer.class, "questionType", false, "QUESTION_TYPE");
        public final static Property AnswerType = new Property(5, Integer.class, "answerType", false, "ANSWER_TYPE");
        public final static Property AnswerDes = new Property(6, String.class, "answerDes", false, "ANSWER_DES");
        public final static Property VoiceTimes = new Property(7, Integer.class, "voiceTimes", false, "VOICE_TIMES");
        public final static Property PraiseCount = new Property(8, Integer.class, "praiseCount", false, "PRAISE_COUNT");
        public final static Property ViewCount = new Property(9, Integer.class, "viewCount", false, "VIEW_COUNT");
        public final static Property AskTime = new Property(10, Long.class, "askTime", false, "ASK_TIME");
        public final static Property AnswerTime = new Property(11, Long.class, "answerTime", false, "ANSWER_TIME");
        public final static Property RemainTimes = new Property(12, Long.class, "remainTimes", false, "REMAIN_TIMES");
        public final static Property VoiceFileName = new Property(13, String.class, "voiceFileName", false, "VOICE_FILE_NAME");
    }


    public AskAnswerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * The session variant also hands the owning DaoSession to the base class; both constructors
     * pass their configuration straight to AbstractDao.
     */
    public AskAnswerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Choosing the prefix here lets one method serve both first-time creation and repeatable
        // startup; with ifNotExists false, an existing table makes the CREATE TABLE statement
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only QUESTION_ID carries PRIMARY KEY NOT NULL; every other column accepts NULL, which
        // the null-skipping binds below depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"ASK_ANSWER\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"QUESTION_DES\" TEXT," + // 1: questionDes
                "\"DEFAULT_ANSWER_TYPE\" INTEGER," + // 2: defaultAnswerType
                "\"STATUS\" INTEGER," + // 3: status
                "\"QUESTION_TYPE\" INTEGER," + // 4: questionType
                "\"ANSWER_TYPE\" INTEGER," + // 5: answerType
                "\"ANSWER_DES\" TEXT," + // 6: answerDes
                "\"VOICE_TIMES\" INTEGER," + // 7: voiceTimes
                "\"PRAISE_COUNT\" INTEGER," + // 8: praiseCount
                "\"VIEW_COUNT\" INTEGER," + // 9: viewCount
                "\"ASK_TIME\" INTEGER," + // 10: askTime
                "\"ANSWER_TIME\" INTEGER," + // 11: answerTime
                "\"REMAIN_TIMES\" INTEGER," + // 12: remainTimes
                "\"VOICE_FILE_NAME\" TEXT);"); // 13: voiceFileName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "ASK_ANSWER", which does nothing when
        // the table is absent; with false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASK_ANSWER\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AskAnswer entity) {
        // A null entity yields a null key rather than being dereferenced.
        if (entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AskAnswer entity) {
        // The key is assigned by the application, not by SQLite, so an entity counts as keyed as
        // soon as questionId is set, whether or not it has been saved.
        return entity.getQuestionId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that instances can have their fields rewritten after loading,
        // which the three-argument readEntity below does.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset + 0;
        // with offset 0 it is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AskAnswer readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's order exactly; for a row at offset 0 whose
        // STATUS is 2, cursor.getInt(3) yields 2 and it lands in status, while a NULL STATUS stays
        // null because isNull is checked first.
        AskAnswer entity = new AskAnswer(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // questionId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionDes
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // defaultAnswerType
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // questionType
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // answerType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answerDes
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // voiceTimes
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // praiseCount
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // viewCount
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // askTime
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // answerTime
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // remainTimes
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // voiceFileName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AskAnswer entity, int offset) {
        // Fills an existing instance column by column and overwrites every persisted field,
        // setting it to null where the column is NULL; fields outside the fourteen columns are
        // left untouched.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionDes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefaultAnswerType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setQuestionType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAnswerType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAnswerDes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVoiceTimes(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPraiseCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setViewCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAskTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setAnswerTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRemainTimes(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setVoiceFileName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AskAnswer entity) {
        // Clearing is needed because the statement is reused across entities; a null field is
        // skipped below, and only this clear makes it go in as NULL rather than keeping the last
        // entity's value.
        stmt.clearBindings();

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }

        String questionDes = entity.getQuestionDes();
        if (questionDes != null) {
            stmt.bindString(2, questionDes);
        }

        Integer defaultAnswerType = entity.getDefaultAnswerType();
        if (defaultAnswerType != null) {
            // Integer values widen to long for bindLong, e.g. defaultAnswerType 1 is bound as 1L
            // at parameter 3, matching column ordinal 2.
            stmt.bindLong(3, defaultAnswerType);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(5, questionType);
        }

        Integer answerType = entity.getAnswerType();
        if (answerType != null) {
            stmt.bindLong(6, answerType);
        }

        String answerDes = entity.getAnswerDes();
        if (answerDes != null) {
            stmt.bindString(7, answerDes);
        }

        Integer voiceTimes = entity.getVoiceTimes();
        if (voiceTimes != null) {
            stmt.bindLong(8, voiceTimes);
        }

        Integer praiseCount = entity.getPraiseCount();
        if (praiseCount != null) {
            stmt.bindLong(9, praiseCount);
        }

        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(10, viewCount);
        }

        Long askTime = entity.getAskTime();
        if (askTime != null) {
            // Long fields bind directly; askTime is parameter 11 because its ordinal is 10.
            stmt.bindLong(11, askTime);
        }

        Long answerTime = entity.getAnswerTime();
        if (answerTime != null) {
            stmt.bindLong(12, answerTime);
        }

        Long remainTimes = entity.getRemainTimes();
        if (remainTimes != null) {
            stmt.bindLong(13, remainTimes);
        }

        String voiceFileName = entity.getVoiceFileName();
        if (voiceFileName != null) {
            stmt.bindString(14, voiceFileName);
        }
    }


    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AskAnswer entity, long rowId) {
        // Since the key is questionId rather than the SQLite rowid, the rowId passed in is ignored
        // and the existing questionId is returned.
        return entity.getQuestionId();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AskAnswer entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper; the two must be changed together with the same parameter indexes, or rows
        // written through one path will store different columns from rows written through the
        // other.
        stmt.clearBindings();

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }

        String questionDes = entity.getQuestionDes();
        if (questionDes != null) {
            stmt.bindString(2, questionDes);
        }

        Integer defaultAnswerType = entity.getDefaultAnswerType();
        if (defaultAnswerType != null) {
            stmt.bindLong(3, defaultAnswerType);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(5, questionType);
        }

        Integer answerType = entity.getAnswerType();
        if (answerType != null) {
            stmt.bindLong(6, answerType);
        }

        String answerDes = entity.getAnswerDes();
        if (answerDes != null) {
            stmt.bindString(7, answerDes);
        }

        Integer voiceTimes = entity.getVoiceTimes();
        if (voiceTimes != null) {
            stmt.bindLong(8, voiceTimes);
        }

        Integer praiseCount = entity.getPraiseCount();
        if (praiseCount != null) {
            stmt.bindLong(9, praiseCount);
        }

        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(10, viewCount);
        }

        Long askTime = entity.getAskTime();
        if (askTime != null) {
            stmt.bindLong(11, askTime);
        }

        Long answerTime = entity.getAnswerTime();
        if (answerTime != null) {
            stmt.bindLong(12, answerTime);
        }

        Long remainTimes = entity.getRemainTimes();
        if (remainTimes != null) {
            stmt.bindLong(13, remainTimes);
        }

        String voiceFileName = entity.getVoiceFileName();
        if (voiceFileName != null) {
            stmt.bindString(14, voiceFileName);
        }
    }
}
