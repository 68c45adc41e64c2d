/*
 * Shows ImageInfo entries as image cells, loading each image from its original URL into a resized
 * view.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;
import com.quavalix.anxindoctor.vo.ImageInfo;

public class SickRecordImageAdapter extends MyBaseAdapter<ImageInfo> {

    public SickRecordImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SickImageViewHolder holder;
        // Resizing through LayoutUtils happens once when a row is inflated; recycled rows keep
        // that size and only receive a new image.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sick_image_1, null);
            holder = new SickImageViewHolder();
            holder.imageIv = (ImageView) convertView.findViewById(R.id.image_iv);
            LayoutUtils.resizeView(holder.imageIv, mContext, 3, 155);
            convertView.setTag(holder);
        } else {
            holder = (SickImageViewHolder) convertView.getTag();
        }
        ImageInfo info = getItem(position);
        // Requests the original URL at 240 by 240 with album_default_image as placeholder, into an
        // ImageView that may have shown another position before.
        ImageUtils.loadSizedImage(mContext, info.getOriginalUrl(), holder.imageIv, 240, 240, R.drawable.album_default_image);
        return convertView;
    }

    class SickImageViewHolder {
        ImageView imageIv;
    }
}
