/*
 * Keeps one process-wide loader that owns two greenDAO sessions: a shared app database and a
 * per-account database chosen by login id. Each session is opened lazily under the instance lock
 * through getDaoSession, which builds an OpenHelper, opens a writable database and records the
 * helper. Switching accounts opens a new database only when the normalized id differs from
 * mLoginId. clear() drops both sessions and resets the id, so the next getter call reopens them.
 */
package com.quavalix.anxindoctor.db;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.db.entity.DaoMaster;
import com.quavalix.anxindoctor.db.entity.DaoSession;
import com.quavalix.anxindoctor.util.Logger;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类，用来初始化和获取数据库对象
 */
public class DatabaseLoader {
    private static final String TAG = "DatabaseLoader";

    private final String APP_DATABASE_NAME = "anxin_db_";
    private final String DEFAULT_NAME = "default";
    /**
     * The database name becomes the file name with "v4" appended: "anxin_db_" gives "anxin_db_v4",
     * and login "42" gives "42v4".
     */
    private final String DATABASE_NAME_FORMAT = "%sv4";
    private String MY_PWD = "YOUR_DB_PASSWORD";
    private String mLoginId;   //当前开启的账户数据库对应的用户id

    /**
     * Collects every helper opened by getDaoSession; clear() only empties the list.
     */
    private List<OpenHelper> helpers = new ArrayList<>();
    private DaoSession appSession;
    private DaoSession accountSession;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DatabaseLoader instance = new DatabaseLoader();
    }

    private DatabaseLoader() {
    }

    private DaoSession getDaoSession(String dbName) {
        OpenHelper helper = new OpenHelper(AnXinDoctorApp.getContext(), String.format(DATABASE_NAME_FORMAT, dbName));
        // Opening writable runs OpenHelper's create or upgrade logic before the session is built.
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        helpers.add(helper);
        DaoSession session = daoMaster.newSession();
        return session;
    }

    public static DatabaseLoader getInstance() {
        return SingletonHolder.instance;
    }

    public void clear() {
        // Uses the same monitor as the synchronized getters, so clearing cannot interleave with
        // opening a session.
        synchronized (this) {
            try {
                helpers.clear();
                if (appSession != null) {
                    // DaoSession.clear() empties the session's cached entities before the
                    // reference is dropped.
                    appSession.clear();
                    appSession = null;
                }

                if (accountSession != null) {
                    accountSession.clear();
                    accountSession = null;
                }
            } catch (Exception e) {
                Logger.warn(TAG, "close db exception");
                e.printStackTrace();
            }
            // Reset to empty, which never matches a stored name, because empty ids are stored as
            // "default".
            mLoginId = "";
        }
    }

    public synchronized DaoSession getAccountSession() {
        if (accountSession == null) {
            // The doctor id is read only when no account session exists; after that the cached
            // session is returned even if the id changes, so switching accounts goes through
            // initAccountSession.
            accountSession = initAccountSession(ConfigDao.getDoctorId());
        }
        return accountSession;
    }

    public synchronized DaoSession getApplySession() {
        if (appSession == null) {
            appSession = getDaoSession(APP_DATABASE_NAME);
        }
        return appSession;
    }

    public synchronized DaoSession initAccountSession(@NonNull String loginId) {
        Logger.warn(TAG, "init:" + loginId);
        // An empty id is compared as "default". With mLoginId "42", calling with "42" returns the
        // existing session, while calling with "7" opens database "7v4".
        if (accountSession == null || !TextUtils.equals(TextUtils.isEmpty(loginId) ? DEFAULT_NAME : loginId, mLoginId)) {
            String databaseName = loginId;
            if (TextUtils.isEmpty(databaseName)) {
                databaseName = DEFAULT_NAME;
            }
            accountSession = getDaoSession(databaseName);
            // Stores the normalized name so the comparison above matches it next time.
            mLoginId = databaseName;
            Logger.warn(TAG, "initAccountSession:" + databaseName);
        }
        return accountSession;
    }

}
