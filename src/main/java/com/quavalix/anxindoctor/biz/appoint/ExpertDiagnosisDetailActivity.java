/*
 * Shows an expert face-to-face appointment, loaded by the "id" intent extra, plus the patient's
 * illness description when the appointment has one. Control runs from onCreate to
 * getAppointDetail, then handleAppointDetailResult, then initData. initData either requests the
 * illness through TreatCmdService or shows the content at once. The progress bar opened in
 * onCreate is closed at the end of whichever branch runs, or right away after a detail error. When
 * a custom phone is present, the hint line ends in a tappable number that opens the dialer.
 */
package com.quavalix.anxindoctor.biz.appoint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.treat.util.HandlePatientIllness;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.popup.ConsultMorePopup;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 预约专家面诊明细
 */
@Route(path = "/appoint/view/detail")
public class ExpertDiagnosisDetailActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private RelativeLayout patient_ll;
    private TextView tv_patientName;
    private TextView tv_sex;
    private TextView tv_time;
    private TextView tv_status;
    private TextView address_et;
    private TextView appoint_hint_tv;
    private View address_ll;
    /**
     * Null until the detail request succeeds; doTitleAction checks it before using the patient id.
     */
    private Appoint appoint;
    private HandlePatientIllness handlePatientIllness;
    private View view_top;//点击更多按钮；高度需要
    private View content_view;
    @Autowired
    TreatCmdService treatCmdService;
    @Autowired
    AppointService appointService;

    private void getAppointDetail() {
        String id = getIntent().getStringExtra("id");
        appointService.getAppointDetail(id, (error, appoint) -> handleAppointDetailResult(error, appoint));
    }

    /**
     * An empty appointment id skips the request. Otherwise the illness is fetched with the fixed
     * argument 2.
     */
    private void getPatientIllnessDetail(String appointmentId) {
        if (TextUtils.isEmpty(appointmentId)) {
            return;
        }
        treatCmdService.getPatientIllness(appointmentId, 2, (error, des) -> handleIllnessResult(error, des));
    }

    private void handleAppointDetailResult(Throwable error, Appoint appoint) {
        if (error == null) {
            this.appoint = appoint;
            initData();
        } else {
            closeProgressBar();
        }
    }

    /**
     * The illness panel is shown only on success. The content view is revealed and the progress
     * bar closed on either outcome, so a failed illness lookup still shows the appointment.
     */
    private void handleIllnessResult(Throwable error, IllnessDes illness) {
        if (error == null) {
            handlePatientIllness.setVisibility(View.VISIBLE);
            handlePatientIllness.setPatientIllness(illness);
        }
        content_view.setVisibility(View.VISIBLE);
        closeProgressBar();
    }

    private void initData() {
        if (appoint != null) {
            // Name, sex and age go into one formatted string; sex 0 becomes 男 and any other value
            // 女.
            String patientInfo = getString(R.string.patient_info_name_sex_age,
                    appoint.getName(), appoint.getSex() == 0 ? "男" : "女", DateUtils.formatAgeFromMillis(appoint.getBirth()));
            tv_patientName.setText(patientInfo);
            address_et.setText(appoint.getAddress());
            tv_status.setText(appoint.getStatusDes());
            //时间
            long st = StringUtils.toLong(appoint.getAppointmentTime());
            String timeLabel = DateUtils.formatTimestamp(st, "MM/dd") + " "
                    + DateUtils.getWeekdayChineseFull(st) + "," + DateUtils.formatTimestamp(appoint.getSt(), "HH:mm")
                    + "~" + DateUtils.formatTimestamp(appoint.getEt(), "HH:mm");
            tv_time.setText(DateUtils.formatTimestamp(st, timeLabel));
            //电话
            if (!TextUtils.isEmpty(appoint.getCustomPhone())) {
                String hit = appoint.getStatus() == 2
                        ? getString(R.string.appoint_address_hint_1) : getString(R.string.appoint_address_hint);
                setTextViewLinkOnClick(hit, appoint.getCustomPhone());
            }
            // Only status 1 gets red_appoint; every other status uses black_light_piu.
            if (appoint.getStatus() != 1) {
                tv_status.setTextColor(getResources().getColor(R.color.black_light_piu));
            } else {
                tv_status.setTextColor(getResources().getColor(R.color.red_appoint));
            }
            // hasIllness 1 leaves showing the content to handleIllnessResult. Any other value
            // shows the content and closes the progress bar here.
            if (appoint.getHasIllness() == 1) {
                getPatientIllnessDetail(appoint.getAppointmentId());
            } else {
                content_view.setVisibility(View.VISIBLE);
                closeProgressBar();
            }
        }
    }

    private void initIntentData() {
        String title = "";
        titleBar.setHeader("", "专家面诊详情", title, R.drawable.back_icon, 0, R.drawable.more_horizontal);
    }

    private void initListener() {
        patient_ll.setOnClickListener(v -> onConsultClick(v));
    }

    private void initView() {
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
        // Wraps the layout_illness section, which stays hidden until an illness result succeeds.
        handlePatientIllness = new HandlePatientIllness(mActivity, findViewById(R.id.layout_illness));
        handlePatientIllness.setVisibility(View.GONE);
    }

    private void onConsultClick(View view) {
        ConsultService csService = (ConsultService) RouterManager.getInstance().getByPath("/consult/service");
        csService.startFollow(appoint.getPid(), mActivity, 3, appoint.getAppointmentId());
    }

    /**
     * Clears the hint, then appends the prefix plus the phone, with a PhoneLinkSpan over the phone
     * part only. A 10-character prefix and an 11-digit number give a span from 10 to 21.
     * LinkMovementMethod is what lets the span receive taps. The long-click listener returns true,
     * which consumes long presses on the text.
     */
    private void setTextViewLinkOnClick(String prefixText, final String phone) {
        appoint_hint_tv.setText("");
        int start = prefixText.length();
        SpannableString spannableString = new SpannableString(prefixText + phone);
        PhoneLinkSpan clickableSpan = new PhoneLinkSpan(phone);
        spannableString.setSpan(clickableSpan, start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appoint_hint_tv.append(spannableString);
        appoint_hint_tv.setMovementMethod(LinkMovementMethod.getInstance());
        appoint_hint_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void doTitleAction(View blockView, TitleBar.TitleAction action) {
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
     * An inner class, so onClick can call the activity's startActivity. ACTION_DIAL with a tel:
     * URI opens the dialer with the number filled in rather than placing the call. updateDrawState
     * applies link_color and removes the underline.
     */
    class PhoneLinkSpan extends ClickableSpan {
        String phoneNumber;

        public PhoneLinkSpan(String phone) {
            this.phoneNumber = phone;
        }

        @Override
        public void onClick(View widget) {
            Uri phone = Uri.parse("tel:" + phoneNumber);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, phone);
            startActivity(callIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mActivity.getResources().getColor(R.color.link_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * The title bar is set first. initView must run before getAppointDetail because the result
     * handlers write into the views it finds. startProgressBar comes before the request so the
     * handlers have a progress bar to close.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_appoint_vip_detail, R.color.white);
        initIntentData();
        initView();
        startProgressBar();
        getAppointDetail();
        initListener();
    }
}
