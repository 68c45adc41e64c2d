/*
 * Shows a start banner stored on the device over its configured background colour while a
 * countdown runs, then continues to initConfigDao. The timer starts in initViews and calls
 * initConfigDao when it finishes; tapping the countdown label cancels the timer first and calls
 * initConfigDao at once. The banner image is resized once the window gains focus.
 */
package com.quavalix.anxindoctor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.helper.BannerDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.ColorUtils;
import com.quavalix.anxindoctor.util.ViewUtils;

/**
 * 启动欢迎页
 */
public class StartBannerActivity extends BaseLoginActivity {

    private TextView timeTextView;
    private ImageView bannerImageView;
    private View rootView;
    private Banner banner;
    private SkipCountDownTimer skipCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_app_banner_activity);
        initViews();
        // loadBanner uses rootView and bannerImageView, so initViews must run first.
        loadBanner();
        bindClick();
    }

    private void bindClick() {
        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps onFinish from calling initConfigDao a second time after the
                // skip.
                skipCountDownTimer.cancel();
                initConfigDao();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Resizing waits for focus because the views have been laid out by then.
            ViewUtils.adjustImageSize(bannerImageView, selfRef);
        }
    }

    /**
     * Loads the locally stored start banner and displays it if it exists.
     */
    private void loadBanner() {
        banner = new BannerDaoHelper().findStartBanner();
        // Without a stored banner, the layout's default background and image stay.
        if (banner != null) {
            int bkgColor = ColorUtils.parseColor(banner.getBkgColor());
            rootView.setBackgroundColor(bkgColor);
            // The banner's local path becomes a file URI for the image loader.
            String string = "file://" + BannerDaoHelper.getLocalPath(banner);
            ImageLoader.loadBitmap(selfRef, string, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        bannerImageView.setImageBitmap(resource);
                    }
                }
            });
        }

    }


    private void initViews() {
        rootView = findViewById(R.id.root_view);
        bannerImageView = (ImageView) findView(R.id.image_iv);
        timeTextView = (TextView) findView(R.id.time_tv);
        // Shows 3 before the first tick arrives.
        timeTextView.setText(getString(R.string.banner_time, 3));
        // 4000 ms in total with 1000 ms ticks; each tick shows whole seconds left, so 2999 ms
        // shows 2.
        skipCountDownTimer = new SkipCountDownTimer(4000, 1000);
        skipCountDownTimer.start();
    }

    /**
     * 倒计时显示剩余秒数，结束后继续
     */
    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeTextView.setText(getString(R.string.banner_time, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The label is set to 1 just before moving on.
            timeTextView.setText(getString(R.string.banner_time, 1));
            initConfigDao();
        }
    }
}
