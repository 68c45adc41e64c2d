/*
 * Routes a doctor after start-up or login to the screen that matches the account's audit status,
 * and keeps the stored login config in step with the server. initConfigDao decides from the
 * locally saved config alone. loadDoctorInfo, showLoadingDialog and checkAuditChange fetch the
 * doctor from the server first; the first two end in onLoginSucceeded, which navigates and then
 * saves audit status, id, login flag and mobile into the singleton config. Every path that
 * navigates forwards the extras of the launching intent and then finishes this activity.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.DoctorInfoRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.basic.EditUserInfoActivity;
import com.quavalix.anxindoctor.activity.basic.LoginActivity;
import com.quavalix.anxindoctor.activity.basic.VerifyActivity;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.util.AppEnvironment;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.Config;
import com.quavalix.anxindoctor.vo.RegisterDoctor;
import com.quavalix.eventsdk.EventTracker2;

/**
 * 和登录相关的activity公共父类
 */
public class BaseLoginActivity extends BaseActivity {

    public void initConfigDao() {
        Intent intent = isNotHomePage();
        Config config = new ConfigDao().findSingleton();
        // The current app version is written on every call, whether or not the user is logged in.
        PreferenceUtil.put(getApplicationContext(), "version", AppEnvironment.getInstance().getVersion());
        if (config.isLogin()) {
            // Passes toLogin true, so an audit status outside 0 to 4 sends the user back to the
            // login screen instead of home.
            openByAuditStatus(config.getAuditStatus(), true);
            saveLoginDocId(config.getCurLoginId());
        } else {
            intent.setClass(getApplicationContext(), LoginActivity.class);
            startActivityWithAnim(intent);
        }
        // Runs after either branch, so this screen is closed once the next one has been started.
        finish();
    }

    public Intent isNotHomePage() {
        Intent businessIntent = getIntent();
        Intent intent = new Intent();
        // Returns an empty Intent when the launching intent has no extras; otherwise it copies all
        // of them, so data passed in reaches whichever screen opens next.
        if (businessIntent != null && businessIntent.getExtras() != null) {
            intent.putExtras(businessIntent.getExtras());
        }
        return intent;
    }


    private void openByAuditStatus(int auditStatus, boolean toLogin) {
        Intent intent = isNotHomePage();
        // Status 0 opens VerifyActivity with isBackToLogin set, 1 and 3 open HomeActivity, 2 opens
        // EditUserInfoActivity and 4 opens ExceptionDoctorActivity. Any other value, e.g. 5, goes
        // to LoginActivity when toLogin is true and to HomeActivity when it is false.
        switch (auditStatus) {
            case 0:
                intent.setClass(getApplicationContext(), VerifyActivity.class);
                intent.putExtra("isBackToLogin", true);
                break;
            case 1:
                intent.setClass(getApplicationContext(), HomeActivity.class);
                break;
            case 2:
                intent.setClass(getApplicationContext(), EditUserInfoActivity.class);
                break;
            case 3:
                intent.setClass(getApplicationContext(), HomeActivity.class);
                break;
            case 4:
                intent.setClass(getApplicationContext(), ExceptionDoctorActivity.class);
                break;
            default:
                if (toLogin) {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                } else {
                    intent.setClass(getApplicationContext(), HomeActivity.class);
                }
        }
        startActivity(intent);
    }

    private void onLoginSucceeded(Doctor doctor) {
        // Passes toLogin false: after a successful server fetch, an unknown status still leads
        // home rather than back to login.
        openByAuditStatus(doctor.getAudit_status(), false);
        ConfigDao configDao = new ConfigDao();
        Config config = configDao.findSingleton();
        config.setAuditStatus(doctor.getAudit_status());
        config.setCurLoginId(doctor.get_id());
        config.setLogin(true);
        config.setCurLoginAccount(doctor.getMobile());
        // The saved config now has the login flag set, which is what initConfigDao checks on the
        // next start to skip the login screen.
        configDao.saveSingleton(config);
        saveLoginDocId(doctor.get_id());
        finish();
    }

    /**
     * 保存用户id，用于埋点
     */
    private void saveLoginDocId(String id) {
        // Called on both the restored-login path and the fresh-login path, so tracking receives
        // the id either way.
        EventTracker2.getInstance().putParam(id, "docid");
    }


    /**
     * 加载医生信息
     */
    public void loadDoctorInfo() {
        showDefaultLoading();
        new DoctorInfoRequest(this).execute(new ApiRequest.ResultCallback<Doctor>() {
            @Override
            public void onResult(Throwable error, Doctor result) {
                // Loading is dismissed first; on error nothing else happens and the user stays on
                // this screen.
                dismissLoading();
                if (error == null) {
                    onLoginSucceeded(result);
                }
            }
        });
    }

    /**
     * 加载医生信息，并用注册时填写的资料补全后保存
     */
    public void showLoadingDialog(final String json) {
        showDefaultLoading();
        new DoctorInfoRequest(this).execute(new ApiRequest.ResultCallback<Doctor>() {
            @Override
            public void onResult(Throwable error, Doctor result) {
                dismissLoading();
                if (error == null) {
                    // The registration JSON only fills in fields it actually carries: each id/name
                    // pair is copied only when its name is non-empty, so an empty hospitalName
                    // keeps the server's hospital. If parsing yields null, the server record is
                    // saved unchanged.
                    RegisterDoctor registerDoctor = JsonUtils.fromJson(json, RegisterDoctor.class);
                    if (registerDoctor != null) {
                        if (!TextUtils.isEmpty(registerDoctor.getName())) {
                            result.setName(registerDoctor.getName());
                        }
                        if (!TextUtils.isEmpty(registerDoctor.getDeptName())) {
                            result.setDept(new Dept(registerDoctor.getDeptId(), registerDoctor.getDeptName()));
                        }
                        if (!TextUtils.isEmpty(registerDoctor.getHospitalName())) {
                            result.setHospital(new Hospital(registerDoctor.getHospitalId(), registerDoctor.getHospitalName()));
                        }
                        if (!TextUtils.isEmpty(registerDoctor.getTitleName())) {
                            result.setTitle(new Title(registerDoctor.getTitleId(), registerDoctor.getTitleName()));
                        }
                    }
                    // 保存医生信息
                    DoctorDaoHelper doctorDaoHelper = new DoctorDaoHelper();
                    // Saved locally before onLoginSucceeded navigates away and finishes this
                    // screen.
                    doctorDaoHelper.save(result);
                    onLoginSucceeded(result);
                }
            }
        });

    }

    public void checkAuditChange() {
        showDefaultLoading();
        new DoctorInfoRequest(this).execute(new ApiRequest.ResultCallback<Doctor>() {
            @Override
            public void onResult(Throwable error, Doctor result) {
                dismissLoading();
                if (error == null) {
                    if (result == null) {
                        return;
                    }
                    ConfigDao configDao = new ConfigDao();
                    Config config = configDao.findSingleton();
                    // Compared with the locally stored status; when they are equal nothing happens
                    // and the current screen stays. When they differ, the new status is saved
                    // first so the next start routes the same way, then the matching screen opens
                    // with toLogin false.
                    if (result.getAudit_status() != config.getAuditStatus()) {
                        config.setAuditStatus(result.getAudit_status());
                        configDao.saveSingleton(config);
                        openByAuditStatus(result.getAudit_status(), false);
                        finish();
                    }
                }
            }
        });
    }


}
