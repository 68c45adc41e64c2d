/*
 * Builds and immediately shows a free-text dialog from its constructor; the class is not itself a
 * Dialog. The input is prefilled with word, and a counter shows the length against a 150-character
 * limit. A TextWatcher recolors the counter and the send button, enables or disables send, and
 * toggles the empty-text hint as the user types. Send passes the trimmed text to ResultCallback
 * and closes the dialog only when the text is non-blank and at most 150 characters long; cancel
 * just closes.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.ResultCallback;

public class SendFulpDialog {
    private final String TAG = getClass().getSimpleName();

    private Context activity;
    private EditText input_et;
    private TextView text_count;
    private TextView text_notnull;
    private Button btn_send;
    private ResultCallback callback;
    /**
     * Latest text of the field, refreshed by afterTextChanged; the send handler reads this instead
     * of the EditText.
     */
    private String word = "";

    public SendFulpDialog(Context activity, String word, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.word = word;
        init();
    }

    /**
     * initView must run before initListener because the watcher uses the views that initView
     * binds; the prefill therefore happens before the watcher exists and does not trigger it.
     */
    private void init() {
        final Dialog dialog = new Dialog(activity, R.style.global_dialog_style);
        final View v_edit = View.inflate(activity, R.layout.dialog_send_flup, null);
        initView(v_edit, dialog);
        initListener();
        dialog.setContentView(v_edit);
        setDialogLocation(activity, dialog);
        dialog.show();
    }

    private void initListener() {
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty field: the counter resets to 0/150, send is greyed and the hint is shown.
                if (TextUtils.isEmpty(charSequence)) {
                    text_count.setText("0/150");
                    text_count.setTextColor(activity.getResources().getColor(R.color.black_light));
                    btn_send.setTextColor(activity.getResources().getColor(R.color.black_light_piu));
                    text_notnull.setVisibility(View.VISIBLE);
                } else {
                    // Above 150 characters the counter turns red and send is greyed, but the text
                    // is not cut; for example, 151 characters shows 151/150 in red.
                    if (charSequence.length() <= 150) {
                        text_count.setTextColor(activity.getResources().getColor(R.color.black_light));
                        btn_send.setTextColor(activity.getResources().getColor(R.color.black));
                    } else {
                        text_count.setTextColor(activity.getResources().getColor(R.color.red_text));
                        btn_send.setTextColor(activity.getResources().getColor(R.color.black_light_piu));
                    }

                    text_count.setText(charSequence.length() + "/150");
                    text_notnull.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    word = editable.toString();
                    // Whitespace-only text disables send. Any other text enables it, including
                    // text over 150 characters, so the length check in the send handler is what
                    // blocks long input.
                    if (word.trim().length() == 0) {
                        text_count.setTextColor(activity.getResources().getColor(R.color.black_light));
                        btn_send.setTextColor(activity.getResources().getColor(R.color.black_light_piu));
                        btn_send.setEnabled(false);
                    } else {
                        btn_send.setEnabled(true);
                    }
                }
            }
        });
    }

    private void initView(View v_edit, final Dialog dialog) {
        Button btn_cancel = v_edit.findViewById(R.id.btn_cancel);
        btn_send = v_edit.findViewById(R.id.btn_send);
        input_et = v_edit.findViewById(R.id.input_et);
        text_count = v_edit.findViewById(R.id.text_count);
        text_notnull = v_edit.findViewById(R.id.text_notnull);

        // word must be non-null, since its length is read for the counter.
        input_et.setText(word);
        text_count.setText(word.length() + "/150");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text over 150 characters is ignored without any message, and the dialog stays
                // open.
                if (word.length() > 150 || word.trim().length() > 150) {
                    return;
                }
                // For whitespace-only text, the field is emptied (which runs the watcher again)
                // and the hint is shown instead of sending.
                if (word.trim().length() == 0) {
                    input_et.setText(word.trim());
                    text_count.setText("0/150");
                    text_notnull.setVisibility(View.VISIBLE);
                    return;
                }
                if (null != callback) {
                    // The callback gets the trimmed text; for example, "  ok " arrives as "ok".
                    callback.onResult(word.trim());
                }
                dialog.dismiss();

            }
        });
    }

    private void setDialogLocation(Context mContext, Dialog dialog) {
        Window window = dialog.getWindow();
        if (mContext == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width, using integer math; for example, 1080 px gives 864.
        lp.width = DensityUtils.getScreenWidth(mContext) * 4 / 5;
        window.setAttributes(lp);
    }
}
