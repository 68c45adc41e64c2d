/*
 * Runs the launch screen. On first launch it shows a policy dialog; once the user agrees and
 * permissions are granted, it sets up storage, fetches start banners and reports activity. Two
 * seconds later it routes to the guide, a start banner page or the normal entry. Agreement is kept
 * under isAgreePolicy, so later launches skip the dialog and go straight to the permission
 * request. The PermissionHelper made in initPermission gets its results through
 * onRequestPermissionsResult and calls back into initApp.
 */
package com.quavalix.anxindoctor.biz.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumUtils;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.UpdateDialogHelper;
import com.quavalix.anxindoctor.util.WebLinkSpan;

import java.util.List;

@Route(path = "/home/view/splash")
public class SplashActivity extends BaseActivity {

    /**
     * Posts to the thread that builds the activity. The delayed navigateNext is not removed
     * anywhere in this class, which is why navigateNext checks isFinishing.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by initPermission; onRequestPermissionsResult dereferences it, so results must
     * arrive after a request has been made.
     */
    private PermissionHelper permissionHelper;

    @Autowired
    LoginService loginService;
    @Autowired
    BannerCmdService bannerCmdService;
    @Autowired
    HomeCmdService homeCmdService;
    @Autowired
    CommonCmdService commonCmdService;

    @Autowired(name = "/banner/dao/bannerDao")
    BannerDaoService bannerDaoService;


    /**
     * Starts a fetch for each banner with a non-empty image URL; the callback ignores both the
     * error and the file.
     */
    private void downLoadImage(List<Banner> banners) {
        for (Banner banner : banners) {
            if (!TextUtils.isEmpty(banner.getImageUrl())) {
                commonCmdService.fetchFile(banner.getImageUrl(), 1, (e, file) -> {

                });
            }
        }

    }

    private void getStartBanner() {
        bannerCmdService.getStartAppBannerCmd((e, list) -> {
            onStartBannerLoaded(e, list);
        });
    }

    private void onStartBannerLoaded(Throwable e, List<Banner> list) {
        if (e != null) {
            return;
        }
        downLoadImage(list);
    }

    /**
     * Runs only after permission is granted. startApp only schedules navigation, so the banner
     * fetch, reports and media scan here run during the two-second wait.
     */
    private void initApp() {
        StorageUtils.initDirs();
        startApp();
        getStartBanner();
        homeCmdService.reportActive();
        homeCmdService.getBaseConfig();
        AlbumUtils.scanMedia(mActivity.getApplicationContext());
    }

    private void initData() {
        // Resets the static update flag each time a task-root splash is created.
        UpdateDialogHelper.hasNewVersion = false;
        loginService.attachActivity(this);

    }


    private void initPermission(PermissionCallback callback) {
        permissionHelper = new PermissionHelper(this, callback);
        permissionHelper.requestPermission(1);
    }

    private void initView() {
        ImageView iv_bg = findById(R.id.iv_bg);
        ImageUtils.loadResOnly(getApplicationContext(), R.drawable.splash_backgroud, iv_bg);
    }

    /**
     * 用户选择【拒绝】和【同意】后，对应的处理
     */
    private void onPolicyChoice(DialogInterface dialog, int which) {
        // The negative button is the branch that records agreement and goes on; any other button
        // closes this screen.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            PreferenceUtils.putBoolean("isAgreePolicy", true);

            initPermission(new PermissionCallback(mActivity) {
                @Override
                public void onGranted(int requestCode) {
                    // SDKs are set up here only on a first-time agreement; the already-agreed path
                    // in showAgreePolicyDialog calls initApp alone.
                    AnXinDoctorApp.getInstance().initSdksIfAgreed();
                    initApp();
                }
            });

        } else {
            finish();
        }
    }

    /**
     * 跳转到引导页、启动广告页，或由 loginService 本地启动
     */
    private void navigateNext() {
        if (isFinishing()) return;
        // When AppUtils reports that the saved version is not current, the report-update flag is
        // cleared and the guide is shown instead of any banner.
        if (!AppUtils.isSavedVersionCurrent()) {
            PreferenceUtils.putBoolean(Constants.getReportUpdateKey(), false);
            loginService.toGuide(getIntent());
        } else {
            Banner startBanner = bannerDaoService.findStartBanner();
            long startTime = PreferenceUtils.getLong("start_banner_time", 0L);
            // The banner page needs all four: a stored banner, its image downloaded, a last-shown
            // time that is not today, and an app version at least the banner's minimum
            // (compareVersion >= 0).
            if (startBanner != null && Banner.isBannerImageDownLoad(startBanner) && !DateUtils.isToday(startTime) &&
                    AppUtils.compareVersion(AppManager.getInstance().getVersionName(), startBanner.getMinVer()) >= 0) {
                loginService.toPageByPath("/home/view/startBanner", null);
                // Stored in seconds, not milliseconds; this is the value the isToday check above
                // reads on later launches.
                PreferenceUtils.putLong("start_banner_time", System.currentTimeMillis() / 1000);
            } else {
                loginService.startByLocal();
            }
        }
        // Runs after any of the three routes, so the splash is closed once it has routed.
        finish();
    }

    /**
     * @Description 显示隐私协议弹窗
     */
    private void showAgreePolicyDialog() {
        if (PreferenceUtils.getBoolean("isAgreePolicy", false)) {
            initPermission(new PermissionCallback(this) {
                @Override
                public void onGranted(int requestCode) {
                    initApp();
                }
            });
        } else {
            GlobalDialog dialog = GlobalDialogUtils.createTwoBtnDialog(this, "服务协议和隐私政策", getString(R.string.str_policy), "拒绝", "同意", (dialogInterface, which) -> onPolicyChoice(dialogInterface, which));

            dialog.setCancelable(false);
            TextView tv_message = dialog.getTv_message();
            String message = tv_message.getText().toString();
            // The str_policy message must contain this bracketed title; both link ranges below are
            // offsets from where it starts.
            int agreementIndex = message.indexOf("《安心医生服务协议》");

            SpannableString spannableString = new SpannableString(message);
            // The bracketed title is 10 chars, so the first link covers [agreementIndex, agreementIndex+10). The
            // second skips one char and covers the 6 chars at [agreementIndex+11, agreementIndex+17).
            spannableString.setSpan(new WebLinkSpan(SplashActivity.this, 1), agreementIndex, agreementIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new WebLinkSpan(SplashActivity.this, 2), agreementIndex + 11, agreementIndex + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_message.setText(spannableString);
            tv_message.setGravity(Gravity.LEFT);
            // Without this movement method the WebLinkSpan clicks are not delivered.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 延迟 2 秒后跳转下一页面
     */
    private void startApp() {
        // The delay counts from initApp, so the splash stays at least two seconds after permission
        // is granted.
        mHandler.postDelayed(this::navigateNext, 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈的根页面时直接关闭
        if (!isTaskRoot()) {
            finish();
            return;
        }

        customSetContentView(R.layout.splash_activity, R.color.white, false);
        initData();
        initView();
        showAgreePolicyDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the PermissionHelper can call the callback passed to
        // initPermission.
        permissionHelper.handleResult(requestCode, grantResults);
    }

}
