/*
 * Wraps one tab view made of an icon checkbox, a label and an unread marker, and drives how they
 * look. setSelectedColor switches the label color and the checkbox's checked state together, while
 * setUnread toggles the marker.
 */
package com.quavalix.anxindoctor.biz.main.view;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;

public class MainTab {
    private View rootView;
    private String text;
    private TextView tv_text;
    private TextView tv_unread;
    private CheckBox cb_image;
    private int selectedColor;
    private int unSelectColor;

    public MainTab(View view) {
        rootView = view;
        cb_image = (CheckBox) view.findViewById(R.id.cb_image);
        // Disabled so the user cannot toggle it; its checked state is set only through
        // setSelectedColor.
        cb_image.setEnabled(false);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_unread = (TextView) view.findViewById(R.id.tv_unread);
        // Starts as GONE, but setUnread(false) later makes it INVISIBLE, which keeps its layout
        // space.
        tv_unread.setVisibility(View.GONE);
        selectedColor = ContextCompat.getColor(view.getContext(), R.color.orange_level_one);
        unSelectColor = ContextCompat.getColor(view.getContext(), R.color.black_level_one);
    }

    public String getText() {
        // Returns the text given to initData. setText changes only the label and does not update
        // this value.
        return text;
    }

    public void initData(String text, int normalRes, int selectedRes) {
        this.text = text;
        cb_image.setBackgroundDrawable(ImageUtils.createStateDrawable(cb_image.getContext(), normalRes, selectedRes));
        tv_text.setText(text);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        rootView.setOnClickListener(onClickListener);
    }

    public void setSelectedColor(boolean isSelected) {
        tv_text.setTextColor(isSelected ? selectedColor : unSelectColor);
        cb_image.setChecked(isSelected);
    }

    public void setText(String str) {
        tv_text.setText(str);
    }

    public void setUnread(boolean isUnread) {
        tv_unread.setVisibility(isUnread ? View.VISIBLE : View.INVISIBLE);
    }
}
