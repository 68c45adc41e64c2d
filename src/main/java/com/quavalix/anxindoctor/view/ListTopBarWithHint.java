/*
 * Binds the same title bar views as ListTopBar, plus a hint TextView, from an activity's decor
 * view or a given view, and sets their text, colour and height.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

/**
 * 标题 title
 */
public class ListTopBarWithHint {
    public View topView;
    public TextView rightText;
    public TextView titleText;
    public TextView lineText;
    public TextView hintText;

    public ListTopBarWithHint(Activity activity) {
        bindViews(activity.getWindow().getDecorView());
    }

    public ListTopBarWithHint(View view) {
        bindViews(view);
    }

    private void bindViews(View view) {
        topView = view.findViewById(R.id.top_view_ll);
        rightText = view.findViewById(R.id.tv_right);
        titleText = view.findViewById(R.id.list_top_title_tv);
        lineText = view.findViewById(R.id.tv_line);
        // The hint view is the one addition over ListTopBar, and setHintText writes to it.
        hintText = view.findViewById(R.id.item_hint_tv);
    }

    public void setHintText(String str) {
        hintText.setText(str);
    }

    public void setTopHeight(int h) {
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // The height is given in dip and converted to pixels for the current display.
        params.height = DensityUtils.dipToPx(topView.getContext(), h);
        topView.setLayoutParams(params);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        // Takes a resolved colour value, not a resource id.
        titleText.setTextColor(color);
    }
}
