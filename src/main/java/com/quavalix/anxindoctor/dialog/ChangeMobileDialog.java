/*
 * Asks which phone number a call should use and reports it through DialogCallback. Two modes,
 * switched by isUseMe and redrawn by changeStatus, share one layout. Read-only mode shows
 * callMobile with a dial action; edit mode takes a newly typed number. Tapping tv_change_mobile
 * enters edit mode. A valid entry returns to read-only mode through setUseMeStatus, either at once
 * when callId is blank, or only after the callUpdateDocMobile request succeeds. The context must
 * be an Activity, because the keyboard calls cast it.
 */
package com.quavalix.anxindoctor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.util.GroupingTextWatcher;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;

public class ChangeMobileDialog {

    private String callId;
    private Context context;
    private View rootView;
    private GlobalDialog dialog;
    /**
     * Starts true, so the dialog opens in read-only mode showing callMobile.
     */
    private boolean isUseMe = true;
    private String callMobile;
    private TextView tv_change_mobile;
    private TextView tv_call_mobile;
    private ImageView del_iv;
    private EditText mobile_et;
    private View edit_ll;
    private View me_mobile_ll;

    public ChangeMobileDialog(Context context, String callId, String mobile) {
        this.context = context;
        this.callId = callId;
        // An empty mobile argument falls back to the logged-in account id from ConfigDao as the
        // number shown.
        if (!TextUtils.isEmpty(mobile)) {
            callMobile = mobile;
        } else {
            callMobile = ConfigDao.getLoginId();
        }
        this.rootView = View.inflate(context, R.layout.dialog_change_mobile_layout, null);
        // Views are looked up before the dialog is created because rootView is handed to it.
        // Listeners are wired afterwards because one is set on the dialog itself. changeStatus
        // runs last because it edits the dialog's title and buttons.
        initView(rootView);
        initData();
        dialog = GlobalDialogUtils.createDialogWithView(context, "使用手机号码", "取消", "拨打", rootView, onClickListener);
        initListener();
        dialog.setCancel(false);
        changeStatus();
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only this button value is handled, and what it does depends on the current mode.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // In read-only mode the shown number is reported through onSuccess and the dialog
                // closes.
                if (isUseMe) {
                    if (dialogCallback != null) {
                        dialogCallback.onSuccess(callMobile);
                    }
                    dialog.dismiss();
                } else {
                    //点击了确定
                    final String mobile = mobile_et.getText().toString().replaceAll(" ", "");
                    // The text is checked with spaces removed, so a grouped entry such as 123 4567
                    // 8901 is validated as 12345678901.
                    if (InputValidator.isValidPhone(mobile)) {
                        // Without a call id the number is only switched locally; with one, the
                        // server is updated first.
                        if (StringUtils.isBlankOrNullText(callId)) {
                            setUseMeStatus(mobile);
                        } else {
                            changeMobile(mobile);
                        }
                    } else {
                        // An invalid number shows a toast and nothing is dismissed, leaving the
                        // user in edit mode.
                        ToastUtils.showToast("请填写11位数字手机号码");
                        return;
                    }
                }
            }
        }
    };

    private void changeMobile(final String mobile) {
        ApiRequest<String> request = new StringApiRequest(context, ApiUrls.callUpdateDocMobile);
        request.put("mobile", mobile);
        request.put("callId", callId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                // Only a successful request switches back to read-only mode. On failure the dialog
                // stays in edit mode with the typed number.
                if (e == null) {
                    setUseMeStatus(mobile);
                }
            }
        });
    }

    private void changeStatus() {
        if (isUseMe) {
            edit_ll.setVisibility(View.GONE);
            me_mobile_ll.setVisibility(View.VISIBLE);
            setMobileTextView();
            dialog.getTitleView().setText("使用手机号码");
            dialog.getTitleView().setTextColor(context.getResources().getColor(R.color.gray_level_one));
            // Hiding the keyboard casts context, so this path needs an Activity.
            KeyboardUtils.hideSoftInputDelayed((Activity) context, 200);
            dialog.setLeftRightText("取消", "拨打");
        } else {
            edit_ll.setVisibility(View.VISIBLE);
            me_mobile_ll.setVisibility(View.GONE);
            dialog.getTitleView().setText("填写本机号码");
            dialog.getTitleView().setTextColor(context.getResources().getColor(R.color.color_2d3238));
            dialog.setLeftRightText("取消", "确定");
            // Focus and the keyboard toggle wait 100 ms after the edit row is made visible. The
            // Handler binds to the calling thread's Looper, so changeStatus must run on a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mobile_et.setFocusable(true);
                    mobile_et.requestFocus();
                    KeyboardUtils.toggleSoftInput(context);
                }
            }, 100);
        }
    }

    private void initListener() {
        mobile_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon becomes INVISIBLE rather than GONE when the field is empty, so
                // the row keeps its layout.
                if (TextUtils.isEmpty(s)) {
                    del_iv.setVisibility(View.INVISIBLE);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_et.setText("");
            }
        });

        tv_change_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this link switches to edit mode; the mode returns to read-only through
                // setUseMeStatus.
                isUseMe = false;
                changeStatus();
            }
        });

        // However the dialog closes, the keyboard is hidden 100 ms later.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInputDelayed((Activity) context, 100);
            }
        });

        // This watcher is added after the clear-icon watcher, so it runs second on each edit.
        mobile_et.addTextChangedListener(new GroupingTextWatcher(true, mobile_et));
    }

    private void initView(View rootView) {
        edit_ll = rootView.findViewById(R.id.edit_ll);
        me_mobile_ll = rootView.findViewById(R.id.me_mobile_ll);
        tv_call_mobile = (TextView) rootView.findViewById(R.id.tv_call_mobile);
        tv_change_mobile = (TextView) rootView.findViewById(R.id.tv_change_mobile);
        del_iv = (ImageView) rootView.findViewById(R.id.del_iv);
        mobile_et = (EditText) rootView.findViewById(R.id.mobile_et);
        edit_ll.setVisibility(View.GONE);
        del_iv.setVisibility(View.INVISIBLE);
    }

    private void setMobileTextView() {
        if (!TextUtils.isEmpty(callMobile)) {
            // The pattern places characters 0–2, 3–6 and 7–10 of callMobile in three
            // space-separated groups, so 12345678901 reads 123 4567 8901.
            @SuppressLint("StringFormatInvalid")
            String format = StringUtils.formatMessage("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}", callMobile.toCharArray());
            tv_call_mobile.setText(format);
        }
    }

    private void initData() {

    }

    private DialogCallback dialogCallback;

    /**
     * Stores the new number, returns to read-only mode and reports the change through
     * onMobileChange, and then redraws the view.
     */
    private void setUseMeStatus(String mobile) {
        callMobile = mobile;
        isUseMe = true;
        if (dialogCallback != null) {
            dialogCallback.onMobileChange(callMobile);
        }
        changeStatus();
    }

    public void setDialogCallback(DialogCallback callback) {
        this.dialogCallback = callback;
    }

    public void show() {
        dialog.show();
    }

    /**
     * onSuccess receives the number to dial; onMobileChange receives a number newly set in edit
     * mode.
     */
    public interface DialogCallback {
        void onSuccess(String mobile);
        void onMobileChange(String mobile);
    }

}
