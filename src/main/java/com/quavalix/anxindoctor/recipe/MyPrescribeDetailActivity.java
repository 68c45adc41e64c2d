/*
 * Shows one prescription image at full screen width. onCreate inflates the layout, sets the title
 * and binds the ImageView, then reads "picUrl" from the launching intent and loads the bitmap
 * asynchronously with BitmapLoader while a loading indicator shows. The view must be bound before
 * the load starts, because the callback sets the bitmap on it and resizes its height.
 */
package com.quavalix.anxindoctor.recipe;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.BitmapLoader;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.LogUtils;

public class MyPrescribeDetailActivity extends BaseActivity {

    private ImageView prescribeImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_my_prescribe_detail);
        initConfigDao();
        isNotHomePage();
    }

    private void initConfigDao() {
        titleBar.setup("", getString(R.string.prescription_detail), "", R.drawable.back_icon, 0, 0);
        prescribeImageView = (ImageView) findViewById(R.id.iv_prescribe_detail);
    }

    private void isNotHomePage() {
        String url = getIntent().getStringExtra("picUrl");
        LogUtils.info(simpleName, "url:" + url);
        showDefaultLoading();
        new BitmapLoader(this, url).execute(new ApiRequest.ResultCallback<Bitmap>() {
            @Override
            public void onResult(Throwable error, Bitmap bitmap) {
                // The indicator is dismissed on both success and failure. On error nothing else
                // changes, so the view keeps its layout default.
                dismissLoading();
                if (error == null) {
                    LogUtils.info(simpleName, "h:" + bitmap.getHeight());
                    LogUtils.info(simpleName, "w:" + bitmap.getWidth());
                    prescribeImageView.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = prescribeImageView.getLayoutParams();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // scale the image to the screen width, keeping its aspect ratio
                    double ratio = dm.widthPixels * 1.0 / bitmap.getWidth();
                    // Only the height is set and the width is left as the layout defines it. For
                    // example, a 1080-pixel-wide screen and a 540×800 bitmap give a ratio of 2.0,
                    // so the height becomes 1600.
                    layoutParams.height = (int) (bitmap.getHeight() * ratio);
                    prescribeImageView.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
