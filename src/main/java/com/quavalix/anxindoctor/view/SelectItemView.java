/*
 * Binds a selection row whose small top label carries the same text as the hint. The label stays
 * invisible until a value is chosen with setSelectedText, and resetHint hides it again. Taps are
 * handled only on the select layout, by the listener given to the constructor.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

/**
 * 选择项,一般需要设置名字和提示字符
 * 左边修改正文,时候右边变提示字符
 */

public class SelectItemView {
    private TextView topNameText;
    private TextView selectText;
    private View selectLayout;
    private ImageView nextIcon;
    private Context context;

    public SelectItemView(Activity activity, int id, String hint, View.OnClickListener listener) {
        this.context = activity;
        bindViews(activity.findViewById(id), hint);
        selectLayout.setOnClickListener(listener);
    }

    private void bindViews(View view, String hint) {
        nextIcon = view.findViewById(R.id.next_iv);
        topNameText = view.findViewById(R.id.top_name_tv);
        selectText = view.findViewById(R.id.select_text_tv);
        selectLayout = view.findViewById(R.id.select_ll);
        selectText.setHint(hint);
        // INVISIBLE keeps the label's space, so the row does not change height when a value
        // appears.
        topNameText.setVisibility(View.INVISIBLE);
        topNameText.setText(hint);
    }

    public View getSelectLayout() {
        return selectLayout;
    }

    public TextView getSelectText() {
        return selectText;
    }

    public String getSelectedText() {
        return selectText.getText().toString();
    }

    public TextView getTopNameText() {
        return topNameText;
    }

    public void resetHint(String hint) {
        // An empty hint does nothing; otherwise the value is cleared and the label hidden, while
        // the label keeps its earlier text.
        if (!TextUtils.isEmpty(hint)) {
            selectText.setText("");
            selectText.setHint(hint);
            topNameText.setVisibility(View.INVISIBLE);
        }
    }

    public void setNextVisible(Boolean flag) {
        // flag is unboxed here, so it must not be null.
        nextIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setSelectedText(String text) {
        // Empty text is ignored, so this cannot clear a value; resetHint does that.
        if (!TextUtils.isEmpty(text)) {//如果已存在有相关选择项,则要显示topLayout
            selectText.setText(text);
            topNameText.setVisibility(View.VISIBLE);
        }
    }

}
