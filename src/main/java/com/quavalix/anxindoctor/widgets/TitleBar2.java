/*
 * Drives a three-region title bar (left, center, right) found inside an activity's decor view or a
 * given view, with each region pairing an optional icon with optional text. The content setters
 * share one rule: icon id 0 plus blank text makes the whole region INVISIBLE so it keeps its
 * space; otherwise the icon part and the text part are each shown or set GONE on their own. Clicks
 * on the left container finish the activity until setLeftClickListener replaces that handler.
 * setTitleActionListener sends the other click targets to one TitleActionListener, tagged LEFT,
 * CENTER or RIGHT.
 */
package com.quavalix.anxindoctor.widgets;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;

/**
 * 通用标题栏：左侧、中间、右侧内容及点击回调
 */
public class TitleBar2 {

    private static final String TAG = "e";

    private BaseActivity activity;
    private View titleBar;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightButton;
    private ImageView backArrow;
    private ImageView titleListIcon;
    private ImageView backgroundImage;
    private TitleBar.TitleActionListener titleActionListener;
    /**
     * 中间区域的点击视图，点击归为 CENTER
     */
    private View titleClickArea;
    /**
     * 左侧容器，左侧是按钮+文字，所以是一个容器
     */
    private View leftLayout;
    /**
     * 右侧容器，右侧是按钮+文字，所以是一个容器
     */
    private View rightLayout;
    /**
     * 中间容器，控制中间内容的显隐
     */
    private View titleLayout;
    /**
     * 左侧按钮容器，按钮有显隐
     */
    private View leftImageLayout;
    /**
     * 右侧按钮容器，按钮有显隐
     */
    private View rightImageLayout;

    private View leftRedDot;
    private View rightRedDot;
    private View divider;


    /**
     * Looks the views up in the whole window, so the activity's content must already be set. The
     * trailing setTitleContent(0, "") starts the center region INVISIBLE until a title is given.
     */
    public TitleBar2(BaseActivity activity) {
        bindViews(activity.getWindow().getDecorView(), activity);
        setTitleContent(0, "");
    }


    /**
     * Same setup, but the views are searched only under the given view rather than the whole
     * window.
     */
    public TitleBar2(BaseActivity activity, View view) {
        bindViews(view, activity);
        setTitleContent(0, "");
    }

