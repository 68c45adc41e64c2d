/*
 * SQLite open helper for the greenDAO schema that applies version upgrades one step at a time.
 * onUpgrade walks each version from oldVersion up to newVersion; the known steps drop and recreate
 * the affected tables, which discards their rows, or add new tables. The first version without a
 * case hands the whole remaining range to DevOpenHelper's own upgrade. execSQL runs a single
 * statement in its own transaction, and addColumn and initPatientUpdateTime build statements for
 * it.
 */
package com.quavalix.anxindoctor.db;

import android.content.Context;

import com.quavalix.anxindoctor.db.entity.BannerEntryDao;
import com.quavalix.anxindoctor.db.entity.ChatDao;
import com.quavalix.anxindoctor.db.entity.DaoMaster;
import com.quavalix.anxindoctor.db.entity.DraftDao;
import com.quavalix.anxindoctor.db.entity.DrugChatDao;
import com.quavalix.anxindoctor.db.entity.DrugDao;
import com.quavalix.anxindoctor.db.entity.DrugLogDao;
import com.quavalix.anxindoctor.db.entity.MessageDao;
import com.quavalix.anxindoctor.db.entity.PatientDao;
import com.quavalix.anxindoctor.db.entity.PatientGroupDao;
import com.quavalix.anxindoctor.db.entity.RecipeDao;
import com.quavalix.anxindoctor.db.entity.SpeedUnreadDao;

import org.greenrobot.greendao.database.Database;

public class OpenHelper extends DaoMaster.DevOpenHelper {

    private static String TAG = OpenHelper.class.getSimpleName();

    public OpenHelper(Context context, String name) {
        // A null cursor factory selects SQLite's default.
        super(context, name, null);
    }


    private void addColumn(Database db, String table, String column, String type) {
        // For table T, column C and type INTEGER this yields "ALTER TABLE T ADD C INTEGER".
        String sql = String.format("ALTER TABLE %s ADD %s %s", table, column, type);
        execSQL(db, sql);
    }

    private void execSQL(Database db, String sql) {
        // If the statement throws, success is never marked, so endTransaction rolls it back and
        // the exception propagates.
        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void initPatientUpdateTime(Database db) {
        // 重置患者数据的更新时间
        String sql = String.format("UPDATE BIZ_UPDATE_TIME SET UPDATE_TIME = 0 WHERE BIZ_ID = '%s'", "patient_min_time");
        execSQL(db, sql);
    }


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // i is the version being upgraded from: going from 9 to 12 runs cases 9, 10 and 11.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 7:
                    // dropTable with true adds IF EXISTS; createTable with false issues a plain
                    // CREATE TABLE.
                    BannerEntryDao.dropTable(db, true);
                    BannerEntryDao.createTable(db, false);
                    break;
                case 8:
                    ChatDao.dropTable(db, true);
                    ChatDao.createTable(db, false);
                    MessageDao.dropTable(db, true);
                    MessageDao.createTable(db, false);
                    DraftDao.dropTable(db, true);
                    DraftDao.createTable(db, false);
                    break;
                case 9:
                    ChatDao.dropTable(db, true);
                    ChatDao.createTable(db, false);
                    break;
                case 10:
                // Versions 10 and 11 share these steps, so an upgrade that crosses both rebuilds
                // the patient tables twice.
                case 11:
                    PatientDao.dropTable(db, true);
                    PatientDao.createTable(db, false);
                    PatientGroupDao.dropTable(db, true);
                    PatientGroupDao.createTable(db, false);
                    initPatientUpdateTime(db);
                    break;
                case 12:
                    // The two drug chat and log tables are only created here, while the existing
                    // Drug table is dropped and rebuilt.
                    DrugChatDao.createTable(db, false);
                    DrugLogDao.createTable(db, false);
                    DrugDao.dropTable(db, true);
                    DrugDao.createTable(db, false);
                    break;
                case 13:
                    SpeedUnreadDao.createTable(db, false);
                    break;
                case 14:
                    RecipeDao.dropTable(db, true);
                    RecipeDao.createTable(db, false);
                    DrugDao.dropTable(db, true);
                    DrugDao.createTable(db, false);
                    break;
                default:
                    // Any unlisted version, such as below 7 or 15 and up, passes the full original
                    // range to DevOpenHelper. The return ends the loop, so upgrading from 5 to 14
                    // runs none of the cases above.
                    super.onUpgrade(db, oldVersion, newVersion);
                    return;
            }
        }
    }
}
