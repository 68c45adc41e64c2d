/*
 * Builds an AlertDialog around one single-line EditText and sends each of its two button presses
 * to a listener supplied by the caller.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Asks for the name of a sick that is not in the list; shows itself when created. */
public class AddSickDialog {

    public interface DialogListener {
        void onSaveClick(CharSequence name);

        void onCancelListener();
    }

    /**
     * The listener is used inside the button handlers without a null check, so a null listener
     * fails only when a button is pressed.
     */
    public AddSickDialog(Context context, final DialogListener listener) {
        final EditText input = new EditText(context);
        input.setHint("请输入病症名称");
        input.setSingleLine(true);
        new AlertDialog.Builder(context).setTitle("添加病症").setView(input)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input of only spaces reaches onSaveClick as an
                        // empty string; nothing here rejects it.
                        listener.onSaveClick(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the negative button reaches onCancelListener; closing the dialog
                        // with back or a touch outside calls neither listener method.
                        listener.onCancelListener();
                    }
                }).show();
    }
}
