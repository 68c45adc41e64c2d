/*
 * Reads and writes the current login settings as separate SharedPreferences keys through
 * PreferenceUtils. findSingleton and saveSingleton move four keys together as one Config, and the
 * static methods read or write single keys. Both routes use the same key constants, so a value
 * written by one can be read by the other. The service-call key is not part of the Config
 * snapshot.
 */
package com.quavalix.anxindoctor.db;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.vo.Config;

public class ConfigDao {

    private static final String TAG = ConfigDao.class.getSimpleName();
    private static final String IS_AUTO_LOGIN_KEY = "isAutoLogin";
    private static final String CURRENT_LOGIN_UID = "currentLoginUid";
    private static final String CURRENT_LOGIN_ACCOUNT = "curLoginAccount";
    private static final String AUDIT_STATUS = "auditStatus";
    private static final String SERVICE_CALL = "serviceCall";


    /**
     * Builds a new Config from the stored keys on every call, with nothing cached. Keys never
     * written come back as whatever defaults PreferenceUtils returns.
     */
    public Config findSingleton() {
        Config config = new Config();
        config.setLogin(PreferenceUtils.getBoolean(AnXinDoctorApp.getContext(), IS_AUTO_LOGIN_KEY));
        config.setCurLoginId(PreferenceUtils.getString(AnXinDoctorApp.getContext(), CURRENT_LOGIN_UID));
        config.setCurLoginAccount(PreferenceUtils.getString(AnXinDoctorApp.getContext(), CURRENT_LOGIN_ACCOUNT));
        config.setAuditStatus(PreferenceUtils.getInt(AnXinDoctorApp.getContext(), AUDIT_STATUS));
        return config;
    }

    /**
     * A null config, or preferences that PreferenceUtils cannot supply, makes this a silent no-op.
     * All four keys go into one editor, so apply() stores them together and writes to disk
     * asynchronously.
     */
    public void saveSingleton(Config config) {
        if (config == null) {
            return;
        }
        SharedPreferences sp = PreferenceUtils.getPreferences();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_AUTO_LOGIN_KEY, config.isLogin());
        editor.putString(CURRENT_LOGIN_UID, config.getCurLoginId());
        editor.putString(CURRENT_LOGIN_ACCOUNT, config.getCurLoginAccount());
        editor.putInt(AUDIT_STATUS, config.getAuditStatus());
        editor.apply();
    }

    /**
     * Writes to the account key, the same key that getLoginId and findSingleton's curLoginAccount
     * read. An empty or null id keeps the previous value.
     */
    public void saveLoginId(String loginId) {
        // save only if loginId is not empty
        if (!TextUtils.isEmpty(loginId)) {
            PreferenceUtils.putString(CURRENT_LOGIN_ACCOUNT, loginId);
        }
    }

    public static void saveServiceCall(String serviceCall) {
        // save only if serviceCall is not empty
        if (!TextUtils.isEmpty(serviceCall)) {
            PreferenceUtils.putString(SERVICE_CALL, serviceCall);
        }
    }

    /**
     * Returns "" when the key has never been written.
     */
    public static String getLoginId() {
        return PreferenceUtils.getString(CURRENT_LOGIN_ACCOUNT, "");
    }

    public static String getServiceCall() {
        return PreferenceUtils.getString(SERVICE_CALL, "");
    }

    /**
     * Reads the uid key, which is written only by saveSingleton, not by saveLoginId.
     */
    public static String getDoctorId() {
        return PreferenceUtils.getString(CURRENT_LOGIN_UID, "");
    }
}
