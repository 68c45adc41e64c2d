/*
 * Wraps a title bar layout that already exists in an activity's window or in a given view, finding
 * its left, title and right parts by id and exposing setters for their text, icons, colours and
 * visibility. Each slot follows one rule: with blank text and no image it turns INVISIBLE, keeping
 * its space; otherwise its icon and text are shown or hidden one by one. The left area finishes
 * the activity by default. setTitleActionListener and setTitleBarListener route taps on the other
 * parts to a callback tagged with where the tap came from.
 */
package com.quavalix.anxindoctor.widgets;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.statusbar.StatusBarUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;

public class TitleBar {
    private static final String TAG = "d";
    private TextView leftText;
    private TextView titleText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView rightText;
    private ImageView titleListIcon;
    private BaseActivity activity;
    /**
     * It is called without a null check, so taps after setTitleActionListener(null) would throw.
     */
    private TitleActionListener titleActionListener;
    private View lineView;
    private View titleBar;
    private View leftLayout;
    private View rightLayout;
    /**
     * Found by the same id as titleLayout, so both fields hold the same view.
     */
    private View titleWrapper;
    private View titleLayout;

    /**
     * Looks up the views in the activity's whole decor view. The title starts hidden because
     * setTitleContent gets an empty string and no image.
     */
    public TitleBar(BaseActivity act) {
        initViews(act.getWindow().getDecorView(), act);
        setTitleContent(0, "");
    }

    public TitleBar(BaseActivity act, View contentView) {
        initViews(contentView, act);
        setTitleContent(0, "");
    }

