/*
 * Reads and writes login-related settings in shared preferences through PreferenceUtils, under
 * fixed key strings. The static getters return the stored doctor uid, login account and service
 * call value, with "" as the default. The instance methods copy the auto-login flag, uid, account
 * and audit status into a Config and back again. saveSingleton writes those four keys in one
 * editor batch. saveLoginId and saveServiceCall ignore empty input, so those two can never
 * overwrite a stored value with a blank one.
 */
package com.quavalix.anxindoctor.biz.common.db;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.vo.Config;

/**
 * 公共信息Dao
 */
public class ConfigDao {
    private static final String TAG = "ConfigDao";
    private static final String IS_AUTO_LOGIN_KEY = "isAutoLogin";
    private static final String CURRENT_LOGIN_UID = "currentLoginUid";
    private static final String CURRENT_LOGIN_ACCOUNT = "curLoginAccount";
    private static final String AUDIT_STATUS = "auditStatus";
    private static final String SERVICE_CALL = "serviceCall";

    /**
     * Reads the same key that findSingleton copies into curLoginId, so the doctor id and the login
     * uid are the same stored value.
     */
    public static String getDoctorId() {
        return PreferenceUtils.getString(CURRENT_LOGIN_UID, "");
    }

    public static String getLoginId() {
        return PreferenceUtils.getString(CURRENT_LOGIN_ACCOUNT, "");
    }

    public static String getServiceCall() {
        return PreferenceUtils.getString(SERVICE_CALL, "");
    }

    public static void saveServiceCall(String serverCall) {
        // Null or empty input is skipped, so the previous value stays in place.
        if (!TextUtils.isEmpty(serverCall)) {
            PreferenceUtils.putString(SERVICE_CALL, serverCall);
        }
    }

    public Config findSingleton() {
        Config config = new Config();
        // These single-argument getters use whatever defaults PreferenceUtils applies, unlike the
        // static getters above, which pass "" explicitly.
        config.setLogin(PreferenceUtils.getBoolean(IS_AUTO_LOGIN_KEY));
        config.setCurLoginId(PreferenceUtils.getString(CURRENT_LOGIN_UID));
        config.setCurLoginAccount(PreferenceUtils.getString(CURRENT_LOGIN_ACCOUNT));
        config.setAuditStatus(PreferenceUtils.getInt(AUDIT_STATUS));
        return config;
    }

    /**
     * 保存登录账号
     */
    public void saveLoginId(String loginId) {
        if (!TextUtils.isEmpty(loginId)) {
            PreferenceUtils.putString(CURRENT_LOGIN_ACCOUNT, loginId);
        }
    }

    public void saveSingleton(Config singleton) {
        // A null Config is ignored rather than clearing the stored settings.
        if (singleton == null) {
            return;
        }
        SharedPreferences sp = PreferenceUtils.getPreferences();
        // If PreferenceUtils has no preferences available, nothing is written and no error is
        // raised.
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(IS_AUTO_LOGIN_KEY, singleton.isLogin());
            editor.putString(CURRENT_LOGIN_UID, singleton.getCurLoginId());
            editor.putString(CURRENT_LOGIN_ACCOUNT, singleton.getCurLoginAccount());
            editor.putInt(AUDIT_STATUS, singleton.getAuditStatus());
            // apply writes all four keys as one batch, and the disk write happens asynchronously.
            editor.apply();
        }
    }
}
