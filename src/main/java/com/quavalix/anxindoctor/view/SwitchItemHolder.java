/*
 * Holds the toggle, name and hint views found by id in a row, so callers can read and set them
 * directly through public fields.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;

public class SwitchItemHolder {

    public ToggleButton toggleSwitch;
    public TextView nameText;
    public TextView hintText;
    public View rootView;

    public SwitchItemHolder(View view) {
        this.rootView = view;
        toggleSwitch = (ToggleButton) view.findViewById(R.id.item_switch);
        nameText = (TextView) view.findViewById(R.id.item_name_tv);
        hintText = (TextView) view.findViewById(R.id.item_hint_tv);
    }

}
