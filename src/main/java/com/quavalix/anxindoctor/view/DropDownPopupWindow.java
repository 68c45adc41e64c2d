/*
 * A PopupWindow that, from Android N on, resizes itself to fill the space from the anchor's bottom
 * edge to the bottom of the screen before dropping down.
 */
package com.quavalix.anxindoctor.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DensityUtils;

/**
 * 底部下拉式的Popupwindow
 */

public class DropDownPopupWindow extends PopupWindow {

    public DropDownPopupWindow(int width, int height) {
        super(width, height);
    }

    public DropDownPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Example: a 1920 px display with the anchor's visible bottom at 300 gives a height of
        // 1620. Below N, the height passed to the constructor is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            //处理底部的导航栏是支持滑动的
            if (AppUtils.hasForceFsgNavBar(anchor.getContext())) {
                int navBarHeight = DensityUtils.getNavigationBarHeight(anchor.getContext());
                // With a forced gesture navigation bar the display height excludes that bar, so
                // its height is added back to reach the real bottom.
                h += navBarHeight;
            }
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
