/*
 * Wraps a GlobalDialog for rejecting a visit. Its body holds a free-text input and three exclusive
 * reason options, and each option can be chosen through its radio button or its companion text
 * view. The confirm button stays disabled until a reason is chosen and the input is non-empty. On
 * confirm, the text and the reason type go to DialogCallback and the dialog is dismissed;
 * dismissal also hides the soft keyboard after a delay.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;

public class VisitRejectDialog {

    private EditText et_input;
    private RadioButton rb_select_1;

    private RadioButton rb_select_2;
    private RadioButton rb_select_3;

    private View rb_text_1;
    private View rb_text_2;
    private View rb_text_3;
    private GlobalDialog dialog;
    private DialogCallback dialogCallback;
    /**
     * -1 means no reason chosen yet; the option listener sets 1, 2 or 3.
     */
    private int type = -1;
    private View rootView;

    private Context context;

    public VisitRejectDialog(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.dialog_visit_reject_layout, null);
        initView(rootView);
        initData();
        // Field initializers run before the constructor body, so onDialogClickListener and
        // onClickListener are already non-null when passed here and in initListener.
        dialog = GlobalDialogUtils.createDialogWithView(context, "驳回", "取消", "确定", rootView, onDialogClickListener);
        initListener();
        dialog.setCancel(false);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // The cast means the context given to the constructor must be an Activity. The 100 ms
        // delay is passed to hideSoftInputDelayed.
        KeyboardUtils.hideSoftInputDelayed((Activity) context, 100L);
    }

    private DialogInterface.OnClickListener onDialogClickListener = (dialogInterface, which) -> onDialogButtonClicked(dialogInterface, which);

    private void onDialogButtonClicked(DialogInterface dialogInterface, int which) {
        // BUTTON_NEGATIVE is the right (confirm) button
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (dialogCallback != null) {
                // Content may be any non-empty text, and type is 1 to 3, because the button is
                // enabled only in that state.
                dialogCallback.onResult(et_input.getText().toString(), type);
            }
            dialogInterface.dismiss();
        }
    }

    private void initData() {
    }

    private void checkCommit() {
        // Example: type 2 with empty input keeps confirm disabled; typing one character calls this
        // again and enables it.
        if ((type == -1) || TextUtils.isEmpty(et_input.getText())) {
            dialog.getBtn_right().setEnabled(false);
        } else {
            dialog.getBtn_right().setEnabled(true);
        }
    }

    private void initListener() {
        et_input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCommit();
            }
        });
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        rb_select_1.setOnClickListener(onClickListener);
        rb_select_2.setOnClickListener(onClickListener);
        rb_select_3.setOnClickListener(onClickListener);
        rb_text_1.setOnClickListener(onClickListener);
        rb_text_2.setOnClickListener(onClickListener);
        rb_text_3.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three are cleared and then one is checked, which keeps them exclusive without a
            // RadioGroup and also fixes the state when a text view, not the button, was tapped.
            rb_select_1.setChecked(false);
            rb_select_2.setChecked(false);
            rb_select_3.setChecked(false);
            switch (v.getId()) {
                case R.id.rb_select_1:
                case R.id.rb_text_1:
                    type = 1;
                    rb_select_1.setChecked(true);
                    break;
                case R.id.rb_select_2:
                case R.id.rb_text_2:
                    rb_select_2.setChecked(true);
                    type = 2;
                    break;
                case R.id.rb_select_3:
                case R.id.rb_text_3:
                    rb_select_3.setChecked(true);
                    type = 3;
                    break;
            }
            checkCommit();
        }
    };

    private void initView(View view) {
        et_input = view.findViewById(R.id.et_input);
        rb_select_1 = view.findViewById(R.id.rb_select_1);
        rb_select_2 = view.findViewById(R.id.rb_select_2);
        rb_select_3 = view.findViewById(R.id.rb_select_3);
        rb_text_1 = view.findViewById(R.id.rb_text_1);
        rb_text_2 = view.findViewById(R.id.rb_text_2);
        rb_text_3 = view.findViewById(R.id.rb_text_3);
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void show() {
        dialog.show();
        // Disabled right after show, so confirm starts off before any edit or option click has run
        // checkCommit.
        dialog.getBtn_right().setEnabled(false);
    }

    public interface DialogCallback {
        /**
         * Receives the entered text and the chosen reason type, 1 to 3.
         */
        void onResult(String content, int type);
    }
}
