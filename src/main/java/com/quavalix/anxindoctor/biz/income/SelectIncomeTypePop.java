/*
 * Runs a full-size drop-down popup that shows income and payout kinds as tappable tags in two flow
 * layouts, plus an "all" button, and reports the chosen SelectItem to a callback. The constructor
 * first builds one shared margin object, then inflates the layout, finds its views, fills both
 * flow layouts from IncomeTypeData, sets the content and attaches the listeners. Each tag keeps
 * its SelectItem as the view tag, and one shared click listener reads it back. The isShow flag
 * drives the toggle in showPop, and every tap path inside the popup clears it as it closes.
 */
package com.quavalix.anxindoctor.biz.income;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.view.DropDownPopupWindow;
import com.quavalix.anxindoctor.view.FlowLayout;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.List;

public class SelectIncomeTypePop extends DropDownPopupWindow {
    private View popView;
    private Activity mActivity;
    private Button btn_all;
    private FlowLayout fl_income_in;
    private FlowLayout fl_income_out;
    private OnIncomeTypeSelect onIncomeTypeSelect;//    用来确认选择
    private IncomeTypeData incomeTypeData;
    /**
     * This is tracked separately from the window's own state. Only showPop sets it; every tap
     * handler here clears it.
     */
    private boolean isShow = false;
    /**
     * One instance is shared by every tag view, so changing it changes the spacing of all tags.
     */
    private ViewGroup.MarginLayoutParams layoutParams;

    public SelectIncomeTypePop(Activity mActivity, OnIncomeTypeSelect onIncomeTypeSelect) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mActivity = mActivity;
        this.onIncomeTypeSelect = onIncomeTypeSelect;
        incomeTypeData = new IncomeTypeData();
        // This must run before initPopView, because each tag is added with these params.
        initLayoutParams();
        initPopView();
    }

    /**
     * Sends a synthetic entry with code -3, which differs from the list catch-alls -1 and -2. A
     * receiver can therefore tell "everything" apart from "all income" or "all payouts".
     */
    private void onAllClick(View v) {
        if (onIncomeTypeSelect != null) {
            SelectItem item = new SelectItem("全部", -3);
            onIncomeTypeSelect.onSelectItem(item);
        }
        isShow = false;
        dismiss();
    }

    private void addSelectView(FlowLayout flowLayout, List<SelectItem> itemList) {
        // Clearing first means a repeated call replaces the tags instead of appending duplicates.
        flowLayout.removeAllViews();
        for (SelectItem selectItem : itemList) {
            addToSelectView(selectItem, flowLayout);
        }
    }

    private void addToSelectView(SelectItem item, FlowLayout flowLayout) {
        TextView textView = new TextView(mActivity);
        // The click listener relies on this tag to recover which entry was tapped.
        textView.setTag(item);
        textView.setText(item.getItemName());
        textView.setOnClickListener(mOnClickListener);
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.text_mid_M));
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.round_tag_income_bg));

        flowLayout.addView(textView, layoutParams);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectItem item = (SelectItem) v.getTag();
            // A missing item or a code of 0 skips the callback. In every case the flag is cleared
            // and the popup closes.
            if (item != null && item.getType() != 0) {
                if (onIncomeTypeSelect != null) {
                    onIncomeTypeSelect.onSelectItem(item);

                }
            } else {
                dismiss();
            }
            isShow = false;
            dismiss();
        }
    };


    private void onBgClick(View v) {
        isShow = false;
        dismiss();
    }

    private void initIncomeIn() {
        addSelectView(fl_income_in, incomeTypeData.incomeList);
    }

    private void initIncomeOut() {
        addSelectView(fl_income_out, incomeTypeData.outList);
    }

    /**
     * Right and bottom margins only, so tags get gaps between columns and rows but none at the
     * layout's left or top edge.
     */
    private void initLayoutParams() {
        layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置flowlayout间距
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = DensityUtils.dp(8.0F);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = DensityUtils.dp(11.0F);
    }

    private void initListener() {
        btn_all.setOnClickListener(this::onAllClick);
        // A tap on this background view closes the popup without calling the callback.
        View view = popView.findViewById(R.id.ll_bg);
        view.setOnClickListener(this::onBgClick);
    }

    private void initPopView() {
        // Inflating with a null parent means the root's own layout params are not resolved against
        // a parent here.
        popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_layout_select_income_type, null);
        initView(popView);
        initIncomeIn();
        initIncomeOut();
        // The tags are added before the view becomes the content. Listeners are attached last
        // because they need btn_all and ll_bg found by initView.
        setContentView(popView);
        setOutsideTouchable(true);
        setTouchable(true);
        initListener();
    }

    private void initView(View parent) {
        btn_all = (Button) parent.findViewById(R.id.btn_all);
        fl_income_in = (FlowLayout) parent.findViewById(R.id.fl_income_in);
        fl_income_out = (FlowLayout) parent.findViewById(R.id.fl_income_out);
    }

    /**
     * Toggles using its own flag: a call while isShow is true dismisses instead of showing. The
     * popup's own item, "all" and background taps clear the flag as they close it.
     */
    public void showPop(View parent) {
        if (isShow) {
            dismiss();
            isShow = false;
        } else {
            isShow = true;
            showAsDropDown(parent);
        }
    }


    /**
     * 收入类型单选弹框回调
     */
    public interface OnIncomeTypeSelect {
        /**
         * Receives a list entry, or the -3 entry from the "all" button.
         */
        void onSelectItem(SelectItem selectItem);
    }
}
