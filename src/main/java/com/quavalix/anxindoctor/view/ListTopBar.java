/*
 * Binds a list screen's title bar, found in an activity's decor view or a given view, and exposes
 * its title, right text and line views.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

/**
 * 标题 title
 */
public class ListTopBar {
    public TextView rightText;
    public TextView titleText;
    public TextView lineText;
    public View topView;

    public ListTopBar(Activity activity) {
        bindViews(activity.getWindow().getDecorView());
    }

    public ListTopBar(View view) {
        bindViews(view);
    }

    private void bindViews(View view) {
        topView = view.findViewById(R.id.top_view_ll);
        rightText = view.findViewById(R.id.tv_right);
        titleText = view.findViewById(R.id.list_top_title_tv);
        lineText = view.findViewById(R.id.tv_line);

    }

    public void setTopHeight(int h) {
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // The height is given in dip and converted to pixels, e.g. 48 becomes 48 dip on the
        // current display.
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

    public void setTitleSize(float v) {
        // The size is in sp, so it follows the user's font scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, v);
    }
}
