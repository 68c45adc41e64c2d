/*
 * Binds each Video to a row showing its name, its appointment date formatted as yyyy.MM.dd after a
 * label, a status text and a rounded icon. The status uses one colour for the waiting state and
 * another for every other state. getData returns the adapter's own backing list, so changing that
 * list changes what the adapter holds.
 */
package com.quavalix.anxindoctor.biz.video.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.ResourceUtils;
import com.quavalix.anxindoctor.vo.Video;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class VideoListAdapter extends SuperBaseAdapter<Video> {
    public VideoListAdapter(Context context) {
        super(context);
    }

    public List<Video> getData() {
        return mData;
    }

    @Override
    protected void convert(BaseViewHolder holder, Video item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, "预约时间：" + DateUtils.formatTimestamp(item.getAppointTime(), "yyyy.MM.dd"));
        if (Video.STATUS_WAIT == item.getStatus()) {
            holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.orange_level_one));
        } else {
            holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_999999));
        }
        // The colour choice depends only on getStatus, not on this description text.
        holder.setText(R.id.tv_status, item.getStatusDes());
        ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
        ImageUtils.loadDefaultRounded(mContext, item.getIcon(), iv, 12);
    }

    @Override
    protected int getItemViewLayoutId(int position, Video item) {
        return R.layout.item_video_record_list;
    }

}
