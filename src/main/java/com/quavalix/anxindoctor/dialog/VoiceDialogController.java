/*
 * Owns at most one VoiceRecordDialog: show creates it lazily and dismiss drops it. releaseState
 * records whether the release-to-cancel prompt is showing, so each switch method redraws only on a
 * real change of state.
 */
package com.quavalix.anxindoctor.dialog;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.VoiceRecordDialog;

public class VoiceDialogController {

    private Context context;
    private VoiceRecordDialog dialog;
    private boolean releaseState;

    public VoiceDialogController(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Reset so the next recording starts in record state.
        releaseState = false;
    }

    public void setLostTime(int time) {
        if (dialog != null) {
            dialog.setRecordDuration(time);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new VoiceRecordDialog(context, R.style.voiceRecordDialogStyle);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void switchToRecordState() {
        // Does nothing unless currently in release state, so repeated calls do not redraw.
        if (releaseState) {
            if (dialog != null) {
                dialog.showMoveToCancel();
            }
            releaseState = false;
        }
    }

    public void switchToReleaseState() {
        if (releaseState) {
            return;
        }
        // The flag is set even with no dialog, so a later switchToRecordState still redraws.
        releaseState = true;
        if (dialog != null) {
            dialog.showReleaseToCancel();
        }
    }

}
