/*
 * Lists SelectItem names with a divider between rows, taking the inflater context from the
 * activity callback. changeItems replaces the contents and changeStatus marks one item as the only
 * selected one; both redraw the list.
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

public class SelectCountyAdapter extends BaseAdapter{
    /**
     * Starts empty, so getCount is 0 until items are set; the second constructor may replace it
     * with the caller's list.
     */
    List<SelectItem> mData = new ArrayList<SelectItem>();
    private BaseActivity.BaseActivityCallback callBack;

    public SelectCountyAdapter(BaseActivity.BaseActivityCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * A null argument counts as an empty list; items are copied into mData, and when mData was
     * adopted by the second constructor, the clear and addAll act on that caller's list.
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
     * Clears the flag on every item, then sets it on the one at position, so at most one is
     * selected; a position at or past the end changes nothing.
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

    public SelectCountyAdapter(BaseActivity.BaseActivityCallback callBack,
                           List<SelectItem> mData) {
        this.callBack = callBack;
        // A null or empty list leaves the default empty list in place; a non-empty one is used by
        // reference, not copied.
        if (mData != null && mData.size() > 0) {
            this.mData = mData;
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SelectItem getItem(int position) {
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
            convertView = LayoutInflater.from(callBack.getContext()).inflate(R.layout.select_county_item_view, parent, false);
            mItemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(mItemViewHolder);
        } else {
            mItemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        mItemViewHolder.itemView.setText(itemData.getItemName());
        // Only the last row hides its divider: with 5 items, position 4 gets GONE and positions 0
        // to 3 stay visible.
        mItemViewHolder.divider_view.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);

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
