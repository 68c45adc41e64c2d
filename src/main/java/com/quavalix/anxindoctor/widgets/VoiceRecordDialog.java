/*
 * Displays a recording overlay with a tip line, an elapsed-duration label and a looping frame
 * animation, and keeps it open when the user touches outside. The tip and duration views are found
 * in the constructor. The animation icon is looked up, and its background AnimationDrawable
 * started, only in show(), so showMoveToCancel and showReleaseToCancel need show() to have run
 * first.
 */
package com.quavalix.anxindoctor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;

public class VoiceRecordDialog extends Dialog {

    private TextView tipText;
    private ImageView animIcon;
    private Handler handler = new Handler();
    private int duration = 0;
    private TextView durationText;

    public VoiceRecordDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.voice_record_pop_view, null);
        tipText = (TextView) view.findViewById(R.id.voice_record_pop_tv);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        durationText = view.findViewById(R.id.recordTimeTv);
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Formats the count into the record_duration_tip string through the application instance, so
     * the dialog's own context is not needed.
     */
    public void setRecordDuration(int count){
        this.duration = count;
        durationText.setText(AnXinDoctorApp.getInstance().getString(R.string.record_duration_tip, duration));
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    public void setTipBackground(int resId) {
        tipText.setBackgroundResource(resId);
    }

    public void showMoveToCancel() {
        tipText.setText(R.string.voice_recording_move_cancel);
        animIcon.setVisibility(View.VISIBLE);
    }

    public void showReleaseToCancel() {
        tipText.setText(R.string.voice_recording_release_cancel);
        animIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // The icon is looked up here rather than in the constructor. The next line casts its
        // background, so the layout must give this view an AnimationDrawable background.
        animIcon = (ImageView) findViewById(R.id.voice_record_pop_iv);
        ((AnimationDrawable) animIcon.getBackground()).start();
        super.show();
    }
}
