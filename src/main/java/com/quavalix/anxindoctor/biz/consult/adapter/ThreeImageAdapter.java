/*
 * Shows case images as thumbnails in a three-column grid and can hand back the whole data set as
 * image records. Each row uses item_sick_image_2; convert sizes the image view by column count and
 * loads the thumbnail at a square size taken from the shared width field. That field is filled
 * once a newly created view has been measured, through a task posted in onCreateViewHolder. If no
 * measurement has arrived before the first bind, it falls back to 240.
 */
package com.quavalix.anxindoctor.biz.consult.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：病例图片三图的适配器
 */

public class ThreeImageAdapter extends SuperBaseAdapter<ImageLog> {
    /**
     * Square load size in pixels for every thumbnail; zero means no view has reported its width
     * yet.
     */
    int width = 0;

    public ThreeImageAdapter(Context context) {
        super(context);
    }

    /**
     * Builds one ImageInfo per loaded ImageLog, in adapter order, with the original URL as the
     * main address and the thumbnail URL as its preview; an empty data set gives an empty list.
     */
    public List<ImageInfo> getImages() {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (ImageLog imageLog : mData) {
            ImageInfo imageInfo = new ImageInfo(imageLog.getOriginalIcon());
            imageInfo.setThumbUrl(imageLog.getThumbIcon());
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    @Override
    public void updateData(List<ImageLog> list) {
        super.updateData(list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageLog imageLog, int position) {
        ImageLog item = getItem(position);
        ImageView albumView = (ImageView) holder.getView(R.id.image_iv);
        if (width == 0) {
            width = 240;
        }
        LayoutUtils.setHeightByColumns(albumView, mContext, 3, 170);
        ImageUtils.loadUrlSizedWithPlaceholder(mContext, item.getThumbIcon(), albumView, width, width, R.drawable.album_default_image);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        final ImageView imageView = (ImageView) holder.getView(R.id.image_iv);
        // The width is read after layout, because a view that was just inflated still reports
        // zero; each new holder overwrites the shared value, and later binds use it.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                width = imageView.getWidth();
                Logger.warn("ThreeImageAdapter", "imageView h:" + imageView.getHeight());
                Logger.warn("ThreeImageAdapter", "imageView w:" + imageView.getWidth());
            }
        });
        return holder;
    }

    @Override
    protected int getItemViewLayoutId(int position, ImageLog item) {
        return R.layout.item_sick_image_2;
    }

}