    /**
     * Binds every view once and sets the start state: both red dots and the right icon container
     * hidden, and the left container finishing the activity with its exit animation when tapped.
     */
    private void bindViews(View view, BaseActivity activity) {
        this.activity = activity;
        titleBar = view.findViewById(R.id.common_title_bar);
        divider = view.findViewById(R.id.line);
        leftText = view.findViewById(R.id.leftBt);
        backArrow = view.findViewById(R.id.titleBackArrowIv);
        rightButton = view.findViewById(R.id.rightBt);
        rightText = view.findViewById(R.id.rightTv);
        titleText = view.findViewById(R.id.titleTv);
        titleListIcon = view.findViewById(R.id.titleListIv);
        titleLayout = view.findViewById(R.id.title_ll);
        // Uses the same id as titleLayout, so the CENTER click target and the center container are
        // one view, and hiding the center region also removes its click area.
        titleClickArea = view.findViewById(R.id.title_ll);
        backgroundImage = view.findViewById(R.id.bgIv);
        leftLayout = view.findViewById(R.id.left_ll);
        rightLayout = view.findViewById(R.id.right_ll);
        leftImageLayout = view.findViewById(R.id.ll_left_image);
        rightImageLayout = view.findViewById(R.id.ll_right_image);
        leftRedDot = view.findViewById(R.id.iv_left_red);
        rightRedDot = view.findViewById(R.id.iv_right_red);
        leftRedDot.setVisibility(View.GONE);
        rightRedDot.setVisibility(View.GONE);
        rightImageLayout.setVisibility(View.GONE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TitleBar2.this.activity.finishWithAnimation();
            }
        });
    }

    public void setRightTextColor(int colorResId) {
        rightText.setTextColor(activity.getResources().getColor(colorResId));
    }

    /**
     * Shows text-only right content: icon id 0 hides the right icon container, and blank text
     * hides the whole right region.
     */
    public void setRightText(String text) {
        setRightContent(0, text);
    }

    /**
     * Replaces the click handlers of the left text and of every center and right target with one
     * dispatcher. leftLayout is not rewired, so its finish or setLeftClickListener handler still
     * applies to taps on it.
     */
    public void setTitleActionListener(TitleBar.TitleActionListener listener) {
        titleActionListener = listener;
        View.OnClickListener btListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source defaults to RIGHT, so rightButton, rightText and rightLayout all map
                // to RIGHT without a test of their own. Example: a tap on titleListIcon matches
                // the second test and reports CENTER.
                TitleBar.TitleAction source = TitleBar.TitleAction.RIGHT;
                if (view == leftText) {
                    source = TitleBar.TitleAction.LEFT;
                } else if (view == titleText || view == titleListIcon || view == titleClickArea) {
                    source = TitleBar.TitleAction.CENTER;
                }
                Logger.info(TAG, "setTitleActionListener btListener onClick source=" + source);
                titleActionListener.doTitleAction(view, source);
            }
        };
        leftText.setOnClickListener(btListener);
        rightButton.setOnClickListener(btListener);
        rightText.setOnClickListener(btListener);
        titleText.setOnClickListener(btListener);
        titleListIcon.setOnClickListener(btListener);
        titleClickArea.setOnClickListener(btListener);
        rightLayout.setOnClickListener(btListener);
    }

    public void setTitle(String title) {
        setTitleContent(0, title);
    }

    public void setTitleWithBack(String title) {
        // Puts the back icon on the left with no text and the title in the center; the empty right
        // text with icon 0 makes the right region INVISIBLE.
        setTitleBarContent("", title, "", R.drawable.back_icon, 0, 0);
    }

    public void setTitleWithBackIcon(String title, int backIconId) {
        setTitleBarContent("", title, "", backIconId, 0, 0);
    }

    public void setTitleWithRight(String title, String right) {
        // Same as setTitleWithBack, except that non-blank right text shows the right region as
        // text only, with its icon container GONE.
        setTitleBarContent("", title, right, R.drawable.back_icon, 0, 0);
    }

    /**
     * 设置标题栏内容
     *
     * @param left        左侧按钮文字
     * @param title       中间文字
     * @param right       右侧按钮文字
     * @param leftIconId  左侧按钮图标
     * @param titleIcon   中间图标
     * @param rightIconId 右侧按钮图标
     */
    public void setTitleBarContent(String left, String title, String right, int leftIconId, int titleIcon, int rightIconId) {
        setLeftContent(leftIconId, left);
        setTitleContent(titleIcon, title);
        setRightContent(rightIconId, right);
    }


    public void setBackgroundImage(int resId) {
        this.backgroundImage.setImageResource(resId);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setTitleColor(int resId) {
        titleText.setTextColor(activity.getResources().getColor(resId));
    }


    /**
     * 中间按钮设置
     *
     * @param iconId 图标ID
     * @param title  文字内容
     */
    public void setTitleContent(int iconId, String title) {
        // Example: setTitleContent(0, "Home") shows the container, sets the icon GONE and sets the
        // text to Home. setTitleContent(0, "") makes the container INVISIBLE and leaves the old
        // text in place.
        if (iconId == 0 && StringUtils.isBlank(title)) {
            // 整个中间内容都不显示，会挤占位置
            titleLayout.setVisibility(View.INVISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            if (iconId == 0) {
                titleListIcon.setVisibility(View.GONE);
            } else {
                // The icon is applied as the view's background, not its image source, so it is
                // stretched to the view's bounds.
                titleListIcon.setBackgroundResource(iconId);
                titleListIcon.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isBlank(title)) {
                titleText.setText("");
            } else {
                titleText.setText(title);
            }
        }

    }

    /**
     * Changes only the text. If the center container is still INVISIBLE from the constructor or
     * from a blank setTitleContent call, the new text stays hidden.
     */
    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getTitleBar() {
        return titleBar;
    }

    public ImageView getTitleListIcon() {
        return titleListIcon;
    }

    public void setTitleBarBackground(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    public void setLeftContent(int iconId, String content) {
        // Follows the same visibility rule as setTitleContent. With both parts empty the left
        // container is INVISIBLE, so its click handler cannot fire, but its space stays reserved.
        if (StringUtils.isBlank(content) && iconId == 0) {
            // 整个左侧内容都不显示
            leftLayout.setVisibility(View.INVISIBLE);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
            if (iconId == 0) {
                leftImageLayout.setVisibility(View.GONE);
            } else {
                leftImageLayout.setVisibility(View.VISIBLE);
                backArrow.setImageResource(iconId);
            }
            if (StringUtils.isBlank(content)) {
                leftText.setVisibility(View.GONE);
            } else {
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(content);
            }
        }
    }


    /**
     * Replaces the finish-on-tap handler installed by bindViews.
     */
    public void setLeftClickListener(@NonNull View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setLeftRedDotVisible(boolean visible) {
        leftRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDividerColor(int resId) {
        divider.setBackgroundColor(activity.getResources().getColor(resId));
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftTextColor(int colorId) {
        // The argument goes straight to setTextColor, so it is a color value rather than a
        // resource id. The left container is made VISIBLE even if setLeftContent had hidden it.
        leftText.setTextColor(colorId);
        leftLayout.setVisibility(View.VISIBLE);
    }

    public void setRightContent(int iconId, String content) {
        // Example: setRightContent with a nonzero iconId and "" shows the region with the icon
        // container VISIBLE and rightText GONE.
        if (StringUtils.isBlank(content) && iconId == 0) {
            // 整个右侧内容都不显示
            rightLayout.setVisibility(View.INVISIBLE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            if (iconId == 0) {
                rightImageLayout.setVisibility(View.GONE);
            } else {
                rightImageLayout.setVisibility(View.VISIBLE);
                rightButton.setImageResource(iconId);
            }
            if (StringUtils.isBlank(content)) {
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(content);
            }
        }
    }

    /**
     * Disables all three right-side click targets together; disabled views do not perform clicks,
     * so no RIGHT action fires from any of them.
     */
    public void setRightEnabled(boolean enable) {
        rightText.setEnabled(enable);
        rightLayout.setEnabled(enable);
        rightButton.setEnabled(enable);
    }

    public void setRightRedDotVisible(boolean visible) {
        rightRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
