/*
 * Controls an empty-or-error hint area inside a layout: a hint block with icon and text, a title,
 * a tappable content view that triggers a retry callback, an optional divider line, an optional
 * commit button and an extra view that is shown when the hint is hidden. Two display paths exist.
 * showContentState keeps the hint block visible, toggles the content view and stretches the block
 * to fill its parent. showHintWithText toggles the whole hint block. emptyText holds the default
 * message, which setHintText updates and showEmptyState and showHintState reuse.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;

public class EmptyHintView {

    /**
     * Mirrors the last state passed to showHintWithText; showContentState does not change it.
     */
    public boolean showingHint;
    private String emptyText = "暂无记录";
    private TextView titleText;
    private View hintLayout;
    private TextView hintText;
    private ImageView hintIcon;
    private View emptyLine;
    private View contentView;
    private View extraView;
    private Context context;
    private LinearLayout contentLayout;


    private TextView commitView;
    private boolean lineEnabled = false;
    private OnContentClickListener retryListener;

    public EmptyHintView(Activity activity) {
        this.context = activity;
        bindViews(activity.getWindow().getDecorView());
        initListeners();
    }

    public EmptyHintView(View view, Context context) {
        this.context = context;
        bindViews(view);
        initListeners();
    }

    /**
     * Binds only a subset of the views: commitView and contentLayout stay unset and no top margin
     * is applied, so showCommitText does nothing for instances made here.
     */
    public EmptyHintView(Activity activity, View view) {
        this.context = activity;
        hintLayout = view.findViewById(R.id.hint_ll);
        hintLayout.setVisibility(View.GONE);
        hintText = view.findViewById(R.id.empty_hint_tv);
        hintIcon = view.findViewById(R.id.empty_hint_iv);
        emptyLine = view.findViewById(R.id.empty_line);
        titleText = view.findViewById(R.id.top_title_tv);
        contentView = view.findViewById(R.id.content_view);
        titleText.setVisibility(View.GONE);
        initListeners();
    }

    private void bindViews(View view) {
        hintLayout = view.findViewById(R.id.hint_ll);
        hintLayout.setVisibility(View.GONE);
        hintText = view.findViewById(R.id.empty_hint_tv);
        hintIcon = view.findViewById(R.id.empty_hint_iv);
        emptyLine = view.findViewById(R.id.empty_line);
        titleText = view.findViewById(R.id.top_title_tv);
        contentView = view.findViewById(R.id.content_view);
        commitView = view.findViewById(R.id.tv_commit);
        contentLayout = view.findViewById(R.id.ll_content);
        titleText.setVisibility(View.GONE);
        // The commit button is optional in the layout, unlike the other views, which are used
        // without null checks.
        if (commitView != null) {
            commitView.setVisibility(View.GONE);
        }
        // Shifts the content layout 80 dp upward by default through a negative top margin.
        setContentTopMargin(-80);
    }

    private void setHintFillParent(boolean state) {
        ViewGroup.LayoutParams lp = hintLayout.getLayoutParams();
        if (state) {
            // A true state stretches the hint block over the parent, so the content view can take
            // taps across the whole area.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        hintLayout.setLayoutParams(lp);
    }

    private void updateLine() {
        // Only ever shows the line; hiding it is left to showContentState, so
        // setLineVisible(false) does not hide a line already shown.
        if (lineEnabled) {
            emptyLine.setVisibility(View.VISIBLE);
        }

    }

    private void initListeners() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setRetryListener supplies a listener.
                if (retryListener != null) {
                    retryListener.onContentClick();
                }
            }
        });
    }

    public ImageView getHintIcon() {
        return hintIcon;
    }

    public TextView getCommitView() {
        return commitView;
    }

    public void showCommitText(String str) {
        if (commitView != null) {
            commitView.setVisibility(View.VISIBLE);
            commitView.setText(str);
        }
    }

    /**
     * 设置文字排布
     */
    public void setContentTopMargin(int margin) {
        ViewGroup.MarginLayoutParams mp = ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams());
        mp.topMargin = DensityUtils.dpToPx(margin);
        contentLayout.setLayoutParams(mp);
    }

    /**
     * 重试的回调
     *
     * @param listener
     */
    public void setRetryListener(OnContentClickListener listener) {
        retryListener = listener;
    }

    /**
     * 设置无数据的提示前的icon
     *
     * @param id
     */
    public void setHintIcon(int id) {
        hintIcon.setImageResource(id);
    }

    /**
     * 设置无数据的提示文字
     *
     * @param str
     */
    public void setHintText(String str) {
        // Null or empty text is ignored, so the previous default message stays in effect.
        if (!TextUtils.isEmpty(str)) {
            emptyText = str;
            hintText.setText(str);
        }
    }

    /**
     * 设置无数据的提示的textview的文字颜色
     *
     * @param color
     */
    public void setHintTextColor(int color) {
        // Takes a colour resource id and resolves it through ContextCompat, not a raw colour
        // value.
        hintText.setTextColor(ContextCompat.getColor(hintText.getContext(), color));
    }

    public void showEmptyState(boolean state) {
        showContentState(state, emptyText);
    }

    /**
     * 显示刷新的内容
     *
     * @param state
     * @param text
     */
    public void showContentState(boolean state, String text) {
        // Example: state true, as in showNetworkError, shows the content view and the line and
        // hides the title and the extra view, with the block filling its parent. State false
        // reverses each of these and wraps the content. The text is shown but not stored as the
        // default.
        hintLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(state ? View.VISIBLE : View.GONE);
        titleText.setVisibility(state ? View.GONE : View.VISIBLE);
        emptyLine.setVisibility(state ? View.VISIBLE : View.GONE);
        if (this.extraView != null) {
            extraView.setVisibility(state ? View.GONE : View.VISIBLE);
        }
        hintText.setText(text);
        setHintFillParent(state);
    }

    public void showHintState(boolean state) {
        showHintWithText(state, emptyText);
    }

    public void showHintWithView(boolean state, View view) {
        // The view is kept, so later hint calls keep toggling it opposite to the hint.
        this.extraView = view;
        showHintState(state);
    }

    public void showHintWithText(boolean state, String text) {
        showingHint = state;
        // The line is not hidden here; it appears only if setLineVisible enabled it.
        hintLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        hintText.setText(text);
        updateLine();
        if (this.extraView != null) {
            extraView.setVisibility(state ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置无数据的提示前的imageview
     *
     * @param icon
     */
    public void setHintImageView(ImageView icon) {
        // Only the reference changes; later setHintIcon and setShowImage calls act on this icon,
        // and the bound icon stays in the layout as it is.
        hintIcon = icon;
    }

    /**
     * 设置line是否可以显示
     *
     * @param visible
     */
    public void setLineVisible(boolean visible) {
        lineEnabled = visible;
        updateLine();
    }

    public void setExtraView(View view) {
        extraView = view;
    }

    /**
     * 显示网络异常的情况
     */
    public void showNetworkError() {
        showContentState(true, "当前网络不可用，请点击重试");
    }

    public void setTitle(String title) {
        // An empty title hides the title view rather than showing blank text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * 回调
     */
    public interface OnContentClickListener {
        /**
         * 空白区域的点击
         */
        void onContentClick();
    }

    public void setText(String text) {
        setHintText(text);
    }

    public void setImage(int resId) {
        setHintIcon(resId);
    }

    public void setShowImage(boolean show) {
        hintIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setVisible(boolean visible) {
        showHintState(visible);
    }

    public void setVisibleWithText(boolean visible, String text) {
        showHintWithText(visible, text);
    }
}
