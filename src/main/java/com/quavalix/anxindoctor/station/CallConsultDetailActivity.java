package com.quavalix.anxindoctor.station;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.dialog.ChangeMobileDialog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.HandleCallConsultDialog;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.CallAppointedTime;
import com.quavalix.anxindoctor.vo.CallConsult;

/**
 * Shows one phone consultation. Depending on its status, the doctor can accept it by picking a
 * time, refuse it, or dial the patient.
 */
@Route(path = "/call/view/detail")
public class CallConsultDetailActivity extends BaseActivity {
    private CallService callService = RouterManager.getInstance().getService(CallService.class);
    private CallConsult consult;
    private String appointmentId;
    private TextView patientNameTv;
    private TextView timeTv;
    private TextView statusTv;
    private TextView refuseBtn;
    private TextView confirmBtn;
    private LinearLayout buttonLayout;
    private LinearLayout descriptionLayout;
    private TextView descriptionTitleTv;
    private TextView descriptionTv;
    //提醒
    private LinearLayout tipsLayout;
    private TextView tipsTv;

    private String dateTag;
    private String timeTag;
    private long selectedTime = 0;
    /**
     * 1 submits an acceptance with selectedTime and 2 submits a refusal. The value is also
     * appended to the tracked event id.
     */
    private int actionType = 1;
    private int status;
    private CallAppointedTime appointedTime;

