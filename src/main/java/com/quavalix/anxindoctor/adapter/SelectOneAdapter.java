/*
 * Shows a single-choice list of SelectItem names with a radio icon reflecting each item's selected
 * flag and a divider between rows. The callback supplies the context for inflation. changeItems
 * swaps in new contents and changeStatus moves the selection to one position; each redraws, so
 * getView picks up the new flags.
 */
package com.quavalix.anxindoctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class SelectOneAdapter extends BaseAdapter {

    /**
     * Starts empty; the second constructor may replace it with the caller's list.
     */
    List<SelectItem> mData = new ArrayList<SelectItem>();
    private BaseActivity.BaseActivityCallback callBack;

    public SelectOneAdapter(BaseActivity.BaseActivityCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * A null list becomes empty; items are copied into mData, and if mData was taken by reference
     * in the second constructor, that caller's list is cleared and refilled too.
     */
    public void changeItems(List<SelectItem> itemDataList) {
        if (itemDataList == null) {
            itemDataList = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(itemDataList);
        notifyDataSetChanged();
    }

    /**
     * Every item is unselected first so only the given position ends up selected; for 3 items and
     * position 1 the flags become false, true, false. Positions at or past the end are ignored.
     */
    public void changeStatus(int position) {
        if (mData != null && position < mData.size()) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelect(false);
            }
            mData.get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    public SelectOneAdapter(BaseActivity.BaseActivityCallback callBack,
                           List<SelectItem> mData) {
        this.callBack = callBack;
        // Only a non-null, non-empty list replaces the default, and it is kept by reference.
        if (mData != null && mData.size() > 0) {
            this.mData = mData;
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectItem itemData = mData.get(position);
        ItemViewHolder mItemViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(callBack.getContext())
                    .inflate(R.layout.select_one_item_view, parent, false);
            mItemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(mItemViewHolder);
        } else {
            mItemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        mItemViewHolder.itemView.setText(itemData.getItemName());
        // Both branches set an image, so a recycled row never keeps the radio state of a previous
        // item.
        if (!itemData.isSelect()) {
            mItemViewHolder.selectPic.setImageResource(R.drawable.radio_unselected);
        } else {
            mItemViewHolder.selectPic.setImageResource(R.drawable.radio_selected);
        }
        // The last row has no divider; earlier rows show it.
        if (position == mData.size() - 1) {
            mItemViewHolder.divider_view.setVisibility(View.GONE);
        } else {
            mItemViewHolder.divider_view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ItemViewHolder {
        public TextView itemView;
        public ImageView selectPic;
        public View divider_view;

        public ItemViewHolder(View view) {
            itemView = (TextView) view.findViewById(R.id.item_name_tv);
            selectPic = (ImageView) view.findViewById(R.id.select_iv);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }
}
