/*
 * Shows the stored start banner with a three-second countdown, then hands off to
 * loginService.startByLocal, either when the countdown ends or when the user taps it. onCreate
 * must call initView before initData, because initData writes to root_view and image_iv. The timer
 * is started in initView. The banner image is read from its local file path, and its background
 * colour from the banner record.
 */
package com.quavalix.anxindoctor.biz.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.ColorUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;

@Route(path = "/home/view/startBanner")
public class StartBannerActivity extends BaseActivity {
    private LoginService loginService;
    private BannerDaoService bannerService;

    //view
    private View root_view;
    private ImageView image_iv;
    private TextView time_tv;
    private Banner banner;
    private CountDownTimer timer;


    /**
     * 初始化数据
     */
    private void initData() {
        // Services are looked up by path here rather than injected, so they exist only after
        // initData runs. The countdown's onFinish relies on loginService being set by then.
        loginService = (LoginService) RouterManager.getInstance().getByPath("/login/service");
        bannerService = (BannerDaoService) RouterManager.getInstance().getByPath("/banner/dao/bannerDao");
        loginService.attachActivity(this);
        banner = bannerService.findStartBanner();
        // With no stored banner, the screen keeps the layout's default background and image and
        // still counts down.
        if (banner != null) {
            int color = ColorUtils.parseColor(banner.getBkgColor());
            root_view.setBackgroundColor(color);
            String src = "file://" + Banner.getLocalPath(banner);
            ImageUtils.loadBitmapInto(mActivity, src, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Only a decoded bitmap replaces the image; a null result leaves the view
                    // unchanged.
                    if (bitmap != null) {
                        image_iv.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }


    private void initListener() {
        /**
         * 点击倒计时直接跳转
         * */
        time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginService.startByLocal();
            }
        });
    }

    /**
     * 初始化view并启动计时器
     */
    private void initView() {
        root_view = findViewById(R.id.root_view);
        image_iv = findById(R.id.image_iv);
        time_tv = findById(R.id.time_tv);
        // Three seconds, ticking every second. CountDownTimer calls onTick right after start, so
        // the label shows 3, 2, 1.
        timer = new BannerCountDownTimer(3000L, 1000L).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_app_banner_activity);
        initView();
        initData();
        initListener();
    }

    /** Skipping (startByLocal finishes this screen) or leaving stops the countdown, so it cannot start the app again. */
    @Override
    public void finish() {
        timer.cancel();
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Sized after focus, when the window has been laid out.
            LayoutUtils.setSquareSize(image_iv, mActivity);
        }
    }

    class BannerCountDownTimer extends CountDownTimer {
        public BannerCountDownTimer(long millisInFuture,
                                    long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Starts the app the same way as tapping the countdown.
            loginService.startByLocal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds: 2999 ms gives 2 + 1 = 3, 1999 gives 2, 999 gives 1.
            int time = (int) (millisUntilFinished / 1000L) + 1;
            time_tv.setText(getString(R.string.banner_time, time));
        }
    }
}