    private TextView serviceNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_call_consult_detail, R.color.white);
        titleBar.setHeader("", "电话咨询详情", "", R.drawable.back_icon, 0, 0);
        readIntent();
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        statusTv = (TextView) findView(R.id.tv_status);
        patientNameTv = (TextView) findView(R.id.tv_patientName);
        timeTv = (TextView) findView(R.id.tv_time);
        serviceNameTv = (TextView) findView(R.id.tv_serviceName);
        buttonLayout = (LinearLayout) findView(R.id.llayout_btn);
        buttonLayout.setVisibility(View.GONE);
        confirmBtn =  (TextView) findView(R.id.btn_confirm_order);
        refuseBtn = (TextView) findView(R.id.btn_refuse);
        //温馨提示
        descriptionLayout = (LinearLayout) findView(R.id.llayout_description);
        descriptionTitleTv = (TextView) descriptionLayout.findViewById(R.id.list_top_title_tv);
        descriptionTitleTv.setText("电话咨询说明");
        descriptionTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.min_text));
        descriptionTitleTv.setTextColor(getResources().getColor(R.color.gray_level_two));
        descriptionTv = (TextView) findView(R.id.tv_description);

        tipsLayout = (LinearLayout) findView(R.id.llayout_tips);
        tipsTv = (TextView) findView(R.id.tv_tips);
    }

    private void readIntent() {
        // The intent may carry a full consult, an appointmentId, or both. An explicit
        // appointmentId takes precedence over the consult's own id.
        consult = (CallConsult) getIntent().getSerializableExtra("CallConsult");
        appointmentId = getIntent().getStringExtra("appointmentId");
    }

    private void initData() {
        showDefaultLoading();
        // The consult passed in is shown immediately and then reloaded from the server.
        if (consult != null) {
            showConsult(consult);
        }
        if (TextUtils.isEmpty(appointmentId) && consult != null) {
            appointmentId = consult.getAppointmentId();
        }
        loadConsult();
    }

    private void loadConsult() {
        // Without an id, no detail request is made.
        if (!TextUtils.isEmpty(appointmentId)) {
            callService.getCallDetail(appointmentId, new StatusCallback<CallConsult>() {
                @Override
                public void onStatus(int code, String errorMsg) {
                }

                @Override
                public void onError(Throwable error, CallConsult consult) {
                    if (error == null) {
                        CallConsultDetailActivity.this.consult = consult;
                        showConsult(CallConsultDetailActivity.this.consult);
                    }
                    dismissLoading();
                }
            });
        }
    }

    private void loadAppointedTime() {
        callService.getCallAppointSection(appointmentId, new ErrorCallback<CallAppointedTime>() {
            @Override
            public void onError(Throwable error, CallAppointedTime appointedTime) {
                // Dismissed before branching so the indicator also goes away on failure.
                dismissLoading();
                if (error == null) {
                    CallConsultDetailActivity.this.appointedTime = appointedTime;
                    isNotHomePage();
                } else {

                    // The click handler disabled the button; re-enabling it here lets the doctor
                    // retry after a failed time request.
                    confirmBtn.setEnabled(true);
                }

            }
        });
    }

    private void showConsult(CallConsult result) {
        // showConsult runs again after every reload, so both panels are hidden first and each
        // status branch re-shows only what applies.
        descriptionLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        status = result.getStatus();
        int color = getResources().getColor(R.color.gray_level_two);
        // updateButtons reads the consult field, not result. Both callers set the field to the
        // same object before calling.
        updateButtons(status);
        dateTag = result.getDateTag();
        timeTag = result.getTimeTag();
        String dateString = DateUtils.reformatDate(result.getDateTag(), "yyyy-MM-dd", "yyyy.MM.dd");
        String appointedTimeString = "";
        long sTime  = result.getsTime();
        long eTime  = result.geteTime();
        // Exact times such as "09:00-09:30" are used only when both are non-zero. Otherwise the
        // coarser timeTag text is shown.
        if (sTime != 0 && eTime != 0) {
            appointedTimeString = " " + DateUtils.formatHourMinute(sTime) + "-" + DateUtils.formatHourMinute(eTime);
        } else {
            appointedTimeString = " " + DateUtils.amPmToChinese(timeTag);
        }
        appointedTimeString = dateString + appointedTimeString;
        // Status 2 gets the accept and refuse buttons. Statuses 3 and 4 get a single dial button.
        switch (status) {
            case 2:
                color = getResources().getColor(R.color.title_bg);
                if (!TextUtils.isEmpty(result.getAppointTips())) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    descriptionTv.setText( result.getAppointTips());
                }
                break;
            case 3:
            case 4:
                color = getResources().getColor(R.color.ask_name_green);
                if (!TextUtils.isEmpty(result.getAppointTips())) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    descriptionTv.setText(result.getAppointTips());
                }

        }
        patientNameTv.setText(result.getName());
        timeTv.setText(appointedTimeString);
        statusTv.setTextColor(color);
        statusTv.setText(result.getStatusDes());
        if (!TextUtils.isEmpty(result.getServiceName())) {
            serviceNameTv.setText(result.getServiceName());
        }
    }

    private void updateButtons(int status) {
        if ( status == 2) {
            buttonLayout.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.VISIBLE);
        } else if ( status == 3 || status == 4) {
            buttonLayout.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);
            descriptionTitleTv.setText("温馨提示");
            confirmBtn.setText("立即拨打");
            // calling is only possible inside the appointed period and with a relay number
            if (consult.getsTime() > consult.getServerTime() || consult.geteTime() < consult.getServerTime() || TextUtils.isEmpty(consult.getSmallTel())) {
                confirmBtn.setEnabled(false);
            } else {
                confirmBtn.setEnabled(true);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

    }

    private void initListeners() {
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One button serves two statuses: statuses 3 and 4 dial, and any other status
                // starts acceptance by fetching the available time slots.
                if (status == 3 || status == 4) {
                    callDoctor();
                } else {
                    showDefaultLoading();
                    // Disabled so repeated taps cannot start parallel slot requests. It is
                    // re-enabled on failure or when the time dialog closes.
                    confirmBtn.setEnabled(false);
                    loadAppointedTime();
                }
            }
        });
    }


    private void callDoctor() {
      final ChangeMobileDialog dialog = new ChangeMobileDialog(this, consult.getAppointmentId(), consult.getDocMobile());
        dialog.setDialogCallback(new ChangeMobileDialog.DialogCallback() {
            @Override
            public void onMobileChange(String mobile) {
                consult.setDocMobile(mobile);
            }

            @Override
            public void onSuccess(String mobile) {
                // The confirmed mobile is kept only on this in-memory consult. The dial intent
                // uses the smallTel number, not the doctor's mobile.
                consult.setDocMobile(mobile);
                Uri uri= Uri.parse("tel:" + StringUtils.extractDigits(consult.getSmallTel()));
                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 拒绝服务订单 对话框
     */
     private void showRefuseDialog() {
        GlobalDialogUtils.createTwoBtnDialog(this, "", "拒单将影响您的患者预约数量", "拒绝该订单", "再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    actionType = 2;
                    initConfigDao();
                }
            }
        });
    }

    public void initConfigDao() {
        showDefaultLoading();
        // Event id is "8007" followed by actionType, e.g. "80071" for accept and "80072" for
        // refuse.
        AppUtils.trackEvent("8007" + actionType);
        callService.handleCallAppoint(actionType, appointmentId, selectedTime, new ErrorCallback<String>() {
            @Override
            public void onError(Throwable error, String s) {
                dismissLoading();
                if (error == null) {

                    // After a successful submit, the detail is reloaded so status, text and
                    // buttons reflect the new state.
                    loadConsult();
                }
            }
        });
    }
    public void isNotHomePage() {
        // The slot request can finish after the activity started finishing, and a dialog must not
        // be attached to a closing window.
        if (isFinishing()) {
            return;
        }
        HandleCallConsultDialog atd = new HandleCallConsultDialog(this, appointedTime, dateTag, timeTag, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                long buyTime = (long) data;
                selectedTime = buyTime;
                // A value of 0 or less means no time was picked, and nothing is submitted.
                if (selectedTime > 0) {
                    actionType = 1;
                    initConfigDao();
                }
            }
        });
        atd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs whenever the dialog closes, whether or not a time was picked.
                confirmBtn.setEnabled(true);
            }
        });
        atd.show();
    }


}
