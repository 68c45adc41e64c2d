/*
 * Shows a full-screen popup with a banner image read from local storage, and opens the banner's
 * web page when the image is tapped. show must run first, because it stores the activity and
 * builds the window and views that loadImage, onClick and dismiss use. A tap on the image launches
 * a web view and closes the popup only if the banner has a non-empty active URL. A tap on any
 * other registered view simply closes it.
 */
package com.quavalix.anxindoctor.popup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.util.ViewUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class BannerPopup implements View.OnClickListener {

    private View overlay;
    private ImageView image;
    private Banner banner;
    private BaseActivity activity;
    /**
     * Set by show and set back to null by dismiss.
     */
    public PopupWindow popupWindow;

    public BannerPopup(Banner banner) {
        this.banner = banner;
    }

    private void loadImage() {
        if (banner != null) {
            // Builds a file URI from the banner's local path, so the image is read from the device
            // and not fetched from a server.
            String url = "file://" + Banner.getLocalPath(banner);
            ImageUtils.loadBitmapInto(activity, url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // The bitmap is applied only when Glide delivers a non-null resource;
                    // otherwise the ImageView keeps what the layout gave it.
                    if (resource != null) {
                        image.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    public void show(BaseActivity activity) {
        this.activity = activity;
        // Closes the activity's progress bar before the popup covers the screen.
        activity.closeProgressBar();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.pop_banner_layout, null);
        overlay = contentView.findViewById(R.id.out_view);
        image = (ImageView) contentView.findViewById(R.id.pop_enter);
        popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        ViewUtils.setupPopup(popupWindow);
        popupWindow.setAnimationStyle(R.style.PopupAnimationdownAlpha);

        // Showing a window over a finishing activity would fail because its window token is going
        // away, so in that case the popup is only built.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        popupWindow.update();
        overlay.setOnClickListener(this);
        image.setOnClickListener(this);

        // Resizes the image view with ratio 1.3333 through LayoutUtils before the bitmap load
        // starts.
        LayoutUtils.setWidthAndHeightRatio(activity, image, 1.3333F, 60);
        loadImage();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Setting the field to null makes repeated dismiss calls do nothing.
            popupWindow = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_enter:
                // With no banner or an empty URL, tapping the image does nothing and the popup
                // stays open.
                if (banner != null && !TextUtils.isEmpty(banner.getActiveUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("url", banner.getActiveUrl());
                    activity.startActivityWithAnimation(intent);
                    dismiss();
                }
                break;
            default:
                dismiss();
                break;
        }
    }
}
