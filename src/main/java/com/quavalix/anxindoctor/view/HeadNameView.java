/*
 * Holds the name and hint TextViews found once inside a given header view; callers set text
 * through the public fields and get the header back through getRootView.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

/**
 * 头部显示的姓名栏
 */

public class HeadNameView {
    public View rootView;
    public TextView nameText;
    public TextView hintText;

    public HeadNameView(View rootView) {
        this.rootView = rootView;
        bindViews();
        initData();
        initEvents();
    }

    private void bindViews() {
        nameText = rootView.findViewById(R.id.tv_headName);
        hintText = rootView.findViewById(R.id.tv_hint);
    }

    private void initEvents() {

    }

    private void initData() {


    }

    public View getRootView() {
        return rootView;
    }


}
