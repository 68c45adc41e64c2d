/*
 * Adapts Glide to the banner library's ImageLoader. createImageView supplies each page with a
 * RoundedImageView whose corner radius comes from a dimension resource, and displayImage loads the
 * page's path into it, showing image_load on error.
 */
package com.quavalix.anxindoctor.image;

import android.content.Context;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(path).error(R.drawable.image_load).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setCornerRadiusDimen(R.dimen.text_min_L);
        return roundedImageView;
    }
}
