/*
 * Shows one clinic appointment, fetched by the "id" extra, and lets the doctor accept or reject
 * it. onCreate binds the views, starts ClinicAppointRequest and then wires the click listeners.
 * The request callback stores the result in appoint and fills the screen through isNotHomePage,
 * which reveals the content, and the accept/reject bar only for status 0. Accept and reject both
 * end in submitHandleType, which posts the decision and on success returns RESULT_OK so the opener
 * can reload. The title bar's right button opens a menu for chat or the sick record, and is
 * ignored until appoint has loaded.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.ClinicAppointRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.consult.SickRecordActivity;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.helper.ChatDaoHelper;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.search.MoreMenu;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class AppointClinicDetailActivity extends BaseActivity implements TitleBar.TitleBarListener {
    private View bottomLayout;
    private TextView acceptButton;
    private TextView rejectButton;
    private View contentView;
    private TextView statusText;
    private RelativeLayout patientLayout;
    private TextView patientNameText;
    private TextView sexText;
    private TextView timeText;
    private TextView addressText;
    private View addressLayout;
    private TextView hintText;
    /**
     * Null until the detail request succeeds; the listeners and menu read it, so the content and
     * action bar stay hidden until then.
     */
    private Appoint appoint;
    private MoreMenu moreMenu;
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_appoint_clinic_detail, R.color.white);
        titleBar.configure("", "预约门诊详情", "", R.drawable.back_icon, 0, R.drawable.more_horizontal);
        // The id is the appointment id that AppointClinicFragment.openDetail puts into the intent.
        String id = getIntent().getStringExtra("id");
        // Views must be bound before the request and the listeners below, because the callback
        // writes to these fields and the listeners attach to them.
        initViews();
        showLoadingDialog(id);
        showDefaultLoading();
        initConfigDao();
    }

    private void showLoadingDialog(String id) {
        // On error the loading indicator is still cleared, but appoint stays null and the content
        // view stays hidden.
        new ClinicAppointRequest(this, id).execute(new ApiRequest.ResultCallback<Appoint>() {
            @Override
            public void onResult(Throwable error, Appoint obj) {
                dismissLoading();
                if (error == null) {
                    appoint = obj;
                    isNotHomePage();
                }
            }
        });
    }

    private void initConfigDao() {
        patientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 3 where AppointVipDetailActivity passes 4, together with the patient id
                // and the appointment id.
                AnXinDoctorApp.getInstance().openPatientInfo(appoint.getPid(), mActivity, 3,
                        appoint.getAppointmentId());
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejecting first shows a dialog with the fixed message sent to the patient; only
                // its confirm button posts handleType 2.
                DialogUtils.showDialog((Activity) mActivity, getString(R.string.message_to_patient),
                        (CharSequence) "该时段暂时无法预约，可通过在线咨询联系我", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                submitHandleType(2);
                            }
                        }, "确认发送", getString(R.string.cancel));
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than five existing appointments in the slot asks for confirmation first: a
                // count of 6 shows the reminder, while 5 or fewer posts handleType 1 at once.
                if (appoint.getAppointCount() > 5) {
                    // The fixed offsets 8 and 10 sit just after the constant prefix, where the
                    // count begins, so the highlight lines up with a two-digit count such as 12.
                    SpannableString spannableString = ExpandUtils.highlight(
                            "该时段，您已有 " + appoint.getAppointCount() + "个 预约，是否接受本次预约", 8, 10,
                            getResources().getColor(R.color.title_bg));
                    DialogUtils.showDialog(mActivity, "提醒", spannableString,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    submitHandleType(1);
                                }
                            }, "接受本次", "不接受");


                } else {
                    submitHandleType(1);
                }
            }
        });
    }

    /**
     * 显示门诊预约详情
     */
    private void isNotHomePage() {
        if (appoint != null) {
            // Sex 0 maps to the man label and any other value to the woman label; the age computed
            // from the birth value is appended after a comma.
            String age = appoint.getSex() == 0 ? getResources().getString(R.string.man) : getResources().getString(
                    R.string.woman);
            patientNameText.setText(appoint.getName());
            sexText.setText(age + "," + DateUtils.getAge(appoint.getBirth()));
            addressText.setText(appoint.getAddress());
            statusText.setText(appoint.getStatusDes());
            long time = StringUtil.toMillis(appoint.getAppointmentTime());
            // StringUtil.toMillis returning 0 is treated as no confirmed time; otherwise the line
            // shows month.day, weekday and the period of the day.
            if (time == 0) {
                timeText.setText("未确认预约时间");
            } else {
                timeText.setText(DateUtils.formatDate(time, "MM.dd") + " " + DateUtils.getWeekday(time) + "," + DateUtils.getPeriod(time));
            }
            String hint = getString(R.string.clinic_hint);
            // Only status 0 keeps the accept/reject bar visible and colours the status with
            // title_bg; every other status hides the bar and greys the status text.
            switch (appoint.getStatus()) {
                case 0:
                    // An invalidHour below 1 picks the hint without hours; for example, 3 hours
                    // formats clinic_hint1 with 3.
                    if (appoint.getInvalidHour() < 1) {
                        hint = getString(R.string.clinic_hint2);
                    } else {
                        hint = getString(R.string.clinic_hint1, appoint.getInvalidHour());
                    }
                    statusText.setTextColor(getResources().getColor(R.color.title_bg));
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    hintText.setText(getString(R.string.clinic_hint1));
                    bottomLayout.setVisibility(View.GONE);
                    statusText.setTextColor(getResources().getColor(R.color.black_light_piu));
                    break;
            }
            hintText.setText(hint);
            // Content becomes visible only here, after every field has been filled.
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The call sites pass 1 to accept and 2 to reject. Success sets RESULT_OK and finishes, and
     * AppointClinicFragment answers that under its request code with a list reload; failure only
     * dismisses the loading indicator and leaves the screen open.
     */
    private void submitHandleType(int type) {
        showLoadingById(R.string.comit_now);
        PostRequest request = new PostRequest(this, "https://api.clinic.example/home/appoint/handleLight");
        request.addParam("handleType", type);
        request.addParam("appointmentId", appoint.getAppointmentId());
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String obj) {
                dismissLoading();
                if (error == null) {
                    setResult(Activity.RESULT_OK);
                    showToast3("提交成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        if (appoint == null) { // 没有预约信息
            return;
        }
        switch (action) {
            case RIGHT:
                moreMenu = new MoreMenu();
                moreMenu.show(mActivity, titleBar.getRightView(), topView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each menu item carries its choice as a number string in its tag: 1 opens
                        // chat, 2 opens the sick record, and the menu is dismissed whatever the
                        // tag is.
                        int i = Integer.parseInt(v.getTag().toString());
                        switch (i) {
                            case 1:
                                openChat();
                                break;
                            case 2:
                                openSickRecord();
                                break;
                            default:
                                break;
                        }
                        moreMenu.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void openSickRecord() {
        Intent i = new Intent();
        i.putExtra("id", appoint.getPid());
        i.setClass(mActivity, SickRecordActivity.class);
        startActivityWithAnim(i);
    }

    private void openChat() {
        // A local chat that has a chat id is reopened; no record, or a record without a chat id,
        // makes the app create a new chat for this patient.
        Chat chat = new ChatDaoHelper().findByPatientId(appoint.getPid());
        if (chat == null || chat.getChatId() == null) {
            AnXinDoctorApp.getInstance().createChat(mActivity, appoint.getPid());
        } else {
            CallSetUtils.startChat(mActivity, chat);
        }
    }

    private void initViews() {
        bottomLayout = findViewById(R.id.bottom_ll);
        // The action bar and the content both start hidden and are shown by isNotHomePage once the
        // data is in; the address row stays hidden on this screen.
        bottomLayout.setVisibility(View.GONE);
        acceptButton = (TextView) findView(R.id.accept_bt);
        rejectButton = (TextView) findView(R.id.reject_bt);
        contentView = findViewById(R.id.content_view);
        contentView.setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.tv_status);
        patientLayout = (RelativeLayout) findViewById(R.id.patient_ll);
        patientNameText = (TextView) findViewById(R.id.tv_patientName);
        sexText = (TextView) findViewById(R.id.tv_sex);
        timeText = (TextView) findViewById(R.id.tv_time);
        addressText = (TextView) findViewById(R.id.address_et);
        hintText = (TextView) findViewById(R.id.appoint_hint_tv);
        topView = findViewById(R.id.view_top);
        addressLayout = findViewById(R.id.address_ll);
        // Routes title bar clicks to onTitleBarClick.
        titleBar.setListener(this);
        addressLayout.setVisibility(View.GONE);
    }
}
