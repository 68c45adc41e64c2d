/*
 * Shows a swipeable onboarding pager with one page per guide image and a row of dot indicators,
 * then sends the user on to another screen. onCreate builds one dot per image and installs the
 * adapter and page-change listener. It also stores the current app version in preferences. The
 * adapter inflates one page per position and wires each page's enter button to enterApp. enterApp
 * reads the stored Config to choose the next activity and then finishes the guide.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.basic.EditUserInfoActivity;
import com.quavalix.anxindoctor.activity.basic.LoginActivity;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.util.AppEnvironment;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideViewActivity extends BaseActivity {

	private String logTag = GuideViewActivity.class.getSimpleName();

	private ViewGroup indicatorContainer;
	private List<ImageView> indicators;
	private ViewPager guidePager;

	/**
	 * The page count comes from this array: getCount returns its length and onCreate creates one
	 * indicator per entry, so pages and dots stay in step when images are added.
	 */
	private int[] guideImages = { R.drawable.doctor_guide_1, R.drawable.doctor_guide_2 };

	private ImageView firstPageImage;
	/**
	 * Set to true by isNotHomePage before it launches LoginActivity; onPageScrolled checks it.
	 */
	private boolean loginRequested = false;

	private View.OnClickListener enterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			isNotHomePage();
		}
	};
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.guide_view_1); 
        indicators = new ArrayList<ImageView>();

        indicatorContainer = (ViewGroup) findViewById(R.id.viewGroup);
        guidePager = (ViewPager) findViewById(R.id.guidePages);

        // Each pass adds a dot with 14-pixel left and right margins. Only the dot at index 0
        // starts focused, matching the pager's initial page.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(14, 0, 14, 0);
            img.setLayoutParams(lp);

            indicators.add(img);
            if (i == 0) {
                indicators.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            indicatorContainer.addView(indicators.get(i));
            
        }
        guidePager.setAdapter(new GuidePagerAdapter());
        guidePager.setOnPageChangeListener(new GuidePageChangeListener());
        // Stores the version reported by AppEnvironment under the key "version" each time the
        // guide is created.
        PreferenceUtil.put(getApplicationContext(), "version", AppEnvironment.getInstance().getVersion());
	}
	
    private void initConfigDao(){
    }
    
	@Override
    public void onBackPressed() {
		// resetApp runs before the default back handling finishes the activity.
		resetApp();
        super.onBackPressed();
    }
    
	

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if ((position == guideImages.length - 1) && (positionOffset > 0.5f) && !loginRequested) {
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (position < guideImages.length) {
				if (position == indicators.size()) {//执行该操作时，页面是不存在的，已到尾部
					isNotHomePage();
				} else {
					// Marks the selected dot focused and every other dot unfocused. For example,
					// selecting position 1 of 2 leaves dot 1 focused and dot 0 unfocused.
					for (int i = 0; i < indicators.size(); i++) {
						indicators.get(position).setBackgroundResource(R.drawable.page_indicator_focused);
						if (position != i) {
							indicators.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
						}
					}
				}
			}
		}
	}

	/**
	 * Opens LoginActivity and finishes the guide, so pressing back from login does not return
	 * here.
	 */
	private void isNotHomePage() {
		loginRequested = true;
		startActivity(new Intent(GuideViewActivity.this, LoginActivity.class));
		finish();
	}
	
	/**
	 * Pages are plain Views used as their own keys, so the view returned by instantiateItem is the
	 * object passed to isViewFromObject and destroyItem.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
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
			View view = createPage(position);
			// The new page is inserted at child index 0 of the container, and that same view is
			// returned as the page's key object.
			container.addView(view, 0);
			return view;
		}

		private View createPage(final int position) {
			// Each call inflates a fresh copy of the page layout, so pages are not reused between
			// positions.
			View view = getLayoutInflater().inflate(R.layout.guide_item01, null);
			ImageView enterButton = (ImageView) view.findViewById(R.id.enter_iv);
			if (position < guideImages.length) {
				ImageView page = (ImageView) view.findViewById(R.id.page_img1);
				firstPageImage = (ImageView) view.findViewById(R.id.page_img1);
				page.setImageResource(guideImages[position]);
			}
			// The enter button is hidden only on the first page, so with two images it appears
			// only on the second.
			if (position == 0) {
				enterButton.setVisibility(View.GONE);
			}
			enterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					enterApp();
				}
			});
			return view;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state, and restoreState restores nothing.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		private void enterApp() {
			// Reads the single stored Config and logs its login id, login flag and audit status
			// before choosing the next screen.
			Config config = new ConfigDao().findSingleton();
			LogUtils.info(logTag, "startApp currentLoginId=" + config.getCurLoginId() + ", isLogin=" + config.isLogin() + ", auditStatus=" + config.getAuditStatus());
           
            // Only a logged-in user skips the login screen: audit status 2 opens
            // EditUserInfoActivity and 1 opens HomeActivity. Any other status opens LoginActivity
            // before the guide finishes below.
            if (config.isLogin()) {
               if (config.getAuditStatus() == 2) {
                    LogUtils.info(logTag, "startApp to EditUserInfoActivity...");
                    startActivityWithAnim(new Intent(getApplicationContext(), EditUserInfoActivity.class));
                } else if (config.getAuditStatus() == 1) {
                    initConfigDao();
                    startActivityWithAnim(new Intent(getApplicationContext(), HomeActivity.class));
                } else {
                    startActivityWithAnim(new Intent(getApplicationContext(), LoginActivity.class));
                }
            } else {
                startActivityWithAnim(new Intent(getApplicationContext(), LoginActivity.class));
            }
            // The guide finishes after every branch, so it leaves the back stack whichever screen
            // was started.
            finish();
		}
	}
}
