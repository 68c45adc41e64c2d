/*
 * Grid adapter for image logs that switches between the full list and a preview of at most its
 * first four items. updateData keeps a copy of the new data in listAll and resets the cached
 * preview. setListSingle builds that preview lazily from the data currently shown, and setAllList
 * swaps back to the full copy. getImages converts whatever is currently shown into ImageInfo
 * objects carrying the original and thumbnail URLs.
 */
package com.quavalix.anxindoctor.biz.video.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoImageAdapter extends SuperBaseAdapter<ImageLog> {

    private List<ImageLog> listSingle = new ArrayList<>();
    private List<ImageLog> listAll = new ArrayList<>();

    public VideoImageAdapter(Context context) {
        super(context);
    }

    public List<ImageInfo> getImages() {
        List<ImageInfo> ImageInfos = new ArrayList<>();
        for (ImageLog pic : mData) {
            ImageInfo ImageInfo = new ImageInfo(pic.getOriginalIcon());
            ImageInfo.setThumbUrl(pic.getThumbIcon());
            ImageInfos.add(ImageInfo);
        }
        return ImageInfos;
    }

    public void setAllList() {
        mData = listAll;
        notifyDataSetChanged();
    }

    /**
     * Example: with 7 images size is capped at 4, so items 0–3 are copied; with 2 images both are
     * kept. The preview is rebuilt only while it is empty, so an empty data set recomputes it on
     * every call.
     */
    public void setListSingle() {
        if (listSingle.size() == 0) {
            int size = mData.size();
            size = size > 4 ? 4 : size;
            listSingle = new ArrayList<>(mData.subList(0, size));
        }
        mData = listSingle;
        notifyDataSetChanged();
    }


    private int spaceWidth = 0;

    public void setSpaceWidth(int width) {
        spaceWidth = width;
    }

    @Override
    public void updateData(List<ImageLog> newData) {
        super.updateData(newData);
        listAll.clear();
        listAll.addAll(newData);
        // A fresh empty list forces the next setListSingle to rebuild the preview from the new
        // data.
        listSingle = new ArrayList<>();

    }

    @Override
    protected void convert(BaseViewHolder holder, ImageLog videoImage, int position) {
        ImageLog image = getItem(position);
        ImageView imageIv = (ImageView) holder.getView(R.id.image_iv);
        // The spacing from setSpaceWidth is passed to the height helper; it stays 0 if
        // setSpaceWidth was never called.
        LayoutUtils.setGridItemHeight(imageIv, mContext, 5, spaceWidth);
        ImageUtils.loadUrlSizedRounded(mContext, image.getThumbIcon(), imageIv, 240, 240, 6);
    }

    @Override
    protected int getItemViewLayoutId(int position, ImageLog videoImage) {
        return R.layout.item_sick_image_3;
    }
}
