/*
 * Decides where the app goes after startup, login or a doctor-info refresh, using the stored
 * Config singleton and the doctor's audit status, and performs logout. attachActivity must be
 * called first, because navigation, progress bars and finishing all go through mActivity. A login
 * completes in startAndSaveConfig, which routes by status, records the session in Config and
 * resets the logout flags. doLogout undoes this on a background thread and then opens
 * LoginActivity.
 */
package com.quavalix.anxindoctor.biz.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.SwitchFlags;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.http.HttpConfig;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Config;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;
import com.quavalix.anxindoctor.vo.RegisterDoctor;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/login/service")
public class LoginServiceImpl implements LoginService {
    /**
     * Null until attachActivity is called, so no method that shows progress, navigates or finishes
     * may run before that.
     */
    private BaseActivity mActivity;

    /**
     * These fields are package-private rather than private, so the injector class in this package
     * can assign them directly. doLogout uses this one to unbind push.
     */
    @Autowired
    CommonCmdService commonCmdService;

    @Autowired
    HomeService homeService;

    /**
     * Injection is requested here, before any method can read homeService or commonCmdService.
     */
    public LoginServiceImpl() {
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Blanks the login id and clears the login flag, so isLogin and startByLocal then treat the
     * app as signed out.
     */
    private void clearConfig() {
        ConfigDao dao = new ConfigDao();
        Config config = dao.findSingleton();
        config.setCurLoginId("");
        config.setLogin(false);
        dao.saveSingleton(config);
    }

    /**
     * Handles a doctor-info result. On an error, or when the fetched status equals the stored one,
     * it only closes the progress bar and stays on the current page. A changed status is saved,
     * routed and followed by finish; for example, stored 0 and fetched 2 saves 2 and opens the
     * editUser page.
     */
    private void handleAuditStatus(Throwable throwable, Doctor doctor) {
        mActivity.closeProgressBar();
        if (throwable == null) {
            ConfigDao dao = new ConfigDao();
            Config config = dao.findSingleton();
            int curStatus = config.getAuditStatus();
            if (doctor.getAudit_status() != curStatus) {
                config.setAuditStatus(doctor.getAudit_status());
                dao.saveSingleton(config);
                startActivityByStatus(doctor.getAudit_status(), false);
                mActivity.finish();
            }
        }
    }

    /**
     * When the fetch succeeded and the status is 2, the name, department, hospital and title from
     * the JSON overwrite the fetched doctor's values before it is saved. Blank JSON fields keep
     * the fetched values. Login finishes even if the JSON fails to parse, and on a fetch error
     * only the progress bar is closed.
     */
    private void saveRegisterInfoAndStart(final String json, Throwable throwable, Doctor doctor) {
        mActivity.closeProgressBar();
        if (throwable == null) {
            RegisterDoctor registerDoctor = JsonParseUtils.parseObject(json, RegisterDoctor.class);
            if (registerDoctor != null) {
                if (doctor.getAudit_status() == 2) {
                    if (!TextUtils.isEmpty(registerDoctor.getName())) {
                        doctor.setName(registerDoctor.getName());
                    }
                    if (!TextUtils.isEmpty(registerDoctor.getDeptName())) {
                        doctor.setDept(new Dept(registerDoctor.getDeptId(), registerDoctor.getDeptName()));
                    }
                    if (!TextUtils.isEmpty(registerDoctor.getHospitalName())) {
                        doctor.setHospital(new Hospital(registerDoctor.getHospitalId(), registerDoctor.getHospitalName()));
                    }
                    if (!TextUtils.isEmpty(registerDoctor.getTitleName())) {
                        doctor.setTitle(new Title(registerDoctor.getTitleId(), registerDoctor.getTitleName()));
                    }
                    RouterManager.getInstance().getService(MeModule.class).getMeDaoService().saveDoctor(doctor);
                }
            }
            startAndSaveConfig(doctor);
        }
    }

    /**
     * Copies the current activity's launch extras into a new Intent so the next page receives
     * them. With no extras, it returns an empty Intent.
     */
    private Intent newIntent() {
        Intent srcIntent = mActivity.getIntent();
        Intent newIntent = new Intent();
        if (srcIntent.getExtras() != null) {
            newIntent.putExtras(srcIntent.getExtras());
        }
        return newIntent;
    }

    /**
     * fromLocal matters only for statuses that match no case. From local Config such a status
     * returns to login, while from the server it opens the main page; for example, status 7 with
     * fromLocal true calls startLogin.
     */
    private void startActivityByStatus(int status, boolean fromLocal) {
        Intent intent = newIntent();
        switch (status) {
            case 0:
                intent.putExtra("isBackToLogin", true);
                toPageByPath("/login/view/verify", intent.getExtras());
                break;
            case 2:
                toPageByPath("/login/view/editUser", intent.getExtras());
                break;
            case 1:
                homeService.startMain(mActivity, intent.getExtras());
                break;
            case 3:
                homeService.startMain(mActivity, intent.getExtras());
                break;
            case 4:
                startException();
                break;
            default:
                if (fromLocal) {
                    startLogin();
                } else {
                    homeService.startMain(mActivity, intent.getExtras());
                }
                break;
        }
        HttpConfig.refreshDocId();
    }

    private void startAndSaveConfig(Doctor d) {
        // Navigation starts before Config is updated. The activity is finished only at the end,
        // after the session is saved and the id is reported.
        startActivityByStatus(d.getAudit_status(), false);
        ConfigDao dao = new ConfigDao();
        Config config = dao.findSingleton();
        config.setAuditStatus(d.getAudit_status());
        config.setCurLoginId(d.get_id());
        config.setLogin(true);
        config.setCurLoginAccount(d.getMobile());
        dao.saveSingleton(config);
        // A new session: the next logout (or forced logout) must run again.
        SwitchFlags.loggingOut = false;
        BaseActivity.isLoggingOut = false;
        EventTracker.reportDoctorId(d.get_id());
        mActivity.finish();
    }

    @Override
    public void attachActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void checkDoctorStatus() {
        // This progress bar is closed in handleAuditStatus whatever the fetch result.
        mActivity.startProgressBar();
        MeService meService = RouterManager.getInstance().getService(MeModule.class).getMeService();
        meService.getDoctorInfo((throwable, doctor) -> handleAuditStatus(throwable, doctor));
    }


    @Override
    public void doLogout(final BaseActivity activity) {
        // The flag makes logout run once: another call while it is set does nothing. Only
        // startAndSaveConfig clears it, on the next login.
        if (!SwitchFlags.loggingOut) {
            SwitchFlags.loggingOut = true;
            activity.startProgressBar("正在退出...");
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // This runs off the main thread. It clears the doctor id, unbinds push, wipes
                    // the database and Config, and then releases and reinitialises the router.
                    HttpConfig.resetDocId();
                    commonCmdService.boundPush(false);
                    DatabaseLoader.getInstance().clear();
                    clearConfig();
                    RouterManager.release();
                    RouterManager.init();
                    try {
                        // The one-second sleep delays onPostExecute, so the exit progress bar
                        // stays visible at least that long. An interrupt only prints the stack
                        // trace.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // onPostExecute runs on the main thread, where the dialog and the activities
                    // are handled.
                    super.onPostExecute(result);
                    activity.closeProgressBar();
                    // Other activities are closed first, and this one starts LoginActivity before
                    // finishing itself.
                    finishActivity(activity);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                }
            }.execute();
        }
    }

