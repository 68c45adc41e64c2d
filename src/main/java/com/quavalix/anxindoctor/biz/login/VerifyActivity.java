/*
 * Shows a four-page swipeable guide with dot indicators and hands status and navigation to
 * loginService. onResume calls checkDoctorStatus each time the screen returns, the right title
 * action opens the edit-user page, and back either finishes through loginService or asks for a
 * second press. onCreate reads isBackToLogin before building the views, and initData then injects
 * this activity and attaches it to loginService. If isBackToLogin was set, finishing with
 * animation first starts the login screen.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;

@Route(path = "/login/view/verify")
public class VerifyActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ImageView[] tips;
    private ImageView[] mImageViews;
    /**
     * Read from the "isBackToLogin" intent extra in onCreate, defaulting to false when absent.
     */
    private boolean isBackToLogin = false;
    /**
     * The page images. This array's length sets both the indicator count and the page count, four
     * here.
     */
    private int[] imgIdArray = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
    @Autowired
    LoginService loginService;

    private void initData() {
        // Runs after initView in onCreate, so the service is attached before onResume calls
        // checkDoctorStatus.
        RouterManager.getInstance().inject(this);
        loginService.attachActivity(this);
    }

    private void initView() {
        titleBar.setHeader("", getString(R.string.verifying), getString(R.string.change_person_info), R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        // Dot 0 starts selected to match the pager's first page, and each dot gets a 20 px left
        // margin.
        tips = new ImageView[imgIdArray.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            tips[i] = imageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(20, 0, 0, 0);
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.verify_indicator_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.verify_indicator_unselect);
            }
            group.addView(imageView, layoutParams);
        }
        pageViews = new ArrayList<View>();
        mImageViews = new ImageView[imgIdArray.length];
        // Each page wraps its image in its own LinearLayout, and pageViews holds those wrappers in
        // page order for the adapter.
        for (int i = 0; i < mImageViews.length; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            android.view.ViewGroup.LayoutParams insidelayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgIdArray[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(15, 30, 15, 30);
            mImageViews[i] = imageView;
            linearLayout.addView(imageView, insidelayoutParams);
            pageViews.add(linearLayout);
        }
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new IndicatorPageListener());
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            case LEFT:
                onBackPressed();
                break;
            case RIGHT:
                // Opens the edit-user route with no extras.
                loginService.toPageByPath("/login/view/editUser", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void finishWithAnimation(){
        // The login screen is started before this one closes, only when the intent asked for it.
        if(isBackToLogin) {
            loginService.startLogin();
        }
        super.finishWithAnimation();
    }

    /**
     * Serves the prebuilt pageViews. instantiateItem adds a page to the pager and returns the view
     * itself as the page key, which is why isViewFromObject compares by identity, and destroyItem
     * removes that same view. saveState returns null, so no pager state is kept.
     */
    public class GuidePageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }


    class IndicatorPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The modulo keeps the index inside the indicator array; with four pages, position 3
            // maps to dot 3.
            updateIndicator(position % mImageViews.length);
        }


        /**
         * Exactly one dot shows the selected drawable, and every other dot is reset to unselected.
         */
        private void updateIndicator(int selectedPosition) {
            for (int i = 0; i < tips.length; i++) {
                if (i == selectedPosition) {
                    tips[i].setBackgroundResource(R.drawable.verify_indicator_select);
                } else {
                    tips[i].setBackgroundResource(R.drawable.verify_indicator_unselect);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back proceeds only when AppUtils.isRecentlyChecked(500) returns true. Otherwise the
        // press-again toast is shown and the screen stays.
        if (AppUtils.isRecentlyChecked(500)) {
            // loginService is told to finish before the default back handling runs.
            loginService.finishActivity();
            super.onBackPressed();
        } else {
            toast(getString(R.string.press_app_again));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.verify_activity, R.color.white);
        isBackToLogin = getIntent().getBooleanExtra("isBackToLogin", false);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just after the first creation.
        loginService.checkDoctorStatus();
    }
}
