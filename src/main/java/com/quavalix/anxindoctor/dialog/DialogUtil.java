package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

public class DialogUtil {

    /**
     * Shows a message over the given view. The first text is BUTTON_POSITIVE, the second (confirm)
     * BUTTON_NEGATIVE; both go to the listener. The view may be reused from an earlier dialog.
     */
    public static AppDialog showDialog(Activity activity, String message, String firstText, String confirmText,
                                       View view, DialogInterface.OnClickListener listener) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AppDialog dialog = new AppDialog(activity);
        dialog.setMessage(message);
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, firstText, listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, confirmText, listener);
        dialog.show();
        return dialog;
    }
}
