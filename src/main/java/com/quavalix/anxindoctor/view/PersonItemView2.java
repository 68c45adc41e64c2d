/*
 * Binds one personal-info row found by id in an activity, with its name, hint, red marker, new
 * badge, next arrow, icon and divider exposed as public fields. The package-private constructor
 * does the lookups, and the public constructors chain to it to add a title and optionally an icon.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

/**
 * 个人信息的选项
 */

public class PersonItemView2 {
    public View itemView;
    public TextView nameText;
    public TextView hintText;
    public ImageView nextIcon;
    public View lineView;
    public ImageView icon;
    public TextView redText;
    public TextView newIconText;

    /**
     * Visible only inside this package; outside callers must use a constructor that sets a title.
     */
    PersonItemView2(Activity activity, int id) {
        itemView = activity.findViewById(id);
        lineView = itemView.findViewById(R.id.line);
        nameText = itemView.findViewById(R.id.person_item_name);
        hintText = itemView.findViewById(R.id.person_item_hint);
        redText = itemView.findViewById(R.id.person_item_red);
        nextIcon = itemView.findViewById(R.id.next_iv);
        icon = itemView.findViewById(R.id.icon);
        newIconText = itemView.findViewById(R.id.tv_new_icon);
    }

    public void setLineVisible(boolean visible) {
        // Hidden uses GONE, so the row gives up the line's space.
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public PersonItemView2(Activity activity, int id, String title) {
        this(activity, id);
        nameText.setText(title);
    }

    public PersonItemView2(Activity activity, int id, String title, int iconRid) {
        this(activity, id, title);
        icon.setImageResource(iconRid);
        // The icon is made visible only here; the other constructors leave it as the layout sets
        // it.
        icon.setVisibility(View.VISIBLE);
    }

}
