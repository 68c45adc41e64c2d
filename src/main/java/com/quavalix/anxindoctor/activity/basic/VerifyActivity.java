/*
 * Verification screen that pages through four guide images. initViews builds one indicator dot and
 * one page per entry in guideImageIds, and GuidePageChangeListener moves the selected dot as pages
 * change. onResume calls checkAuditChange each time the screen comes to the front. The back key,
 * and the title bar's left button that calls it, use exitPending and a Timer-driven ExitTask so
 * that only a second press within two seconds resets the app; the right button opens the user-info
 * editor.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.BaseLoginActivity;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleBarAction;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleBarListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 认证界面
 */
public class VerifyActivity extends BaseLoginActivity implements TitleBarListener {

    private ViewPager guidePager;// 引导页放置实例
    private ArrayList<View> guidePageViews;// 引导页放置实例

    private ImageView[] selectedIndicators;// 引导页页码
    private ImageView[] guideImages;
    private Button enterButton;
    private int[] guideImageIds = new int[] { R.drawable.guide_1, R.drawable.guide_2,
            R.drawable.guide_3, R.drawable.guide_4 };// 引导图片资源id

    /**
     * True from the first back press until ExitTask clears it on the Timer's thread two seconds
     * later.
     */
    private boolean exitPending;
    /**
     * Cancelled in onDestroy, which also drops any ExitTask still pending.
     */
    private Timer exitTimer = new Timer();

    private ExitTask exitTask;
    /**
     * Taken from the "isBackToLogin" extra; false when the caller passes none.
     */
    private boolean isBackToLogin = false;

    @Override
    public void finishWithAnimation() {
        // When the caller asked for it, the login screen is started before this one finishes, so
        // leaving returns to login.
        if (isBackToLogin) {
            startActivityWithAnim(new Intent(this, LoginActivity.class));
        }
        super.finishWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.verify_activity, R.color.white);
        isBackToLogin = getIntent().getBooleanExtra("isBackToLogin", false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAuditChange();
    }

    @Override
    protected void onDestroy() {
        exitTimer.cancel();
        super.onDestroy();
    }

    private class ExitTask extends TimerTask {
        @Override
        public void run() {
            exitPending = false;
        }

    }

    /** 初始化布局、监听器、适配器 */
    private void initViews() {
        titleBar.init("", getString(R.string.verifying), getString(R.string.change_person_info),
                R.drawable.back_icon, 0, 0);
        titleBar.setListener(this);
        guidePager = (ViewPager) findViewById(R.id.guidePages);
        // 指示灯布局
        ViewGroup indicatorLayout = (ViewGroup) findViewById(R.id.viewGroup);

        // Both arrays are sized from guideImageIds, so adding a resource id adds both a page and a
        // dot.
        selectedIndicators = new ImageView[guideImageIds.length];
        for (int i = 0; i < selectedIndicators.length; i++) {
            ImageView imageView = new ImageView(this);
            selectedIndicators[i] = imageView;
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Dots are spaced by a 20-pixel left margin; only the first starts selected, to match
            // page 0.
            ll.setMargins(20, 0, 0, 0);
            if (i == 0) {
                selectedIndicators[i].setBackgroundResource(R.drawable.verify_indicator_select);
            } else {
                selectedIndicators[i].setBackgroundResource(R.drawable.verify_indicator_unselect);
            }
            indicatorLayout.addView(imageView, ll);
        }

        // 添加引导图片
        guidePageViews = new ArrayList<>();
        guideImages = new ImageView[guideImageIds.length];
        for (int i = 0; i < guideImages.length; i++) {
            // Each image is wrapped in its own LinearLayout, and that wrapper is the page view
            // handed to the pager.
            LinearLayout layout = new LinearLayout(this);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImageIds[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(15,30, 15, 30);
            guideImages[i] = imageView;
            layout.addView(imageView, mParams);
            guidePageViews.add(layout);
        }

        guidePager.setAdapter(new GuidePageAdapter());
        guidePager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /** 指引页面Adapter */
    public class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages are built once in initViews and reused, so the count is fixed at the number of
            // guide images.
            return guidePageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the same view it adds to the pager, so comparing by identity
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(guidePageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(guidePageViews.get(arg1));
            return guidePageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }

    /** 指引页面更改事件监听器 */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < selectedIndicators.length; i++) {
                // Example: with four pages, selecting page 2 gives 2 % 4 = 2, so dot 2 is selected
                // and the other three are cleared.
                if (i == arg0 % guideImages.length) {
                    selectedIndicators[i].setBackgroundResource(R.drawable.verify_indicator_select);
                } else {
                    selectedIndicators[i]
                            .setBackgroundResource(R.drawable.verify_indicator_unselect);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // a second back press within two seconds leaves the app
        if (!exitPending) {
            exitPending = true;
            // The toast asks for a second press; nothing else happens on the first one.
            showToast2(R.string.press_app_again);
            if (exitTask != null) {
                exitTask.cancel();
            }
            // A TimerTask that was cancelled or has run cannot be scheduled again, so a fresh
            // ExitTask is made for each first press.
            exitTask = new ExitTask();
            if (exitTimer != null && exitTask != null) {
                exitTimer.schedule(exitTask, 2000);
            }
        } else {
            // resetApp runs before the default back handling finishes the activity.
            resetApp();
            super.onBackPressed();
        }
    }

    @Override
    public void onTitleBarClick(View v, TitleBarAction action) {
        switch (action) {
            case LEFT:
                // Sends the title bar's back arrow through the same double-press rule as the back
                // key.
                onBackPressed();
                break;
            case RIGHT:
                // The right title button opens the user-info editor and leaves this screen in
                // place underneath.
                startActivityWithAnim(new Intent(getApplicationContext(),
                        EditUserInfoActivity.class));
                break;
            default:
                break;
        }
    }
}
