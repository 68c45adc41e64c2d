/*
 * Holds the name, right-side text and icon views of a row, found by id, so callers can set them
 * through public fields.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;

public class TextItemHolder {

    public View rootView;
    public TextView nameText;
    public TextView rightText;
    public ImageView iconView;

    public TextItemHolder(View view) {
        nameText = (TextView) view.findViewById(R.id.item_name_tv);
        rightText = (TextView) view.findViewById(R.id.item_right_tv);
        iconView = (ImageView) view.findViewById(R.id.item_icon_iv);
        // rootView holds the child with id root_view, not the view passed in.
        rootView = view.findViewById(R.id.root_view);
    }
}