    /**
     * Every id looked up here must exist in the layout. Each view is used without a null check,
     * starting with rightIcon a few lines below.
     */
    private void initViews(View contentView, BaseActivity act) {
        activity = act;
        titleBar = contentView.findViewById(R.id.common_title_bar);
        lineView = contentView.findViewById(R.id.line);

        leftText = (TextView) contentView.findViewById(R.id.leftBt);
        leftIcon = (ImageView) contentView.findViewById(R.id.iv_left);

        rightIcon = (ImageView) contentView.findViewById(R.id.rightBt);
        rightText = (TextView) contentView.findViewById(R.id.rightTv);

        titleText = (TextView) contentView.findViewById(R.id.titleTv);
        titleListIcon = (ImageView) contentView.findViewById(R.id.titleListIv);
        titleWrapper = contentView.findViewById(R.id.title_ll);
        titleLayout = contentView.findViewById(R.id.title_ll);

        leftLayout = contentView.findViewById(R.id.left_ll);
        rightLayout = contentView.findViewById(R.id.right_ll);

        rightIcon.setVisibility(View.GONE);
        // This is the default back behaviour. setLeftClickListener replaces it, but
        // setTitleActionListener does not, because it never sets a listener on leftLayout.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishWithAnimation();
            }
        });
        setLineVisible(false);
    }

    /**
     * Takes a colour resource id and resolves it through the activity's resources.
     */
    public void setRightTextColor(int colorRes) {
        rightText.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void setTitle(String title) {
        setTitleContent(0, title);
    }

    /**
     * One shared listener serves every part. Because leftLayout is not registered, only taps on
     * the left text reach the callback, while taps elsewhere in the left area still use
     * leftLayout's own handler.
     */
    public void setTitleActionListener(TitleActionListener listener) {
        titleActionListener = listener;
        View.OnClickListener btListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view that is neither the left text nor one of the title views is reported as
                // RIGHT. This covers the right icon, the right text and the right layout.
                TitleAction source = TitleAction.RIGHT;
                if (v == leftText) {
                    source = TitleAction.LEFT;
                } else if (v == titleText || v == titleListIcon || v == titleLayout) {
                    source = TitleAction.CENTER;
                }
                Logger.debug(TAG, "setTitleActionListener btListener onClick source=" + source);
                titleActionListener.doTitleAction(v, source);
            }
        };
        leftText.setOnClickListener(btListener);
        rightIcon.setOnClickListener(btListener);
        rightText.setOnClickListener(btListener);
        titleText.setOnClickListener(btListener);
        titleListIcon.setOnClickListener(btListener);
        titleLayout.setOnClickListener(btListener);
        rightLayout.setOnClickListener(btListener);
    }

    /**
     * Shows only the back icon on the left. Blank right text and a zero image make the right slot
     * INVISIBLE.
     */
    public void setBackTitle(String title) {
        setHeader("", title, "", R.drawable.back_icon, 0, 0);
    }

    public void setLeftIconTitle(String title, int iconId) {
        setHeader("", title, "", iconId, 0, 0);
    }

    public void setBackTitleWithRight(String title, String right) {
        setHeader("", title, right, R.drawable.back_icon, 0, 0);
    }

    public void setHeader(String left, String title, String right, int leftDrawableId,
                          int midDrawableId, int rightDrawableId) {
        setLeftContent(leftDrawableId, left);
        setTitleContent(midDrawableId, title);
        setRightContent(rightDrawableId, right);
    }

    /**
     * Passes its arguments unchanged to setHeader.
     */
    public void setTitleInfo(String left, String title, String right, int leftDrawableId,
                             int midDrawableId, int rightDrawableId) {
        setHeader(left, title, right, leftDrawableId, midDrawableId, rightDrawableId);
    }

    public void setVisibility(int visible) {
        titleBar.setVisibility(visible);
    }

    public void setTitleColor(int colorRes) {
        titleText.setTextColor(activity.getResources().getColor(colorRes));
    }

    public enum TitleAction {LEFT, CENTER, RIGHT}

    /**
     * A zero imageId means no image. When the image is present, it is set as the view's
     * background, unlike the left and right icons, which use setImageResource.
     */
    public void setTitleContent(int imageId, String content) {
        if (imageId == 0 && StringUtils.isBlankOrNullText(content)) {
            // titleText是middle，肯定在
            titleWrapper.setVisibility(View.INVISIBLE);
        } else {
            titleWrapper.setVisibility(View.VISIBLE);
            if (imageId == 0) {
                titleListIcon.setVisibility(View.GONE);
            } else {
                titleListIcon.setBackgroundResource(imageId);
                titleListIcon.setVisibility(View.VISIBLE);
            }

            // Blank or null content clears the text but leaves the title area visible when there
            // is an image.
            if (StringUtils.isBlankOrNullText(content)) {
                titleText.setText("");
            } else {
                titleText.setText(content);
            }
        }
    }

    public void setTitleText(String content) {
        titleText.setText(content);
    }

    public void setTitleFlag(boolean visible) {
        titleListIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Inserts a spacer as high as the status bar at index 0 of the title bar, pushing its content
     * down. It does nothing if the bar is not a ViewGroup, and each call adds another spacer.
     */
    public void addStatusBarPadding() {
        View statusBarPaddingView = new View(activity);
        statusBarPaddingView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(activity)
        ));
        if (titleBar instanceof ViewGroup) {
            ((ViewGroup) titleBar).addView(statusBarPaddingView, 0);
        }
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    public ImageView getRightIcon() {
        return rightIcon;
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

    public void setBackgroundRes(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    /**
     * Blank text with no image hides the whole left slot but keeps its space. Otherwise the icon
     * and the text are each shown only when given.
     */
    public void setLeftContent(int imageId, String content) {
        if (StringUtils.isBlankOrNullText(content) && imageId == 0) {
            leftLayout.setVisibility(View.INVISIBLE);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
            if (imageId == 0) {
                leftIcon.setVisibility(View.GONE);
            } else {
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(imageId);
            }
            if (StringUtils.isBlankOrNullText(content)) {
                leftText.setVisibility(View.GONE);
            } else {
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(content);
            }
        }
    }

    public void setLeftClickListener(@NonNull View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setLineColor(int colorRes) {
        lineView.setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    public void setLineVisible(boolean isVisible) {
        lineView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument is applied as a colour value itself, not resolved as a resource as in
     * setRightTextColor. It also makes the left layout visible.
     */
    public void setLeftTextColor(int colorId) {
        leftText.setTextColor(colorId);
        leftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding keeps the right slot's space with INVISIBLE. Showing always reveals the icon, even if
     * no image was set.
     */
    public void setRightVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.GONE);
        }
    }

    public void setBackVisible(boolean visible) {
        leftLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public interface TitleActionListener {
        void doTitleAction(View v, TitleAction source);
    }

    /**
     * Adds nothing to TitleActionListener and can be used in its place.
     */
    public interface OnTitleActionListener extends TitleActionListener {
    }

    public enum TitleBarAction {LEFT, RIGHT}

    public interface TitleBarListener {
        void onTitleBarClick(View v, TitleBarAction action);
    }

    /** Left and right taps as LEFT/RIGHT; title taps are not passed on. */
    public void setTitleBarListener(final TitleBarListener listener) {
        setTitleActionListener(new TitleActionListener() {
            @Override
            public void doTitleAction(View v, TitleAction source) {
                // CENTER taps stop here. LEFT maps to TitleBarAction.LEFT, and RIGHT to
                // TitleBarAction.RIGHT.
                if (source != TitleAction.CENTER) {
                    listener.onTitleBarClick(v, source == TitleAction.LEFT ? TitleBarAction.LEFT : TitleBarAction.RIGHT);
                }
            }
        });
    }

    /**
     * Same rule as setLeftContent, applied to the right icon, text and layout.
     */
    public void setRightContent(int imageId, String content) {
        if (StringUtils.isBlankOrNullText(content) && imageId == 0) {
            rightLayout.setVisibility(View.INVISIBLE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            if (imageId == 0) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(imageId);
            }
            if (StringUtils.isBlankOrNullText(content)) {
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(content);
            }
        }
    }

    /**
     * The right text, layout and icon are enabled or disabled together, so none of them reacts to
     * taps while disabled.
     */
    public void setRightEnabled(boolean enable) {
        rightText.setEnabled(enable);
        rightLayout.setEnabled(enable);
        rightIcon.setEnabled(enable);
    }

    /**
     * Shows text only. A blank string with no image hides the right slot.
     */
    public void setRightText(String str) {
        setRightContent(0, str);
    }
}
