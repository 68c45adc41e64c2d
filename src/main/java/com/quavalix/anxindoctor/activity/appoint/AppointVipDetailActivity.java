/*
 * Shows one VIP appointment, fetched by its id extra through VipAppointRequest, with no accept or
 * reject actions. The request callback stores the result and fills the views. When a custom phone
 * is present it also adds a hint ending in a tappable number that opens the dialer. The title bar
 * menu offers chat or the sick record and does nothing until the appointment has loaded.
 */
package com.quavalix.anxindoctor.activity.appoint;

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

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.VipAppointRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.consult.SickRecordActivity;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.helper.ChatDaoHelper;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.search.MoreMenu;
import com.quavalix.anxindoctor.vo.Appoint;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class AppointVipDetailActivity extends BaseActivity implements TitleBar.TitleBarListener {
    private TextView statusText;
    private RelativeLayout patientLayout;
    private TextView patientNameText;
    private TextView sexText;
    private TextView timeText;
    private TextView addressText;
    private TextView hintText;
    private View contentView;
    /**
     * Null until VipAppointRequest succeeds; the content view stays hidden until then.
     */
    private Appoint appoint;
    private MoreMenu moreMenu;
    private View topView;
    private View addressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_appoint_vip_detail, R.color.white);
        titleBar.configure("", "VIP预约详情", "", R.drawable.back_icon, 0, R.drawable.more_horizontal);
        String id = getIntent().getStringExtra("id");
        initViews();
        showLoadingDialog(id);
        showDefaultLoading();
        initConfigDao();
    }

    private void showLoadingDialog(String id) {
        new VipAppointRequest(this, id).execute(new ApiRequest.ResultCallback<Appoint>() {
            @Override
            public void onResult(Throwable error, Appoint obj) {
                // The indicator is cleared on both outcomes; on error the content stays hidden.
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
                // Passes 4 where the clinic detail screen passes 3, together with the patient id
                // and the appointment id.
                AnXinDoctorApp.getInstance().openPatientInfo(appoint.getPid(), mActivity, 4,
                        appoint.getAppointmentId());
            }
        });
    }

    private void isNotHomePage() {
        if (appoint != null) {
            // Sex 0 maps to the man label and any other value to the woman label, followed by the
            // age computed from the birth value.
            String age = appoint.getSex() == 0 ? getResources().getString(R.string.man) : getResources().getString(
                    R.string.woman);
            patientNameText.setText(appoint.getName());
            sexText.setText(age + "," + DateUtils.getAge(appoint.getBirth()));
            addressText.setText(appoint.getAddress());
            statusText.setText(appoint.getStatusDes());
            long time = StringUtil.toMillis(appoint.getAppointmentTime());
            //头部显示时间
            timeText.setText(DateUtils.formatDate(time, DateUtils.formatDate(time, "MM/dd") + " " + DateUtils.getWeekday(time) + ","
                    + DateUtils.formatDate(appoint.getSt(), "HH:mm") + "~" + DateUtils.formatDate(appoint.getEt(), "HH:mm")));
            // The phone hint is set only for a non-empty custom phone; statuses 4 and 10 use
            // appoint_address_hint_1 and every other status uses appoint_address_hint.
            if (!TextUtils.isEmpty(appoint.getCustomPhone())) {
                String addressHint = (appoint.getStatus() != 4 && appoint.getStatus() != 10) ? getString(R.string.appoint_address_hint) : getString(R.string.appoint_address_hint_1);
                setPhoneHint(addressHint, appoint.getCustomPhone());
            }
            // Status 1 is shown in red_appoint and every other status in the grey black_light_piu.
            switch (appoint.getStatus()) {
                case 1:
                    statusText.setTextColor(getResources().getColor(R.color.red_appoint));
                    break;
                default:
                    statusText.setTextColor(getResources().getColor(R.color.black_light_piu));
                    break;
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The clickable span covers only the appended phone: a 10-character hint followed by an
     * 11-digit phone gives a span from 10 to 21.
     */
    private void setPhoneHint(String oldText, String phone) {
        hintText.setText("");
        int start = oldText.length();
        SpannableString spannableString = new SpannableString(oldText + phone);
        spannableString.setSpan(new PhoneSpan(phone), start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.append(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the number
        // would not react.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        hintText.setOnLongClickListener(new View.OnLongClickListener() { //设置textview无法长按

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Non-static inner class, so it can call the activity's getResources and startActivity.
     */
    class PhoneSpan extends ClickableSpan {
        String phone;

        public PhoneSpan(String phone) {
            super();
            this.phone = phone;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the number in link_color with no underline.
            ds.setColor(getResources().getColor(R.color.link_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }

    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                moreMenu = new MoreMenu();
                moreMenu.show(mActivity, titleBar.getRightView(), topView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no appointment loaded, the choice falls to 0, so the default branch
                        // only dismisses the menu.
                        int i = appoint == null ? 0 : Integer.parseInt(v.getTag().toString());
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
        // An existing local chat with a chat id is reopened; otherwise a new chat is created for
        // the patient.
        Chat chat = new ChatDaoHelper().findByPatientId(appoint.getPid());
        if (chat == null || chat.getChatId() == null) {
            AnXinDoctorApp.getInstance().createChat(mActivity, appoint.getPid());
        } else {
            CallSetUtils.startChat(mActivity, chat);
        }
    }

    private void initViews() {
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
        titleBar.setTitleBarListener(this);
    }

}
