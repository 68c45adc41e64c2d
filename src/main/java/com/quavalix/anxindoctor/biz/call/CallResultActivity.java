/*
 * After an order is accepted, shows the doctor's own number, which can be changed through a dialog
 * and a server request, and a call button that dials an assigned number. If that number is not in
 * the launch intent, the screen shows progress and polls the call detail every second until it
 * arrives, then enables the button and starts a 15-minute countdown in the tips text. When the
 * countdown ends the call button is disabled. onDestroy cancels both timers.
 */
package com.quavalix.anxindoctor.biz.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.ChangeMobileNotAssignDialog;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.CallConsult;

@Route(path = "/call/view/callResult")
public class CallResultActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_change_mobile)
    TextView tvChangeMobile;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    /**
     * Set by CallResultActivity$$ARouter$$Autowired.inject rather than in this class.
     */
    @Autowired
    CallService callService;
    private String mobile;
    private String callId;
    /**
     * Number dialed by the call button; while empty, polling continues and the button stays
     * disabled.
     */
    private String small_mobile;
    private String appointmentId;

    /**
     * 15 * 60 * 1000 = 900000 ms. It must stay declared above the two timers, because field
     * initializers run in order and the timers read it at construction.
     */
    private long COUNT_TIME = 15 * 60 * 1000;

    /**
     * Becomes true on the first tick, so a detail response arriving mid-countdown does not call
     * start() again.
     */
    private boolean isRunning = false;

    // Counts down the time left to call the patient; calling is disabled once it ends
    CountDownTimer countDownTimer = new CountDownTimer(COUNT_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining; e.g. 899500 ms gives 899, shown as 14:59.
            long second = millisUntilFinished / 1000;
            setstartTime(second);
            isRunning = true;
        }

        @Override
        public void onFinish() {
            llCall.setEnabled(false);
            tvTips.setText("请您在00:00内立即拨打给患者");
            isRunning = false;
        }
    };

    // Polls the call detail every second until a number to dial has been assigned
    CountDownTimer getDetailTimeTask = new CountDownTimer(COUNT_TIME * 2, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (TextUtils.isEmpty(small_mobile)) {
                getCallDetail();
            }
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_call_result, R.color.list_bg_f4f5f6);
        titleBar.setTitleText("接单成功");
        getIntentData();
        initView();
        initListener();
    }

    private void changeMobileCmd(String mobile) {
        // Sends the new number with callId; the field and label change only when the request
        // returns no error, so a failure keeps the old number shown.
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.callUpdateDocMobile);
        request.put("mobile", mobile);
        request.put("callId", callId);
        request.exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                if (error == null) {
                    // The parameter mobile shadows the field, so the qualified this is needed to
                    // store it.
                    CallResultActivity.this.mobile = mobile;
                    setMobileTextView();
                }
            }
        });
    }

    private void getCallDetail(){
        callService.getCallDetail(appointmentId, new StatusCallback<CallConsult>() {
            @Override
            public void onError(Throwable error, CallConsult data) {
                // Runs only when error is null; an empty SmallTel keeps the button disabled and
                // polling going.
                if (error == null) {
                    small_mobile = data.getSmallTel();
                    if (TextUtils.isEmpty(small_mobile)) {
                        llCall.setEnabled(false);
                    } else {
                        llCall.setEnabled(true);
                        closeProgressBar();
                        // Stopping the poll once a number is known avoids further detail requests.
                        getDetailTimeTask.cancel();
                        if (!isRunning) {
                            countDownTimer.start();
                        }
                    }
                }
            }

            @Override
            public void onStatus(int code, String msg) {

            }
        });
    }

    private void getIntentData() {
        // Any extra may be missing and read as null; initView treats null and empty alike through
        // TextUtils.isEmpty.
        mobile = getIntent().getStringExtra("mobile");
        callId = getIntent().getStringExtra("id");
        small_mobile = getIntent().getStringExtra("small_mobile");
        appointmentId = getIntent().getStringExtra("appointmentId");
    }

    private void submitChangeMobile(String mobile) {
        changeMobileCmd(mobile);
    }

    private void initListener() {
        tvChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeMobileDialog();
            }
        });
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the digits filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:" + StringUtils.extractDigits(small_mobile));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // Falls back to the stored login id when no number came with the intent.
        if (TextUtils.isEmpty(mobile)) {
            mobile = ConfigDao.getLoginId();
        }
        setMobileTextView();
        // When small_mobile came with the intent, the countdown starts here without polling.
        if (TextUtils.isEmpty(small_mobile)) {
            startProgressBar("处理中");
            getDetailTimeTask.start();
        } else {
            countDownTimer.start();
        }
    }

    private void setMobileTextView() {
        if (!TextUtils.isEmpty(mobile)) {
            // Groups the first eleven characters as 3-4-4, e.g. 13812345678 becomes 138 1234 5678.
            tvMobile.setText(StringUtils.formatMessage("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}", mobile.toCharArray()));
        }
    }

    private void setstartTime(long second) {
        // Splits seconds into minutes and seconds, e.g. 125 gives 2 and 5, shown as 02:05.
        long fen = second / 60;
        long miao = second % 60;
        String time = String.format("%02d:%02d", fen, miao);
        tvTips.setText(String.format("请您在%s内立即拨打给患者", time));
    }

    private void showChangeMobileDialog() {
        ChangeMobileNotAssignDialog dialog = new ChangeMobileNotAssignDialog(mActivity);
        dialog.setDialogCallback(mobile -> submitChangeMobile(mobile));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops ticks and detail requests from touching views after the
        // activity is gone.
        countDownTimer.cancel();
        getDetailTimeTask.cancel();
        super.onDestroy();
    }
}
