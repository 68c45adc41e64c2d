/*
 * Ties the schema together. SCHEMA_VERSION, the table create and drop helpers, and the
 * registration of every DAO class all meet here. The constructor registers each DAO in
 * daoConfigMap, and newSession hands that map plus the database to a DaoSession, which is how
 * callers reach each DAO. OpenHelper creates all tables when the database file is first made.
 * DevOpenHelper answers a version change by dropping and recreating every table, which discards
 * stored rows. The DAO lists in createAllTables, dropAllTables and the constructor are kept in the
 * same order and must stay in step when a table is added.
 */
package com.quavalix.anxindoctor.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 15): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The database helpers compare this number with the version stored in the database file.
     * Raising it, for example from 15 to 16, makes an existing database go through onUpgrade the
     * next time it is opened.
     */
    public static final int SCHEMA_VERSION = 15;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. With ifNotExists false the first table that
        // already exists makes execSQL fail, and later tables in the list are not created.
        AreaDao.createTable(db, ifNotExists);
        AskAnswerDao.createTable(db, ifNotExists);
        BankDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        BannerEntryDao.createTable(db, ifNotExists);
        BizUnreadDao.createTable(db, ifNotExists);
        BizUpdateTimeDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        DeptDao.createTable(db, ifNotExists);
        DiagnosisillnessDao.createTable(db, ifNotExists);
        DiseaseDao.createTable(db, ifNotExists);
        DocSuggestDao.createTable(db, ifNotExists);
        DoctorDao.createTable(db, ifNotExists);
        DraftDao.createTable(db, ifNotExists);
        DrugDao.createTable(db, ifNotExists);
        DrugChatDao.createTable(db, ifNotExists);
        DrugLogDao.createTable(db, ifNotExists);
        DrugOftenDao.createTable(db, ifNotExists);
        DrugUnreadDao.createTable(db, ifNotExists);
        FastReplyDao.createTable(db, ifNotExists);
        FeedBackDao.createTable(db, ifNotExists);
        HospitalDao.createTable(db, ifNotExists);
        IllnessModelDao.createTable(db, ifNotExists);
        InterrogateDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        PatientDao.createTable(db, ifNotExists);
        PatientGroupDao.createTable(db, ifNotExists);
        ProvinceDao.createTable(db, ifNotExists);
        PushModelDao.createTable(db, ifNotExists);
        RecipeDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SettingItemDao.createTable(db, ifNotExists);
        SickInfoDao.createTable(db, ifNotExists);
        SpeedUnreadDao.createTable(db, ifNotExists);
        SystemGroupDao.createTable(db, ifNotExists);
        TipBeanDao.createTable(db, ifNotExists);
        TitleDao.createTable(db, ifNotExists);
        TreatChatDao.createTable(db, ifNotExists);
        TreatLogDao.createTable(db, ifNotExists);
        TreatUnreadDao.createTable(db, ifNotExists);
        UnreadDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables missing from an older database are skipped rather than
        // raising an error, which DevOpenHelper relies on.
        AreaDao.dropTable(db, ifExists);
        AskAnswerDao.dropTable(db, ifExists);
        BankDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        BannerEntryDao.dropTable(db, ifExists);
        BizUnreadDao.dropTable(db, ifExists);
        BizUpdateTimeDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        DeptDao.dropTable(db, ifExists);
        DiagnosisillnessDao.dropTable(db, ifExists);
        DiseaseDao.dropTable(db, ifExists);
        DocSuggestDao.dropTable(db, ifExists);
        DoctorDao.dropTable(db, ifExists);
        DraftDao.dropTable(db, ifExists);
        DrugDao.dropTable(db, ifExists);
        DrugChatDao.dropTable(db, ifExists);
        DrugLogDao.dropTable(db, ifExists);
        DrugOftenDao.dropTable(db, ifExists);
        DrugUnreadDao.dropTable(db, ifExists);
        FastReplyDao.dropTable(db, ifExists);
        FeedBackDao.dropTable(db, ifExists);
        HospitalDao.dropTable(db, ifExists);
        IllnessModelDao.dropTable(db, ifExists);
        InterrogateDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        PatientDao.dropTable(db, ifExists);
        PatientGroupDao.dropTable(db, ifExists);
        ProvinceDao.dropTable(db, ifExists);
        PushModelDao.dropTable(db, ifExists);
        RecipeDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SettingItemDao.dropTable(db, ifExists);
        SickInfoDao.dropTable(db, ifExists);
        SpeedUnreadDao.dropTable(db, ifExists);
        SystemGroupDao.dropTable(db, ifExists);
        TipBeanDao.dropTable(db, ifExists);
        TitleDao.dropTable(db, ifExists);
        TreatChatDao.dropTable(db, ifExists);
        TreatLogDao.dropTable(db, ifExists);
        TreatUnreadDao.dropTable(db, ifExists);
        UnreadDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database runs onCreate for a new file, or DevOpenHelper's
        // drop-and-recreate when the stored version differs from SCHEMA_VERSION. The session
        // therefore starts either on the existing tables or on empty ones.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and the version. Each registerDaoClass call adds a DaoConfig to
        // daoConfigMap. A DAO not registered here cannot be obtained from sessions made by
        // newSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AreaDao.class);
        registerDaoClass(AskAnswerDao.class);
        registerDaoClass(BankDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(BannerEntryDao.class);
        registerDaoClass(BizUnreadDao.class);
        registerDaoClass(BizUpdateTimeDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(DeptDao.class);
        registerDaoClass(DiagnosisillnessDao.class);
        registerDaoClass(DiseaseDao.class);
        registerDaoClass(DocSuggestDao.class);
        registerDaoClass(DoctorDao.class);
        registerDaoClass(DraftDao.class);
        registerDaoClass(DrugDao.class);
        registerDaoClass(DrugChatDao.class);
        registerDaoClass(DrugLogDao.class);
        registerDaoClass(DrugOftenDao.class);
        registerDaoClass(DrugUnreadDao.class);
        registerDaoClass(FastReplyDao.class);
        registerDaoClass(FeedBackDao.class);
        registerDaoClass(HospitalDao.class);
        registerDaoClass(IllnessModelDao.class);
        registerDaoClass(InterrogateDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(PatientDao.class);
        registerDaoClass(PatientGroupDao.class);
        registerDaoClass(ProvinceDao.class);
        registerDaoClass(PushModelDao.class);
        registerDaoClass(RecipeDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SettingItemDao.class);
        registerDaoClass(SickInfoDao.class);
        registerDaoClass(SpeedUnreadDao.class);
        registerDaoClass(SystemGroupDao.class);
        registerDaoClass(TipBeanDao.class);
        registerDaoClass(TitleDao.class);
        registerDaoClass(TreatChatDao.class);
        registerDaoClass(TreatLogDao.class);
        registerDaoClass(TreatUnreadDao.class);
        registerDaoClass(UnreadDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session, loading the same key again
        // returns the same cached object rather than a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick another identity scope, for example IdentityScopeType.None, so that
        // every load builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a newly created database file has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true and then calling onCreate rebuilds every table at the
            // current version. Any rows stored under the old version are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
