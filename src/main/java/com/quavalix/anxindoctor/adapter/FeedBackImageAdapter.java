/*
 * Backs a grid of feedback images followed by an add tile. An entry whose original URL is "add" is
 * drawn as the add tile, and every other entry is loaded as a picture. updateData, addData and
 * delImage are written so the add entry sits at the end while fewer than three images are present,
 * and is dropped once three are reached. getSelectImage hands the real images back to the caller.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.vo.ImageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedBackImageAdapter extends MyBaseAdapter<ImageInfo> {

    public FeedBackImageAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Appends the add entry to the caller's own list before passing it on. A list of 2 images
     * becomes 3 entries (2 images plus the add tile), while a list already holding 3 gets no add
     * entry.
     */
    @Override
    public void updateData(List<ImageInfo> list) {
        if (list.size() < 3) {
            list.add(new ImageInfo("add"));
        }
        super.updateData(list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_image, null);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // Rows are recycled, so both views get their visibility set in each branch. Otherwise a
        // row once used for the add tile could keep showing it.
        ImageInfo item = getItem(position);
        if ("add".equals(item.getOriginalUrl())) {
            holder.imageView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            LayoutUtils.setHeightByColumns(holder.addView, mContext, 4, 63);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
            LayoutUtils.setHeightByColumns(holder.imageView, mContext, 4, 63);
            ImageUtils.loadUrlSized(mContext, item.getOriginalUrl(), holder.imageView, 240, 240);
        }
        return convertView;
    }

    /**
     * Expects the add tile to be the last entry, because the new images are inserted just before
     * it. Example: [a, add] plus [x, y] gives [a, x, y, add]; at 4 entries the last one, the tile,
     * is removed, leaving [a, x, y].
     */
    @Override
    public void addData(List<ImageInfo> data) {
        mData.addAll(mData.size() - 1, data);
        if (mData.size() >= 4) {
            mData.remove(mData.size() - 1);
        }
        notifyDataSetChanged();
    }

    private boolean isHasAdd() {
        boolean result = false;
        for (ImageInfo info : mData) {
            if ("add".equals(info.getOriginalUrl())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Removes every entry whose original URL equals originUrl (TextUtils.equals also matches two
     * nulls). If no add entry was seen during the scan, the list was full, so one is appended; for
     * example, [a, b, c] minus b becomes [a, c, add].
     */
    public void delImage(String originUrl) {
        boolean result = false;
        Iterator<ImageInfo> it = mData.iterator();
        while (it.hasNext()) {
            ImageInfo info = it.next();
            if ("add".equals(info.getOriginalUrl())) {
                result = true;
            }
            if (TextUtils.equals(originUrl, info.getOriginalUrl())) {
                it.remove();
            }
        }
        if (!result) {
            mData.add(new ImageInfo("add"));
        }
        notifyDataSetChanged();
    }


    /**
     * Writes each image's original URL into its path on the adapter's own objects, then returns a
     * new list without the add tile. Empty data gives an empty list.
     */
    public List<ImageInfo> getSelectImage() {
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (mData.size() > 0) {
            for (ImageInfo info : mData) {
                if (!"add".equals(info.getOriginalUrl())) {
                    info.setPath(info.getOriginalUrl());
                    imageInfos.add(info);
                }
            }
        }
        return imageInfos;
    }

    class ImageHolder {
        View rootView;

        ImageView imageView;
        View addView;

        public ImageHolder(View row) {
            // The image view and the add view are looked up inside ll_root, not directly in the
            // row.
            this.rootView = row.findViewById(R.id.ll_root);
            imageView = (ImageView) rootView.findViewById(R.id.image_iv);
            addView = rootView.findViewById(R.id.ll_add);
        }
    }
}
