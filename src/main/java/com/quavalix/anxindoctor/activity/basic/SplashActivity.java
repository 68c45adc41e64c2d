/*
 * Splash screen that holds app start-up until runtime permissions are granted, then picks the next
 * screen after a two-second delay. onCreate closes an instance that is not the root of its task;
 * otherwise it clears the update flag and asks PermissionHelper for permissions, with results
 * forwarded from onRequestPermissionsResult. Once permission is granted, the callback initialises
 * shared helpers, schedules the page switch, and fires the active report, banner download and
 * config requests, none of which the delayed switch waits for. After the delay the runnable opens
 * the guide, the start banner or the path taken by initConfigDao, then finishes the splash.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.BaseLoginActivity;
import com.quavalix.anxindoctor.activity.StartBannerActivity;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.helper.BannerDaoHelper;
import com.quavalix.anxindoctor.net.FileDownloadRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.AppConfigRequest;
import com.quavalix.anxindoctor.net.request.BannerRequest;
import com.quavalix.anxindoctor.net.request.ReportActiveRequest;
import com.quavalix.anxindoctor.util.AppEnvironment;
import com.quavalix.anxindoctor.util.AppInitializer;
import com.quavalix.anxindoctor.util.AppUpdater;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.AppConfig;
import com.quavalix.anxindoctor.vo.Config;

import java.util.Date;
import java.util.List;

public class SplashActivity extends BaseLoginActivity {

    /**
     * Created with the activity on the main thread, so the delayed runnable posted to it also runs
     * there and may start activities.
     */
    private Handler handler = new Handler();
    private PermissionHelper permissionChecker;
    private String tag = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash that is not the root of its task was launched into an existing task, so it
        // closes at once and leaves that task's screens as they are.
        if (!isTaskRoot()) {
            finish();
        } else {
            // Resets the static flag read elsewhere, for example by the settings screen, so every
            // launch starts with no update known.
            AppUpdater.hasUpdate = false;
            setContentView(R.layout.splash_activity);
            requestPermissions();
        }
    }

    private void requestPermissions() {
        permissionChecker = new PermissionHelper(this, new PermissionCallback(this) {
            @Override
            public void onPermissionGranted(int requestCode) {
                // Every step below waits for the grant callback; FileUtil.init runs before the
                // banner images are downloaded into files.
                AppInitializer.getInstance().init();
                FileUtil.init();
                scheduleNextPage();
                reportActive();
                loadBanners();
                AnXinDoctorApp.getInstance().initAfterPermission();
                loadAppConfig();
            }
        });
        permissionChecker.checkPermissions(4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the helper can call onPermissionGranted; permissionChecker is
        // set only on the task-root path.
        permissionChecker.onRequestPermissionsResult(requestCode, grantResults);
    }

    private void loadAppConfig() {
        AppConfigRequest request = new AppConfigRequest(this);
        // The callback ignores both the error and the result.
        request.send(new ApiRequest.ResultCallback<AppConfig>() {
            @Override
            public void onResult(Throwable ex, AppConfig result) {
            }
        });
    }

    private void loadBanners() {
        final BannerRequest request = new BannerRequest(this);
        request.send(new ApiRequest.ResultCallback<List<Banner>>() {
            @Override
            public void onResult(Throwable ex, List<Banner> result) {
                // Images are downloaded only on success; each banner with a non-empty URL gets its
                // own request, whose result is ignored.
                if (ex == null) {
                    downloadBannerImages(result);
                }
            }
        });
    }

    private void downloadBannerImages(List<Banner> banners) {
        for (Banner banner : banners) {
            if (!TextUtils.isEmpty(banner.getImageUrl())) {
                FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(this, banner.getImageUrl(), 1);
                fileDownloadRequest.send(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(Throwable ex, String result) {

                    }
                });
            }
        }
    }
    private void scheduleNextPage() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // Skips navigation when the splash is already finishing, for example after the
                // user left during the two-second wait.
                if (!isFinishing()) {
                    if (!CallSetUtils.hasShownGuide()) {
                        startActivityWithAnim(new Intent(selfRef, GuideActivity.class));
                    } else {
                        Banner banner = new BannerDaoHelper().findStartBanner();
                        long time = PreferenceUtil.getLong("start_banner_time", 0L);
                        // the start banner is shown at most once a day and only for supported versions
                        if (banner != null && BannerDaoHelper.isBannerImageDownLoad(banner) && !DateUtils.isToday(time) && CallSetUtils.compareVersion(AppEnvironment.getInstance().getVersionName(), banner.getMinVer()) >= 0) {
                            startActivityWithAnim(new Intent(getApplicationContext(), StartBannerActivity.class));
                            // Stores the time as seconds, the milliseconds divided by 1000, and
                            // this is the value DateUtils.isToday receives on the next start.
                            PreferenceUtil.putLong("start_banner_time", new Date().getTime() / 1000);
                        } else {
                            initConfigDao();
                        }
                    }
                    // Finishes in every branch so the splash is not left on the back stack.
                    finish();
                }
            }
        }, 2000);
    }

    private void reportActive() {
        LogUtils.info(tag, "reportActive Enter...");
        // Reports with the stored config's current login id; the outcome is only logged.
        Config config = new ConfigDao().findSingleton();
        ReportActiveRequest request = new ReportActiveRequest(this, config.getCurLoginId());
        request.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable ex, String result) {
                if (ex == null) {
                    LogUtils.info(tag, "reportActive finished.");
                } else {
                    LogUtils.error(tag, "reportActive failed and e=" + ex.getMessage());
                }
            }
        });
    }
}
