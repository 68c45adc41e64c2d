/*
 * Binds a settings-style row. Either constructor finds the row by id; bindView then looks up its
 * icon, name, hint, red text, right image and bottom line, and fills in the name and icon. Callers
 * change the public fields afterwards to show the extras.
 */
package com.quavalix.anxindoctor.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class PersonItemView {

    public View itemView;
    public ImageView iconImage;
    public TextView nameText;
    public TextView hintText;
    public TextView redText;
    public ImageView rightImage;
    public View bottomLine;

    /**
     * Looks the row up in the activity's content; the other constructor searches within a given
     * view instead.
     */
    public PersonItemView(Activity activity, int resourceId, String name, int imageRes) {
        this.itemView = activity.findViewById(resourceId);
        bindView(itemView, name, imageRes);
    }

    private void bindView(View itemView, String name, int imageRes) {
        this.itemView = itemView;
        iconImage = (ImageView) itemView.findViewById(R.id.icon);
        nameText = (TextView) itemView.findViewById(R.id.person_item_name);
        hintText = (TextView) itemView.findViewById(R.id.person_item_hint);
        redText = (TextView) itemView.findViewById(R.id.person_item_red);
        rightImage = (ImageView) itemView.findViewById(R.id.right_image_icon);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        // The optional parts start GONE, so a row shows only its icon and name until a caller
        // makes them visible.
        hintText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        redText.setVisibility(View.GONE);
        bindNameAndIcon(name, imageRes);
    }

    private void bindNameAndIcon(String name, int imageRes) {
        nameText.setText(name);
        iconImage.setImageResource(imageRes);
    }

    public PersonItemView(View view, int resourceId, String name, int imageRes) {
        this.itemView = view.findViewById(resourceId);
        bindView(itemView, name, imageRes);
    }
}
