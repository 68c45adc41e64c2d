/*
 * Collects a phone number typed by the user and hands it to DialogCallback.onSuccess. The
 * constructor inflates the layout, creates the dialog around it and wires the listeners. It then
 * focuses the field and raises the keyboard after 100 ms. On confirm, the number is checked with
 * spaces removed. A valid number is reported and the dialog closes; an invalid one shows a toast
 * and the dialog stays open. setMobile can prefill the field once the object is constructed, and
 * show displays the dialog.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.GroupingTextWatcher;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.ToastUtils;

public class ChangeMobileNotAssignDialog {

    private Context context;
    private View rootView;
    private GlobalDialog dialog;
    private ImageView del_iv;
    private EditText mobile_et;

    public ChangeMobileNotAssignDialog(Context context) {
        this.context = context;
        this.rootView = View.inflate(context, R.layout.dialog_change_mobile_layout_1, null);
        initView(rootView);
        initData();
        dialog = GlobalDialogUtils.createDialogWithView(context, "填写本机号码", "取消", "确认", rootView, onClickListener);
        initListener();
        dialog.setCancel(false);
        changeStatus();
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only this button value is acted on; any other value passes through with no action
            // here.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                //点击了确定
                final String mobile = mobile_et.getText().toString().replaceAll(" ", "");
                // The number is checked without its spaces, so 123 4567 8901 is validated as
                // 12345678901.
                if (InputValidator.isValidPhone(mobile)) {
                    if (dialogCallback != null) {
                        dialogCallback.onSuccess(mobile);
                    }
                    dialog.dismiss();
                } else {
                    // Invalid input leaves the dialog open with the typed text still in place.
                    ToastUtils.showToast("请填写11位手机号码");
                    return;
                }
            }
        }
    };

    private void changeStatus() {
        // The Handler binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one. Focus is requested 100 ms after the dialog is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mobile_et.setFocusable(true);
                mobile_et.requestFocus();
                KeyboardUtils.toggleSoftInput(context);
            }
        }, 100);
    }

    private void initListener() {
        mobile_et.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon hides without giving up its layout space when the field is empty.
                if(TextUtils.isEmpty(s)){
                    del_iv.setVisibility(View.INVISIBLE);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                }
            }
        });

        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_et.setText("");
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Casts context, so the dialog must be built from an Activity.
                KeyboardUtils.hideSoftInputDelayed((Activity) context, 100);
            }
        });

        // This watcher runs after the clear-icon watcher on every edit.
        mobile_et.addTextChangedListener(new GroupingTextWatcher(true, mobile_et));
    }

    private void initView(View rootView) {
        del_iv = (ImageView) rootView.findViewById(R.id.del_iv);
        mobile_et = (EditText) rootView.findViewById(R.id.mobile_et);
        del_iv.setVisibility(View.INVISIBLE);
    }

    private void initData() {

    }

    private DialogCallback dialogCallback;

    public void setDialogCallback(DialogCallback callback) {
        this.dialogCallback = callback;
    }

    /**
     * Prefills the field and moves the cursor to the end of whatever text the field holds after
     * setText. It can be called any time after construction, since the field exists by then.
     */
    public void setMobile(String mobile) {
        mobile_et.setText(mobile);
        mobile_et.setSelection(mobile_et.getText().length());
    }

    public void show() {
        dialog.show();
    }

    public interface DialogCallback {
        void onSuccess(String mobile);
    }

}
