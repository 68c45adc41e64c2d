/*
 * Looks up the views of a selectable row with a radio button, name, hint, arrow icon and divider.
 * It then sets the name and clears the hint, and callers adjust the widgets through public fields.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class SelectItemHolder {
    public LinearLayout selectLayout;
    public RadioButton radioButton;
    public TextView nameText;
    public TextView hintText;
    public ImageView nextIcon;
    public TextView lineView;

    public View rootView;

    public SelectItemHolder(String name, View view) {
        bindViews(name, view);
    }

    private void bindViews(String name, View view) {
        this.rootView = view;
        selectLayout = view.findViewById(R.id.ll_select);
        radioButton = view.findViewById(R.id.rb_select);
        nameText = view.findViewById(R.id.tv_name);
        hintText = view.findViewById(R.id.tv_hint);
        nextIcon = view.findViewById(R.id.iv_next);
        lineView = view.findViewById(R.id.view_line);

        nameText.setText(name);
        // The hint always starts empty, and callers fill it in afterwards.
        hintText.setText("");
    }
}
