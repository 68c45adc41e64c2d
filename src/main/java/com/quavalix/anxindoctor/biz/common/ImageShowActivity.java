/*
 * Shows a swipeable pager of images passed in the launching Intent, with a title formatted from
 * the page position and the image count. onCreate reads the extras, then builds the title and the
 * pager, and the page-change listener keeps currentPosition and the title in step. When deletion
 * is enabled, the right title action posts an ImageDeletedEvent carrying the current image's
 * original URL on the bus. It then either finishes on the last remaining image, or removes that
 * image from imageInfos and refreshes the adapter, whose getItemPosition returns POSITION_NONE so
 * that pages are rebuilt.
 */
package com.quavalix.anxindoctor.biz.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.ImageDeletedEvent;
import com.quavalix.anxindoctor.fragments.ImageDetailFragment;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private boolean deleteAble;
    private ViewPager mImageViewPager;
    /**
     * Read by the adapter and both listeners; getIntentData replaces this empty list with the list
     * from the Intent.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Loaded in initTitle and formatted with the 1-based page and the total as its two arguments.
     */
    private String title = "";
    private int currentPosition = 0;

    private void deletePageItem() {
        // Removes by index and leaves currentPosition unchanged, so the next image moves into the
        // same slot; e.g. deleting index 1 of 3 leaves 2 images and the title is formatted with 2
        // and 2.
        imageInfos.remove(currentPosition);
        imagePagerAdapter.notifyDataSetChanged();
        titleBar.setTitle(String.format(title, currentPosition + 1, imageInfos.size()));
    }

    private void getIntentData() {
        deleteAble = getIntent().getBooleanExtra("isDelete", false);
        // Unchecked cast of the "obj" extra; if the extra is missing, imageInfos becomes null and
        // the size calls in initTitle and initView throw.
        imageInfos = (List<ImageInfo>) getIntent().getSerializableExtra("obj");
    }

    private void initTitle() {
        title = getString(R.string.show_image_title);
        // 0 means no right icon; the delete icon appears only when "isDelete" was true.
        int rightRes = 0;
        if (deleteAble) {
            rightRes = R.drawable.update_delete_bg;
        }
        titleBar.setHeader("", String.format(title, 1, imageInfos.size()), "", R.drawable.back_icon, 0, rightRes);
        titleBar.setTitleActionListener(this);
    }

    private void initView() {
        initTitle();
        mImageViewPager = findById(R.id.image_view_pager);
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        // The limit equals the image count, so every page stays attached while the user swipes.
        mImageViewPager.setOffscreenPageLimit(imageInfos.size());
        mImageViewPager.setAdapter(imagePagerAdapter);
        mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                titleBar.setTitle(String.format(title, currentPosition + 1, imageInfos.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void sendDeleteBus() {
        String deleteUrl = imageInfos.get(currentPosition).getOriginalUrl();
        bus.post(new ImageDeletedEvent(deleteUrl));
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        if (action == TitleBar.TitleAction.RIGHT) {
            // Skips the delete when currentPosition is no longer a valid index into the list.
            if (imageInfos.size() <= currentPosition) {
                return;
            }
            // The event is posted before removal, while currentPosition still points at the image
            // being deleted.
            sendDeleteBus();
            // With one image left the screen closes instead of showing an empty pager.
            if (imageInfos.size() == 1) {
                finish();
            } else {
                deletePageItem();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_show_image, R.color.black_level_two);
        getIntentData();
        initView();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment receives only the original URL of its image.
            return ImageDetailFragment.newInstance((imageInfos.get(position).getOriginalUrl()));
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
