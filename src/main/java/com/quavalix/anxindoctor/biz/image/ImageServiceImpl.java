/*
 * Sizes an ImageView to a bitmap relative to the screen width, using the Context stored by init;
 * init must run before setImageBitmapScale, or mContext is still null.
 */
package com.quavalix.anxindoctor.biz.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.router.module.image.ImageService;

@Route(path = "/image/service")
public class ImageServiceImpl implements ImageService {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;

    }

    @Override
    public void setImageBitmapScale(ImageView imageView, Bitmap bitmap, boolean extendWidth) {
        imageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        if (extendWidth) {
            //左右充满屏幕。
            //手机屏幕宽度 / 图片宽度 = 压缩比例。
            double radio = dm.widthPixels * 1.0 / bitmap.getWidth();
            // Example: a 540-pixel-wide screen and a 1080x600 bitmap give radio 0.5 and height
            // 300. Only the height is changed here, so the width stays as the layout set it.
            layoutParams.height = (int) (bitmap.getHeight() * radio);
        } else {
            // 使用原图大小显示。
            // 图片宽度 小于 手机屏幕宽度时 width，height 都要设置成图片的宽高。
            if (bitmap.getWidth() < dm.widthPixels) {
                layoutParams.height = bitmap.getHeight();
                layoutParams.width = bitmap.getWidth();
            } else {
                // 图片大于屏幕宽度时。
                layoutParams.width = dm.widthPixels;
                // Same scaling as the extendWidth case, but the width is pinned to the screen; a
                // bitmap exactly as wide as the screen lands here with radio 1.
                double radio = dm.widthPixels * 1.0 / bitmap.getWidth();
                layoutParams.height = (int) (bitmap.getHeight() * radio);
            }
        }
        imageView.setLayoutParams(layoutParams);
    }

}
