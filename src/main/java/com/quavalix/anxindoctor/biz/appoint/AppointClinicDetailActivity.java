/*
 * Shows one clinic appointment, loaded through AppointService by the "id" intent extra, and lets
 * the doctor accept or reject it. The content view and the accept/reject bar start hidden. Once
 * the detail arrives, initData fills the patient, time, address and status fields, and shows the
 * bar only for status 0. Accept and reject both end in appointHandle, which posts the decision and
 * closes the screen with RESULT_OK on success. The patient row starts a follow-up, and the title
 * bar's right action opens the consult popup for the appointment's patient.
 */
package com.quavalix.anxindoctor.biz.appoint;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.popup.ConsultMorePopup;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.TitleBar;

@Route(path = "/appoint/view/plainDetail")
public class AppointClinicDetailActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private RelativeLayout patient_ll;
    private TextView tv_patientName;
    private TextView tv_sex;
    private TextView tv_time;
    private TextView tv_status;
    private TextView address_et;
    private TextView appoint_hint_tv;
    private TextView accept_bt;
    private TextView reject_bt;
    private View bottom_ll;
    private View address_ll;
    /**
     * Null until the detail request succeeds. doTitleAction checks it, and the click handlers rely
     * on their views staying hidden until then.
     */
    private Appoint appoint;
    private View view_top;//点击更多按钮；高度需要
    private View content_view;
    @Autowired
    AppointService appointService;

    /**
     * Posts the decision for the current appointment: handleType is 1 from accept and 2 from
     * reject. On success the caller gets RESULT_OK and the screen finishes. On error only the
     * progress bar closes, so the doctor stays here and can try again.
     */
    private void appointHandle(int type) {
        startProgressBar(R.string.comit_now);
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.appointHandleLight);
        request.put("handleType", type);
        request.put("appointmentId", appoint.getAppointmentId());
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                closeProgressBar();
                if (null == error) {
                    setResult(RESULT_OK);
                    toast("提交成功");
                    finish();
                }
            }
        });
    }

    private void getAppointDetail(String id) {
        appointService.getAppointClinicDetail(id, ((error, appoint) -> handleAppointDetail(error, appoint)));
    }

    /**
     * The progress bar is closed whatever the outcome. Fields are filled only on success, so after
     * an error the content view stays hidden.
     */
    private void handleAppointDetail(Throwable error, Appoint appoint) {
        closeProgressBar();
        if (error == null) {
            this.appoint = appoint;
            initData();
        }
    }

    private void initData() {
        if (appoint != null) {
            String sex;
            // Sex code 0 is shown as man; any other value is shown as woman.
            if (appoint.getSex() == 0) {
                sex = getResources().getString(R.string.man);
            } else {
                sex = getResources().getString(R.string.woman);
            }
            tv_patientName.setText(appoint.getName());
            tv_sex.setText(sex + "," + DateUtils.formatAgeFromMillis(appoint.getBirth()));
            address_et.setText(appoint.getAddress());
            tv_status.setText(appoint.getStatusDes());

            //时间
            long at = StringUtils.toLong(appoint.getAppointmentTime());
            // A time that parses to 0 counts as not yet confirmed. Otherwise the label is
            // month.day, then the full Chinese weekday, then the morning/afternoon part.
            if (at == 0) {
                tv_time.setText("未确认预约时间");
            } else {
                String timeLabel = DateUtils.formatTimestamp(at, "MM.dd") + " "
                        + DateUtils.getWeekdayChineseFull(at) + "," + DateUtils.getAmPm(at);
                tv_time.setText(timeLabel);
            }
            //文字提示
            String hit = getString(R.string.clinic_hint);
            if (appoint.getStatus() != 0) {
                appoint_hint_tv.setText(getString(R.string.clinic_hint1));
                bottom_ll.setVisibility(View.GONE);
                tv_status.setTextColor(getResources().getColor(R.color.black_light_piu));
            } else {
                if (appoint.getInvalidHour() < 1) hit = getString(R.string.clinic_hint2);
                else hit = getString(R.string.clinic_hint1, appoint.getInvalidHour());
                tv_status.setTextColor(getResources().getColor(R.color.title_bg));
                bottom_ll.setVisibility(View.VISIBLE);
            }
            appoint_hint_tv.setText(hit);

            // The content is shown only here, so nothing on it can be tapped before appoint is
            // set.
            content_view.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        patient_ll.setOnClickListener(v -> onConsultClick(v));
        reject_bt.setOnClickListener(v -> onRejectClick(v));
        accept_bt.setOnClickListener(v -> onAcceptClick(v));
    }

    private void initView() {
        bottom_ll = findViewById(R.id.bottom_ll);
        bottom_ll.setVisibility(View.GONE);
        accept_bt = (TextView) findById(R.id.accept_bt);
        reject_bt = (TextView) findById(R.id.reject_bt);

        content_view = findViewById(R.id.content_view);
        content_view.setVisibility(View.GONE);
        tv_status = (TextView) findViewById(R.id.tv_status);
        patient_ll = (RelativeLayout) findViewById(R.id.patient_ll);
        tv_patientName = (TextView) findViewById(R.id.tv_patientName);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_time = (TextView) findViewById(R.id.tv_time);
        address_et = (TextView) findViewById(R.id.address_et);
        appoint_hint_tv = (TextView) findViewById(R.id.appoint_hint_tv);
        view_top = findViewById(R.id.view_top);
        address_ll = findViewById(R.id.address_ll);
        titleBar.setTitleActionListener(this);
        address_ll.setVisibility(View.GONE);
    }

    private void onConsultClick(View view) {
        // Looks up the consult service by its router path, then starts a follow-up for the
        // appointment's patient id, passing the fixed argument 3 and the appointment id.
        ConsultService csService = (ConsultService) RouterManager.getInstance().getByPath("/consult/service");
        csService.startFollow(appoint.getPid(), mActivity, 3, appoint.getAppointmentId());
    }

    private void onRejectConfirmed(DialogInterface dialog, int which) {
        appointHandle(2);
    }

    /**
     * Asks for confirmation before sending a fixed message to the patient. Only the confirm button
     * leads to appointHandle(2).
     */
    private void onRejectClick(View view) {
        String message = "该时段暂时无法预约，可通过在线咨询联系我";
        DialogUtils.dialogEnterCancel(mActivity, getString(R.string.message_to_patient), message, (dialog, which) -> onRejectConfirmed(dialog, which), "确认发送", getString(R.string.cancel));
    }

    private void onAcceptConfirmed(DialogInterface dialog, int which) {
        appointHandle(1);
    }

    /**
     * More than 5 existing appointments in the slot brings up a confirmation first; 5 or fewer
     * accepts at once. The color span covers characters 8 and 9, which start right after "有 ", so
     * a count of 12 highlights "12".
     */
    private void onAcceptClick(View view) {
        if (appoint.getAppointCount() > 5) {
            String message = "该时段，您已有 " + appoint.getAppointCount() + "个 预约，是否接受本次预约";
            SpannableString spanString = StringUtils.colorSpan(message, 8, 10, getResources().getColor(R.color.title_bg));
            DialogUtils.dialogEnterCancel(mActivity, "提醒", spanString, (dialog, which) -> onAcceptConfirmed(dialog, which), "接受本次", "不接受");
        } else {
            appointHandle(1);
        }
    }

    @Override
    public void doTitleAction(View blockView, TitleBar.TitleAction action) {
        // Ignored until the detail has loaded, because the popup needs the patient id.
        if (appoint == null) return;
        switch (action) {
            case RIGHT:
                String userId = appoint.getPid();
                ConsultMorePopup morePopup = new ConsultMorePopup();
                morePopup.show(mActivity, titleBar.getRightLayout(), view_top, userId);
                break;
            default:
                break;
        }
    }

    /**
     * The layout is set before the title bar is configured. The id is read before initView, and
     * the detail request starts straight away. initListener runs last because it needs the views
     * found by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_appoint_clinic_detail, R.color.white);
        String title = "";
        String moreText = "";
        titleBar.setHeader(moreText, "预约门诊详情", title, R.drawable.back_icon, 0, R.drawable.more_horizontal);
        String id = getIntent().getStringExtra("id");
        initView();
        getAppointDetail(id);
        startProgressBar();
        initListener();
    }
}
