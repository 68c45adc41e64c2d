/*
 * Shows a paged intro whose page count, dot indicators and last-page check all come from the
 * images array, with a login button that hands control to LoginService.startByLocal. onCreate
 * builds the pager and dots, wires the button, then attaches the activity to the service. The
 * pager adapter inflates one page per drawable, and the page listener shows the button layout on
 * the last page and highlights the current dot.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.LayoutUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(path = "/login/view/guide")
public class GuideActivity extends BaseActivity {
    private ArrayList<ImageView> imageViews;
    private View button_layout;
    private ImageView login_tv;
    /**
     * One entry means a single page, so page 0 is also the last page and the button is shown.
     */
    private int[] images = {R.drawable.guide_start_1};
    private ViewGroup point_group;
    private ViewPager viewPager;
    private LoginService loginService;

    private void initData() {
        loginService = (LoginService) RouterManager.getInstance().getByPath("/login/service");
        loginService.attachActivity(this);
    }

    private void initListener() {
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginService.startByLocal();
            }
        });
    }

    private void initView() {
        button_layout = findViewById(R.id.button_layout);
        login_tv = findById(R.id.login_tv);
        // Made visible up front because onPageSelected is not called for the initial page.
        button_layout.setVisibility(View.VISIBLE);
        imageViews = new ArrayList<>();
        point_group = (ViewGroup) findViewById(R.id.point_group);
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 14 on each side of every dot.
            layoutParams.setMargins(14, 0, 14, 0);
            imageView.setLayoutParams(layoutParams);
            imageViews.add(imageView);
            if (i == 0) {
                imageViews.get(i).setBackgroundResource(R.drawable.round_black_bg);
            } else {
                imageViews.get(i).setBackgroundResource(R.drawable.round_gray_bg);
            }
            // Dots are added hidden, so with one page no indicator is shown.
            imageViews.get(i).setVisibility(View.GONE);
            point_group.addView(imageViews.get(i));
        }
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.activity_splash_1, false);
        initView();
        initListener();
        initData();
    }

    class GuidePagerAdapter extends PagerAdapter {

        private View createPageView(int position) {
            View view = getLayoutInflater().inflate(
                    R.layout.guide_item02, null);
            if (position < images.length) {
                ImageView imageView1 = (ImageView) view
                        .findViewById(R.id.page_img1);
                imageView1.setBackgroundResource(images[position]);
                // Image height is derived from its width using the fixed ratio passed here.
                LayoutUtils.setWidthAndHeightRatio(AnXinDoctorApp.getInstance(), imageView1, 1.7786f, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup vg, int itemPosition, Object object) {
            vg.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup vg, int position) {
            View view = createPageView(position);
            // The returned view is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the object itself.
            vg.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return (v == obj);
        }

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three images, position 2 would show the button, and positions 0 and 1 would
            // hide it while keeping its space.
            if (position == images.length - 1) {
                button_layout.setVisibility(View.VISIBLE);
            } else {
                button_layout.setVisibility(View.INVISIBLE);
            }
            // imageViews is built with one dot per image, so the second test passes whenever the
            // first does.
            if (position < images.length && position != imageViews.size()) {
                for (int i = 0; i < imageViews.size(); i++) {
                    // Example with three dots at position 1: dot 1 turns black and dots 0 and 2
                    // turn grey.
                    imageViews.get(position).setBackgroundResource(
                            R.drawable.round_black_bg);
                    if (position != i) {
                        imageViews.get(i).setBackgroundResource(
                                R.drawable.round_gray_bg);
                    }
                }
            }
        }
    }
}
