/*
 * Shows a swipeable set of images passed in the launching intent, one page per image, and keeps a
 * position/total title in step with the selected page. Each page is an ImageDetailFragment built
 * from an image's original URL. When deletion is allowed, the title bar's right button posts an
 * ImageDeleteCmd for the current image on the event bus. It then either closes the screen, if that
 * was the last image, or drops the image from the list and rebuilds the pages.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.ImageDeleteCmd;
import com.quavalix.anxindoctor.fragments.ImageDetailFragment;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private boolean deleteEnabled;
    private ViewPager viewPager;
    private List<ImageInfo> imageList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    private String titleFormat = "";
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_show_image, R.color.black_level_two);
        initConfigDao();
        initViews();
    }

    private void initConfigDao() {
        deleteEnabled = getIntent().getBooleanExtra("isDelete", false);
        // The "obj" extra replaces the empty list made at the field, and all later size and index
        // reads go to this list.
        imageList = (List<ImageInfo>) getIntent().getSerializableExtra("obj");
    }

    private void isNotHomePage() {
        titleFormat = getString(R.string.show_image_title);
        int rightImageId = deleteEnabled ? R.drawable.update_delete_bg : 0;
        // The title starts with 1 and the list size, which matches the first page the pager opens
        // on.
        titleBar.initTitle("", String.format(titleFormat, 1, imageList.size()), "", R.drawable.back_icon, 0, rightImageId);
        titleBar.setTitleBarListener(this);
    }

    private void initViews() {
        isNotHomePage();
        viewPager = (ViewPager) findView(R.id.image_view_pager);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        // A limit equal to the list size keeps each page's fragment alive once created, instead of
        // letting the pager drop far-off ones.
        viewPager.setOffscreenPageLimit(imageList.size());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // currentIndex is the only record of which image is on screen; both the title and
                // deletion read it.
                currentIndex = arg0;
                titleBar.setTitle(String.format(titleFormat, currentIndex + 1, imageList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate its pages on
            // notifyDataSetChanged. After a removal, each position is rebuilt from the shrunken
            // list instead of keeping the deleted image's fragment.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageList.get(position).getOriginalUrl();
            return ImageDetailFragment.newInstance(url);
        }
    }

    @Override
    public void onTitleBarClick(View arg0, TitleBar.TitleBarAction action) {
        if (action == TitleBar.TitleBarAction.RIGHT) {
            if (imageList.size() > currentIndex) {
                // The delete event is posted before the local list changes, because
                // requestDeleteImage reads the URL at currentIndex and would pick the neighbouring
                // image after removal.
                requestDeleteImage();
                // With a single image left there would be nothing to show after deletion, so the
                // screen closes instead of emptying the pager.
                if (imageList.size() == 1) {
                    finish();
                } else {
                    deleteCurrentImage();
                }
            }
        }
    }

    private void deleteCurrentImage() {
        imageList.remove(currentIndex);
        pagerAdapter.notifyDataSetChanged();
        // currentIndex is not changed, so the title now counts the image that slid into this
        // position against the reduced total.
        titleBar.setTitle(String.format(titleFormat, currentIndex + 1, imageList.size()));
    }

    /**
     * 删除图片命令
     */
    private void requestDeleteImage() {
        String imageUrl = imageList.get(currentIndex).getOriginalUrl();
        eventBus.post(new ImageDeleteCmd(imageUrl));
    }

}
