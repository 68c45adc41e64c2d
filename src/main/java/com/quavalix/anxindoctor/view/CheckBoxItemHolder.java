/*
 * Wraps an inflated row and its check box, whose label comes from a string resource or plain text.
 */
package com.quavalix.anxindoctor.view;

import android.view.View;
import android.widget.CheckBox;

import com.quavalix.anxindoctor.R;

public class CheckBoxItemHolder {

    public CheckBox checkBox;
    public View rootView;

    public CheckBoxItemHolder(View view) {
        this.rootView = view;
        checkBox = (CheckBox) view.findViewById(R.id.cb_item);
    }

    public void setLabelRes(int stringRes) {
        setLabel(rootView.getContext().getString(stringRes));
    }

    public void setLabel(String label) {
        // Two spaces always go before the label, so "Yes" shows as "  Yes" and sits apart from the
        // box.
        checkBox.setText(String.format("  %s", label));
    }
}
