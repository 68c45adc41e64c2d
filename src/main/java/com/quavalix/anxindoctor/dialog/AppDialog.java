package com.quavalix.anxindoctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

/** Message dialog with a custom view; the confirm button (BUTTON_NEGATIVE) can be turned off. */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public void setConfirmEnabled(boolean enabled) {
        Button button = getButton(BUTTON_NEGATIVE);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }
}
