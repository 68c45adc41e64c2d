/*
 * Shows a bundled example picture on its own screen. onCreate loads the chat_example drawable as a
 * bitmap through commonService while a progress bar shows. The bitmap is then handed to
 * imageService for scaled display, and tapping the image closes the screen.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.image.ImageService;

@Route(path = "/consult/view/example")
public class ChatExampleActivity extends BaseActivity {

    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @Autowired
    ImageService imageService;
    @Autowired
    CommonService commonService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_chat_example, R.color.white_level_two, false);
        initIntentData();
        initView();
        initData();
    }

    private void initIntentData() {
    }


    private void initView() {
        // A tap anywhere on the image closes the screen.
        iv_detail.setOnClickListener(this::onDetailClicked);
    }


    private void initData() {
        fetchBitmap();
    }

    private void fetchBitmap() {
        startProgressBar();
        commonService.loadBitmap(R.drawable.chat_example, (error, bitmap) -> onBitmapLoaded(error, bitmap));
    }


    /**
     * The progress bar closes first, so it is dismissed even on error; on error the image view
     * stays empty.
     */
    private void onBitmapLoaded(Throwable error, Bitmap bitmap) {
        closeProgressBar();
        if (error == null) {
            imageService.setImageBitmapScale(iv_detail, bitmap, true);
        }
    }

    private void onDetailClicked(View view) {
        finish();
    }
}