    /**
     * 关闭其它页面
     */
    private void finishActivity(Activity activity) {
        AnXinDoctorApp.getInstance().finishOtherActivities(activity);
    }

    @Override
    public void finishActivity() {
        AnXinDoctorApp.getInstance().finishAllActivities();
    }

    @Override
    public boolean isLogin() {
        // Reads the stored Config on every call, so the result reflects clearConfig and
        // startAndSaveConfig at once.
        ConfigDao dao = new ConfigDao();
        Config config = dao.findSingleton();
        if (config.isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startAppForNetUpdateDoctor(final String json) {
        mActivity.startProgressBar();
        // Gets MeService directly by class, whereas checkDoctorStatus goes through MeModule. Both
        // handlers close the progress bar.
        MeService meService = RouterManager.getInstance().getService(MeService.class);
        meService.getDoctorInfo((throwable, doctor) -> saveRegisterInfoAndStart(json, throwable, doctor));
    }

    @Override
    public void startByLocal() {
        ConfigDao dao = new ConfigDao();
        Config config = dao.findSingleton();
        PreferenceUtils.putString(mActivity, "version", AppManager.getInstance().getVersionName());
        if (config.isLogin()) {
            startActivityByStatus(config.getAuditStatus(), true);
            EventTracker.reportDoctorId(ConfigDao.getDoctorId());
        } else {
            startLogin();
        }
        mActivity.finish();
    }

    @Override
    public void startChangePassword() {
        toPageByPath("/login/view/changePassword", null);
    }

    @Override
    public void startCompleteClaimInfo(int type, DoctorClaimInfo doctorClaimInfo, String mobile) {
        Bundle bundle = new Bundle();
        // Type 1 passes the full claim record and type 2 passes only the mobile string. Any other
        // type sends just the type value.
        if (type == 1) {
            bundle.putParcelable("doctor_claim_info", doctorClaimInfo);
        } else if (type == 2) {
            bundle.putString("claim_doctor_name", mobile);
        }
        bundle.putInt("type", type);
        toPageByPath("/login/view/completeClaimInfo", bundle);
    }

    @Override
    public void startException() {
        toPageByPath("/login/view/exception", null);
    }

    @Override
    public void startLogin() {
        toPageByPath("/login/view/login", null);
    }

    @Override
    public void startSelectOneSelf(List<DoctorClaimInfo> doctorClaimInfoList, String mobile) {
        Bundle bundle = new Bundle();
        // The list must be an ArrayList; any other List implementation makes this cast throw
        // ClassCastException.
        bundle.putParcelableArrayList("doctor_claim_info_list", (ArrayList<? extends Parcelable>) doctorClaimInfoList);
        bundle.putString("claim_doctor_name", mobile);
        toPageByPath("/login/view/selectOneSelf", bundle);
    }

    @Override
    public void toGuide(Intent img) {
        // Only the extras of the given Intent are forwarded; its action and component are not.
        toPageByPath("/login/view/guide", img.getExtras());
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        // Every page change in this class ends here, so the paths and bundle keys must match what
        // the target pages read.
        RouterManager.getInstance().navigate(path, bundle);
    }
}
