/*
 * Wraps one entry tile. The constructor finds the name, icon and count views in the given root,
 * fills in the name and icon, and starts with the count hidden. Callers then attach a click
 * handler to the whole tile and update the badge through setCount.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class BusinessEntryView {
    public TextView countText;
    public TextView nameText;
    public ImageView iconImage;
    public View rootView;

    public BusinessEntryView(View rootView, String name, int resourceId) {
        this.rootView = rootView;
        findViews();
        bindData(name, resourceId);
    }

    private void bindData(String name, int resourceId) {
        nameText.setText(name);
        iconImage.setImageResource(resourceId);
    }

    private void findViews() {
        nameText = (TextView) rootView.findViewById(R.id.tv_biz_name);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        iconImage = (ImageView) rootView.findViewById(R.id.iv_top);
        countText.setVisibility(View.GONE);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    /**
     * 设置显示的数量，不大于0时隐藏
     */
    public void setCount(int count) {
        // Zero and negative counts both hide the badge: setCount(0) hides it and setCount(3) shows
        // "3".
        if (count > 0) {
            countText.setText(String.valueOf(count));
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }
    }
}
