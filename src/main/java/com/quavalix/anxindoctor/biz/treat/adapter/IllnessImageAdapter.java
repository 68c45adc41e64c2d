package com.quavalix.anxindoctor.biz.treat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The images of an illness description in a grid; collapsed (setListSingle) it shows one row of four. */
public class IllnessImageAdapter extends SuperBaseAdapter<ImageLog> {

    private static final int ROW_COUNT = 4;
    private int spaceWidth = 240;
    private boolean single;

    public IllnessImageAdapter(Context context) {
        super(context);
    }

    /** Pixel size the images are loaded at. */
    public void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    public void setAllList() {
        single = false;
        notifyDataSetChanged();
    }

    public void setListSingle() {
        single = true;
        notifyDataSetChanged();
    }

    /** The images as {@link ImageInfo}s (original and thumbnail url), for the image viewer. */
    public List<ImageInfo> getImages() {
        List<ImageInfo> images = new ArrayList<>();
        for (ImageLog log : mData) {
            ImageInfo info = new ImageInfo(log.getOriginalIcon());
            info.setThumbUrl(log.getThumbIcon());
            images.add(info);
        }
        return images;
    }

    @Override
    public int getItemCount() {
        int n = super.getItemCount();
        return single ? Math.min(ROW_COUNT, n) : n;
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageLog item, int position) {
        ImageView imageView = holder.getView(R.id.image_iv);
        ImageUtils.loadUrlSizedWithPlaceholder(mContext, item.getThumbIcon(), imageView, spaceWidth, spaceWidth, R.drawable.album_default_image);
    }

    @Override
    protected int getItemViewLayoutId(int position, ImageLog item) {
        return R.layout.item_sick_image_2;
    }
}
