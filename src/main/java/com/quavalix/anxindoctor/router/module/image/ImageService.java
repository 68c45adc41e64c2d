package com.quavalix.anxindoctor.router.module.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalix.anxindoctor.router.module.BaseService;

/**
 * 图片服务
 *
 */
public interface ImageService extends BaseService {
    /**
     * 自适应
     */
    void setImageBitmapScale(ImageView imageView, Bitmap bitmap, boolean clearBack);

}
