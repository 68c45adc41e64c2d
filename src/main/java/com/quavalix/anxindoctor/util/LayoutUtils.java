/*
 * Sizes views and sets margins from the screen's pixel metrics, editing the view's current layout
 * params and assigning them back so the change takes effect. setGridItemHeight and resizeView are
 * aliases that go through setHeightByColumns. Computed sizes are cut to whole pixels.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.quavalix.anxindoctor.R;

public class LayoutUtils {

    /**
     * A 1920 px tall screen with ratio 0.5 gives 960 px.
     */
    public static void setHeightByScreenHeight(View imageView, float ratio) {
        DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) (dm.heightPixels * ratio);
        imageView.setLayoutParams(layoutParams);
    }

    public static void setHeightByScreenWidth(View imageView, float ratio) {
        DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) (dm.widthPixels * ratio);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * At 1080 px wide and density 3, 16 dp is 48 px, so the width is 1032 and ratio 0.5 gives a
     * height of 516.
     */
    public static void setWidthAndHeightRatio(Context context, View imageView, float ratio, int paddingDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int padding = DensityUtils.dp2px(context, paddingDp);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = dm.widthPixels - padding;
        layoutParams.height = (int) (layoutParams.width * ratio);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Needs a fixed pixel width already set; MATCH_PARENT or WRAP_CONTENT are negative constants
     * and give a negative height.
     */
    public static void setHeightByWidthRatio(View imageView, float ratio) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) (layoutParams.width * ratio);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Height of one cell when columnNum cells span the screen less padding; the sp value is
     * converted as dp. At 1080 px and density 3, 10 dp is 30 px, so three columns give 350 px.
     * columnNum must be positive.
     */
    public static void setHeightByColumns(View view, Context context, int columnNum, int sp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        int paddingPx = DensityUtils.dp2px(context, sp);
        lp.height = (int) ((dm.widthPixels - paddingPx) / columnNum + 0.5f);
        view.setLayoutParams(lp);
    }

    public static void setGridItemHeight(View view, Context context) {
        setHeightByColumns(view, context, 3, 10);
    }

    /**
     * Params that are not margin params are wrapped in new MarginLayoutParams that keep the width
     * and height. The method returns the params it set, or null for a null view.
     */
    public static ViewGroup.LayoutParams setMarginsDp(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        left = DensityUtils.dp2px(view.getContext(), left);
        right = DensityUtils.dp2px(view.getContext(), right);
        top = DensityUtils.dp2px(view.getContext(), top);
        bottom = DensityUtils.dp2px(view.getContext(), bottom);
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    public static void setSquareSize(View view, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dm.widthPixels;
        lp.height = dm.widthPixels;
        view.setLayoutParams(lp);
    }

    /**
     * 注释：wheel View高度调整
     */
    public static void adjustWheelViewHeight(Context context, View v) {
        // v must contain wheel_view_ll. Heights are fixed pixel values picked by exact density
        // match, and any other density gets 345.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;

        View wheelViewLl = v.findViewById(R.id.wheel_view_ll);
        ViewGroup.LayoutParams lp = wheelViewLl.getLayoutParams();
        if (density == 4d) {
            lp.height = 570;
        } else if (density == 2.75d || density == 3) {
            lp.height = 450;
        } else if (density == 2d) {
            lp.height = 345;
        } else if (density == 1.5d) {
            lp.height = 270;
        } else {
            lp.height = 345;
        }
        wheelViewLl.setLayoutParams(lp);
    }

    public static void resizeView(View view, Context context, int columnNum, int paddingDp) {
        setHeightByColumns(view, context, columnNum, paddingDp);
    }

    public static void setGridItemHeight(View view, Context context, int columnNum, int paddingDp) {
        setHeightByColumns(view, context, columnNum, paddingDp);
    }
}
