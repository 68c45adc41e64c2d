/*
 * Shows a swipeable intro built from guideImages, with a row of page dots and a login button.
 * initPager creates one dot per image, adds them in the GONE state, and attaches GuidePagerAdapter
 * and PageChangeListener. The listener shows the button layout only on the last page and marks the
 * current dot. Tapping the button calls initConfigDao, resets the "isReportUpdate" markers, and
 * stores the current version name.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.BaseLoginActivity;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.helper.BizUpdateTimeDaoHelper;
import com.quavalix.anxindoctor.util.AppEnvironment;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.util.ViewUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseLoginActivity {
    /**
     * One entry, so the adapter yields a single page and page 0 is also the last page.
     */
    private int[] guideImages = new int[]{R.drawable.guide_start_1};
    private ImageView loginButton;
    private View buttonLayout;
    private ArrayList<ImageView> dotViews;
    private ViewGroup dotContainer;
    private ViewPager guidePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_1);
        initPager();
        // Must follow initPager, which assigns loginButton.
        bindLoginClick();
    }

    private void bindLoginClick() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initConfigDao();
                ConfigDao configDao = new ConfigDao();
                // The BizUpdateTime record is saved with 0 only when the config singleton reports
                // a login; the preference below is cleared either way.
                if(configDao.findSingleton().isLogin()){
                    BizUpdateTimeDaoHelper helper = new BizUpdateTimeDaoHelper();
                    helper.save(new BizUpdateTime("isReportUpdate",0l));
                }

                PreferenceUtil.put("isReportUpdate",false);

                PreferenceUtil.put(getApplicationContext(), "version", AppEnvironment.getInstance().getVersionName());
            }
        });

    }


    private void initPager() {
        buttonLayout = findViewById(R.id.button_layout);
        loginButton = (ImageView) findView(R.id.login_tv);
        // Visible from the start, since the first page can also be the last one.
        buttonLayout.setVisibility(View.VISIBLE);
        dotViews = new ArrayList<ImageView>();
        dotContainer = (ViewGroup) findViewById(R.id.point_group);
        guidePager = (ViewPager) findViewById(R.id.guidePages);
        for (int i = 0; i < guideImages.length; i++) {

            ImageView dotImageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 14 on each side of a dot.
            params.setMargins(14, 0, 14, 0);
            dotImageView.setLayoutParams(params);
            dotViews.add(dotImageView);
            if (i == 0) {
                dotViews.get(i).setBackgroundResource(R.drawable.round_black_bg);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.round_gray_bg);
            }
            // Dots are added to the container but kept GONE, so the indicator row takes no space.
            dotViews.get(i).setVisibility(View.GONE);
            dotContainer.addView(dotViews.get(i));
        }
        guidePager.setAdapter(new GuidePagerAdapter());
        guidePager.setOnPageChangeListener(new PageChangeListener());
    }



    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Example: with one image, position 0 equals length - 1, so the button layout shows.
            if (position == guideImages.length - 1) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.INVISIBLE);
            }
            // 更改圆点 改变底部圆点
            if (position < guideImages.length && position != dotViews.size()) {
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(position).setBackgroundResource(R.drawable.round_black_bg);
                    if (position != i) {
                        dotViews.get(i).setBackgroundResource(R.drawable.round_gray_bg);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }


    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = createPage(position);
            // Inserted at index 0; the returned view is the key later passed to destroyItem.
            container.addView(v, 0);
            return v;
        }

        private View createPage(int i) {
            // Inflated without a parent; a position past the image array gets the bare layout with
            // no image.
            View view = getLayoutInflater().inflate(R.layout.guide_item02, null);
            if (i >= guideImages.length)
                return view;
            ImageView imageView = (ImageView) view.findViewById(R.id.page_img1);
            imageView.setBackgroundResource(guideImages[i]);
            // Image height follows its width through ViewUtils.setAspectRatio with ratio 1.7786.
            ViewUtils.setAspectRatio(AnXinDoctorApp.getInstance(), imageView, 1.7786f, 0);
            return view;
        }

    }
}
