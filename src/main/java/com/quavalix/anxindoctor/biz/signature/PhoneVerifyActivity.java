/*
 * Runs phone-based real-name verification on one screen. initData loads the name, ID card and
 * mobile into info and reveals the content. The code button asks the service for a code and stores
 * the returned authId in info. Commit sends the typed code with that authId, then polls the result
 * until it passes, fails or runs out of retries. Failures and the fallback link check the
 * remaining face and mobile attempt counts to choose a toast, a dialog or a face URL request.
 */
package com.quavalix.anxindoctor.biz.signature;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.event.SignResultEvent;
import com.quavalix.anxindoctor.event.PhoneCertificationFailedEvent;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.PhoneCertificationInfo;
import com.quavalix.anxindoctor.vo.SignatureCount;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机实名认证
 */
@Route(path = "/Signature/view/signaturePhone")
public class PhoneVerifyActivity extends DestroyActivity {

    @Autowired
    SignatureService signatureService;

    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_verify)
    TextView tv_verify;
    @BindView(R.id.tv_to_face)
    View tv_to_face;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.et_number)
    EditText et_number;

    /**
     * Null until getPhoneCertificationInfo succeeds, yet the click handlers dereference it. Its
     * authId is set in this class only by onCodeReceived.
     */
    private PhoneCertificationInfo info;
    /**
     * Latest text of et_number; commit is enabled only while it is non-empty.
     */
    private String code = "";
    /**
     * Remaining polls while the result is pending. With 10 and a 1000 ms delay, one query plus up
     * to 10 repeats run before the screen gives up.
     */
    private int checkCount = 10;
    private int time = 1000;
    private Handler mHandler = new Handler();

    /**
     * A failed-certification event leads to the same attempt-count check as a status 2 result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherSignatureEvent(PhoneCertificationFailedEvent event) {
        toOtherSignatureForResult();
    }

    // 判断签章是否成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResultEvent(SignResultEvent event) {
        // Only a secondary sign result closes this screen; other results are ignored.
        if (event.secondary) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.verify_activity_phone);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued poll so pollResult cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getResult() {
        startProgressBar();
        // The progress bar started here stays up across polls. It is closed on failure or error,
        // while a pass or giving up finishes the activity instead.
        signatureService.getPhoneCertificationResult(info.getAuthId(), (t, obj) -> handleResult(t, obj));
    }

    private void pollResult() {
        getResult();
    }

    private void initData() {
        signatureService.getPhoneCertificationInfo(new ErrorCallback<PhoneCertificationInfo>() {
            @Override
            public void onError(Throwable throwable, PhoneCertificationInfo phoneCertificationInfo) {
                // On error, info stays null and the content stays hidden.
                if (throwable == null) {
                    info = phoneCertificationInfo;
                    initViewData();
                }
            }
        });
    }

    private void initListener() {
        et_number.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = s.toString();
                btn_commit.setEnabled(!TextUtils.isEmpty(code));
            }
        });
        tv_verify.setOnClickListener((v) -> onGetCodeClick(v));
        tv_to_face.setOnClickListener((v) -> onOtherSignatureClick(v));
        btn_commit.setOnClickListener((v) -> onCommitClick(v));
        ll_content.setOnClickListener((v) -> onContentClick(v));
    }

    private void initView() {
        titleBar.setTitle("实名认证");
        // Content stays hidden until info arrives, and commit starts disabled because no code has
        // been typed.
        ll_content.setVisibility(View.GONE);
        btn_commit.setEnabled(false);
    }

    private void initViewData() {
        ll_content.setVisibility(View.VISIBLE);
        tv_name.setText(info.getName());
        tv_card.setText(info.getIDCard());
        tv_mobile.setText(info.getMobile());
    }

    private void handleResult(Throwable throwable, String json) {
        if (throwable == null) {
            int status = JsonParseUtils.getInt(json, "status");
            // A status other than 1, 2 or 3 matches no case and leaves the progress bar shown.
            switch (status) {
                case 1:
                    // 认证通过
                    toast("认证通过");
                    finish();
                    break;
                case 2:
                    // 认证失败
                    closeProgressBar();
                    toOtherSignatureForResult();
                    break;
                case 3:
                    // 认证中
                    if (checkCount < 1) {
                        toast("认证结果请在站内消息中查看");
                        finish();
                    } else {
                        checkCount--;
                        mHandler.postDelayed(() -> pollResult(), time);
                    }
                    break;
            }
        } else {
            closeProgressBar();
        }

    }

    private void onCodeReceived(Throwable throwable, String json) {
        closeProgressBar();
        if (throwable == null) {
            tv_verify.setText("重新获取");
            String authId = JsonParseUtils.getString(json, "authId");
            // This authId is what onCommitClick checks and sends; requesting a new code replaces
            // it.
            info.setAuthId(authId);
        }
    }

    private void onGetCodeClick(View view) {
        startProgressBar();
        signatureService.getPhoneCertificationCode(info, (t, obj) -> onCodeReceived(t, obj));
    }

    private void onOtherSignatureClick(View view) {
        toOtherSignature();
    }

    private void onCommitClick(View view) {
        // The authId check comes first, so a typed code is rejected until a code request has
        // succeeded.
        if (TextUtils.isEmpty(info.getAuthId())) {
            toast("请重新获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        startProgressBar();
        signatureService.commitPhoneCertification(code, info.getAuthId(), new ErrorCallback<String>() {
            @Override
            public void onError(Throwable throwable, String s) {
                if (throwable == null) {
                    // A successful commit only submits the code; the outcome comes from the result
                    // query that follows.
                    getResult();
                } else {
                    closeProgressBar();
                }
            }
        });
    }

    /**
     * The fallback link shows a tip, while a failed verification goes through
     * showSignatureFailure. Both read the remaining attempt counts first.
     */
    private void toOtherSignature() {
        signatureService.getSignatureCount((t, obj) -> showFallbackTip(t, obj));
    }

    private void toOtherSignatureForResult() {
        signatureService.getSignatureCount((t, obj) -> showSignatureFailure(t, obj));
    }

    private void onContentClick(View view) {
        // Only debuggable builds fetch the counts here, and the result is not used.
        if (AppManager.getInstance().isDebuggable()) {
            signatureService.getSignatureCount(new ErrorCallback<SignatureCount>() {
                @Override
                public void onError(Throwable throwable, SignatureCount signatureCount) {

                }
            });
        }
    }

    private void showFallbackTip(Throwable t, SignatureCount obj) {
        if (t != null) {
            return;
        }
        // Remaining face attempts take precedence over remaining mobile attempts. With neither
        // left, the support number from ConfigDao is shown.
        if (obj.getRemindFaceCount() > 0) {
            signatureService.getFaceUrl((t2, obj2) -> {
            });
        } else if (obj.getRemindMobileCount() > 0) {
            toast("人脸认证失败，请使用手机认证");
        } else {
            toast(String.format("实名认证失败，请咨询客服%s", ConfigDao.getServiceCall()));
        }
    }

    private void showSignatureFailure(Throwable t, SignatureCount obj) {
        closeProgressBar();
        if (t == null) {
            // Example: face 2 and mobile 0 show the dialog, face 1 and mobile 1 only show a toast,
            // and face 0 and mobile 0 show the support number.
            if (obj.getRemindFaceCount() > 0 || obj.getRemindMobileCount() > 0) {
                if (obj.getRemindFaceCount() > 0 && obj.getRemindMobileCount() <= 0) {
                    GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "手机认证失败，请使用人脸认证", "取消", "去人脸认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_NEGATIVE) {
                                signatureService.getFaceUrl((t2, obj2) -> {
                                });
                            }
                        }
                    });
                } else {
                    toast("认证失败");
                }


            } else {
                toast(String.format("实名认证失败，请咨询客服%s", ConfigDao.getServiceCall()));
            }
        }
    }

}
