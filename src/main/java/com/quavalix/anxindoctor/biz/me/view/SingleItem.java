/*
 * Wraps a row view holding a name label and a hint label; the name is set once in the constructor,
 * and later calls change only the hint's text or colour.
 */
package com.quavalix.anxindoctor.biz.me.view;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

/**
 * 页面上的一个条目抽离
 */
public class SingleItem {
    public View rootView;
    public TextView tv_item_name;
    public TextView tv_item_hint;

    public SingleItem(View rootView, String name) {
        this.rootView = rootView;
        tv_item_name = (TextView) rootView.findViewById(R.id.tv_item_name);
        tv_item_hint = (TextView) rootView.findViewById(R.id.tv_item_hint);
        tv_item_name.setText(name);

    }

    public void setHint(String hint) {
        tv_item_hint.setText(hint);
    }

    public void setHintColor(int color) {

        // Takes a colour resource id, resolved through the hint view's context, not an ARGB value.
        tv_item_hint.setTextColor(ContextCompat.getColor(tv_item_hint.getContext(), color));
    }
}
