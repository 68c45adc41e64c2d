/*
 * Shows a withdrawal breakdown (cash fee, pit, bank charges, other fee, income) with the bound
 * bank card, and runs the withdrawal flow. The detail comes from the "obj" intent extra or from
 * the income service; the card comes from the local card DAO or, if none is stored, from the
 * server, and setData draws the screen only once detail exists. Tapping commit asks the service
 * whether withdrawal is allowed, and the returned status picks a dialog. Status 1 opens the
 * verification-code dialog, whose confirm path commits the withdrawal with the typed code. A
 * single dialog field is shared by every flow, and dialogTitle is shared between the verify
 * button, the countdown timer and showDialogForStatus.
 */
package com.quavalix.anxindoctor.biz.income;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowScrollTextDialog;
import com.quavalix.anxindoctor.event.CardRefreshEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.BankCardView;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.widgets.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/income/view/fetchMoney")
public class FetchMoneyActivity extends BaseActivity implements TitleBar.TitleActionListener {

    /**
     * Every service call in this class goes through meModule or incomeModule, so both must be
     * injected before onCreate reaches initData.
     */
    @Autowired
    MeModule meModule;
    @Autowired
    IncomeModule incomeModule;
    private TextView pit_name_tv;
    private TextView income_tv;
    private Button verify_btn;
    private View cord_ll;
    private View cord_empty_ll;
    private BankCardView cardView;
    private View verifyView;
    private FetchMoneyDetail detail;
    private GlobalDialog dialog;
    private String dialogTitle;
    private View fetchIncomeOkDialog;
    private TextView fetch_income_hint_tv;
    private Button commit_bt;
    private TextView hint_tv;
    private EditText verify_et;
    private TextView tv_message;
    /**
     * A 60-second countdown ticking once per second that keeps verify_btn disabled between code
     * requests.
     */
    private CountDownTimer verifyTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,800 ms left shows 59.
            verify_btn.setText(getString(R.string.verify_hint, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            verify_btn.setText(R.string.get_identifying_code);
            verify_btn.setEnabled(true);
            // Only later dialogs pick this up, because showDialogForStatus reads dialogTitle when
            // it creates one; an open dialog keeps its title.
            dialogTitle = "验证码将发送到手机：";
        }
    };
    private Card card;
    private LinearLayout content_view;
    private TextView bankCharges_tv;
    /**
     * These four views are assigned by FetchMoneyActivity_ViewBinding rather than in initView,
     * which is why they are package-private.
     */
    @BindView(R.id.hint_ll)
    View hint_ll;
    @BindView(R.id.otherFee_tv)
    TextView otherFee_tv;
    @BindView(R.id.other_iv)
    View other_iv;
    @BindView(R.id.other_ll)
    View other_ll;
    private TextView cashFee_tv;
    private TextView pit_tv;

    // 提现对话框点击事件
    private DialogInterface.OnClickListener fetchIncomeOkListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                setResult(RESULT_OK);
                finish();
                break;
        }
    };

    // 获取验证码对话框事件
    private DialogInterface.OnClickListener getVerifyListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                incomeCommit();
                break;
        }
    };

    // 银行卡信息丢失对话框事件
    private DialogInterface.OnClickListener addCardListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                updateCard();
                break;
        }
    };

    // 认证信息对话框事件
    private DialogInterface.OnClickListener accreditationListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                meModule.getMeService().startCertificate();
                break;
        }
    };

    private ShowScrollTextDialog scrollTextDialog;

    // 获取数据对象
    private void fetchDetail() {
        // Asynchronous; the result is handled in onDetailLoaded.
        incomeModule.getIncomeService().fetchMoneyDetail((error, result) -> {
            onDetailLoaded(error, result);
        });
    }

    // 获取验证码
    private void getVerifyCode() {
        // Only failure is handled, by dismissing the shared dialog that holds verifyView; success
        // changes nothing on screen.
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.accountVerify);
        request.exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (error != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Null-safe check used before every access to the shared dialog.
     */
    private boolean dialogIsShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * On error detail keeps its old value, so when it was null setData stays a no-op and the
     * content stays hidden; the progress bar closes either way.
     */
    private void onDetailLoaded(Throwable error, FetchMoneyDetail detail) {
        if (error == null) {
            this.detail = detail;
            initCardData();
        }
        closeProgressBar();
    }

    // 提现时候，先判断是否可以提现，如果可以，那么获取验证码并输入，提交后提现完成。
    private void incomeCheck() {
        // Started here and closed in onCheckResult whatever the outcome.
        startProgressBar();
        incomeModule.getIncomeService().checkFetchIncome(detail, (error, result) -> onCheckResult(error, result));
    }

    // 提交操作
    private void incomeCommit() {
        // onStatus code 901 shows hint_tv inside the still-open verify dialog so the user can
        // retype; any other code dismisses it.
        incomeModule.getIncomeService().commitFetchIncome(detail, verify_et.getText().toString(), new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String message) {
                if (code == 901) {
                    hint_tv.setVisibility(View.VISIBLE);
                } else if (dialogIsShow()) {  // 其他错误直接关闭对话框
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable error, String message) {
                // A null error counts as success here; a non-null error leaves the screen
                // unchanged.
                if (error == null) {
                    // Skips creating a dialog on an activity that is closing.
                    if (isFinishing()) {
                        return;
                    }
                    if (dialogIsShow()) {
                        dialog.dismiss();
                    }
                    //显示成功对话框
                    dialog = GlobalDialogUtils.createOneBtnDialog(mActivity, null, null, "完成",
                            fetchIncomeOkDialog, fetchIncomeOkListener);
                }
            }
        });
    }

    private void initData() {
        // When the caller passes the detail, no network fetch is made; a missing extra gives null
        // and triggers fetchDetail.
        detail = (FetchMoneyDetail) getIntent().getSerializableExtra("obj");
        if (detail == null) {
            fetchDetail();
        } else {
            initCardData();
        }
    }

    private void initListener() {
        other_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explanation opens only once detail is loaded and its other-fee text is not
                // blank.
                if (detail != null && !StringUtils.isBlankOrNullText(detail.getOtherFeeDes())) {
                    DialogUtils.dialogEnter(mActivity, "说明", detail.getOtherFeeDes(), "知道了");
                }
            }
        });
        cardView.changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCard();
            }
        });
        cord_empty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCard();
            }
        });
        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incomeCheck();
            }
        });
        // While a dialog is showing, its right button is enabled only when the field is non-empty,
        // and every edit hides the error hint.
        verify_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!dialogIsShow()) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    dialog.setRightButtonEnabled(true);
                } else {
                    dialog.setRightButtonEnabled(false);
                }
                hint_tv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label starts at 60 to match the timer before its first tick, and the button
                // is disabled before the request so repeated taps cannot send more within the
                // minute.
                verify_btn.setText(getString(R.string.verify_hint, 60));
                verify_btn.setEnabled(false);
                verifyTimer.start();
                getVerifyCode();
                dialogTitle = "验证码已发送到手机：";
                // 发送验证码后，要修改弹出框的标题文字
                if (dialogIsShow()) {
                    dialog.setTitle(dialogTitle);
                }
                hint_tv.setVisibility(View.GONE);
            }
        });
    }
    
    private void initView() {
        titleBar.setBackTitleWithRight(getString(R.string.fetch_money), "提现记录");
        titleBar.setBackgroundRes(R.color.white);
        content_view = findViewById(R.id.content_view);
        pit_name_tv = (TextView) findById(R.id.pit_name_tv);
        cashFee_tv = findViewById(R.id.cashFee_tv);
        pit_tv = findViewById(R.id.pit_tv);
        bankCharges_tv = findViewById(R.id.bankCharges_tv);
        income_tv = findViewById(R.id.income_tv);
        fetch_income_hint_tv = findViewById(R.id.fetch_income_hint_tv);
        commit_bt = findViewById(R.id.commit_bt);

        cord_ll = findViewById(R.id.cord_ll);
        cord_empty_ll = findViewById(R.id.cord_empty_ll);
        // The empty-card row and all content stay hidden until setData decides what to show.
        cord_empty_ll.setVisibility(View.GONE);
        content_view.setVisibility(View.GONE);
        cardView = new BankCardView(cord_ll);
        // Inflated once and reused by each status-1 dialog; verify_btn, hint_tv, verify_et and
        // tv_message live here, not in the activity layout.
        verifyView = View.inflate(this, R.layout.income_edit_verify_layout, null);
        verify_btn = verifyView.findViewById(R.id.verify_btn);
        hint_tv = verifyView.findViewById(R.id.hint_tv);
        hint_tv.setVisibility(View.GONE);
        verify_et = verifyView.findViewById(R.id.verify_et);
        tv_message = verifyView.findViewById(R.id.tv_message);
        // The masked login id is shown as the phone the code goes to.
        String phone = ConfigDao.getLoginId();
        tv_message.setText(StringUtils.maskPhone(phone));
        dialogTitle = "验证码将发送到手机：";
        titleBar.setTitleActionListener(this);

        // Inflated once and reused as the body of the success dialog.
        fetchIncomeOkDialog = View.inflate(this, R.layout.income_fetch_ok_layout, null);
    }

    // 对提现的操作进行结果判断
    private void onCheckResult(Throwable error, String result) {
        // On success, status and message are read from the JSON result; on error no dialog is
        // shown, but the progress bar still closes.
        if (error == null) {
            int status = JsonParseUtils.getInt(result, "status");
            String message = JsonParseUtils.getString(result, "message");
            showDialogForStatus(status, message);
        }
        closeProgressBar();
    }

    /**
     * An error whose message is "Parse json Err" still draws the screen with card null (it was
     * just set from findMyCard), so the empty-card row shows; any other error leaves the screen as
     * it was.
     */
    private void onCardLoaded(Throwable error, Card card) {
        if (error == null) {
            this.card = card;
            setData();
        } else if ("Parse json Err".equals(error.getMessage())) {
            setData();
        }
    }

    /**
     * Does nothing until detail exists. A null card shows the empty-card row that leads to binding
     * a card.
     */
    private void setData() {
        if (detail == null) {
            return;
        }
        if (card == null) {
            cord_ll.setVisibility(View.GONE);
            cord_empty_ll.setVisibility(View.VISIBLE);
        } else {
            cord_ll.setVisibility(View.VISIBLE);
            cord_empty_ll.setVisibility(View.GONE);

            cardView.bankNameText.setText(card.getBank());
            String cardno = card.getCardno();
            // Only the last four characters are shown, e.g. "12345678" gives "5678" after the
            // bank_card_tail text; numbers of four or fewer characters leave the old text.
            if (!StringUtils.isBlankOrNullText(cardno) && cardno.length() > 4) {
                String subStr = cardno.substring(cardno.length() - 4, cardno.length());
                String text = getResources().getString(R.string.bank_card_tail) + subStr;
                cardView.bankNumText.setText(text);
            }

            String shortName = card.getShortName();
            // The icon path comes from the upper-cased short name, e.g. "icbc" gives
            // "bank/ICBC.png", and an empty name gives "bank/DEFAULT.png".
            String assetsPath = String.format("bank/%1$s.png", (TextUtils.isEmpty(shortName) ? "default" : shortName).toUpperCase());
            Bitmap bitmap = ImageUtils.loadAssetBitmap(assetsPath);
            cardView.icon.setImageBitmap(bitmap);
        }

        // hint_ll is hidden when income is not positive or there is no description, and is never
        // set visible here, so once hidden it stays hidden on later calls.
        if (detail.getIncome() <= 0) {
            hint_ll.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(detail.getIncomeDes())) {
            fetch_income_hint_tv.setText(detail.getIncomeDes());
        } else {
            hint_ll.setVisibility(View.GONE);
        }
        if (detail.getOtherFee() != 0) {
            other_ll.setVisibility(View.VISIBLE);
        } else {
            other_ll.setVisibility(View.GONE);
        }
        // The cash fee uses a pattern with a ¥ prefix; the other amounts use grouped two-decimal
        // patterns.
        cashFee_tv.setText(StringUtils.formatCentsWithPattern(detail.getCashFee(), "¥ ##0.00"));
        pit_tv.setText(StringUtils.formatCentsWithPattern(detail.getPit(), "#,##0.00"));
        bankCharges_tv.setText(StringUtils.formatCentsWithPattern(detail.getBankCharges(), "#,##0.00"));
        otherFee_tv.setText(StringUtils.formatCentsWithPattern(detail.getOtherFee(), "#,##0.00"));
        income_tv.setText(StringUtils.formatCentsWithPattern(detail.getIncome(), "#,##0.00"));
        // Withdrawal can be started only when the cash fee is positive.
        commit_bt.setEnabled(detail.getCashFee() > 0);
        content_view.setVisibility(View.VISIBLE);
    }

    /**
     * No new dialog is made while one is showing or the activity is finishing. Status 1 opens the
     * code dialog, 2 leads to binding a card, 3 to certification; 4 and any other value show the
     * server message with one button.
     */
    private void showDialogForStatus(int status, String message) {
        if (dialogIsShow()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        switch (status) {
            case 1:
                // Clears the previous code and hint, blocks the back key, and keeps the confirm
                // button off until the TextWatcher sees text.
                dialog = GlobalDialogUtils.createDialogWithView(this, dialogTitle, "取消", "确认提现", verifyView, getVerifyListener);
                verify_et.setText("");
                hint_tv.setVisibility(View.GONE);
                // 设置返回键无效
                dialog.setCancel(false);
                dialog.setRightButtonEnabled(false); // 初始化的时候，右侧按钮不可用
                break;
            case 2:
                dialog = GlobalDialogUtils.createTwoBtnDialog(this, "暂时无法提现", message, "取消", "去绑定", addCardListener);
                break;
            case 3:
                dialog = GlobalDialogUtils.createTwoBtnDialog(this, "暂时无法提现", message, "取消", "去认证", accreditationListener);
                break;
            case 4:
                dialog = GlobalDialogUtils.createOneBtnDialog(this, "暂时无法提现", message, getString(R.string.agreement_ensure));
                break;
            default:
                dialog = GlobalDialogUtils.createOneBtnDialog(this, "暂时无法提现", message, getString(R.string.agreement_ensure));
                break;
        }
    }

    /**
     * The right title action opens the income record page; other actions are ignored.
     */
    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT: {
                incomeModule.getIncomeService().toPageByPath("/income/view/incomeRecord",null);
                break;
            }
        }
    }

    /**
     * Fetched on each onCreate with the toast turned off; on success the description opens in a
     * scroll dialog, and on failure nothing is shown.
     */
    public void getIncomeDescription() {
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.accountDescription);
        request.setShowToast(false);
        request.exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (error == null) {
                    String description = JsonParseUtils.getString(obj, "description");
                    showPromptDialog(description);
                }
            }
        });
    }

    /**
     * The locally stored card is used first; the server is asked only when none is stored. Also
     * called by onRefreshCard.
     */
    public void initCardData() {
        card = incomeModule.getCardDaoService().findMyCard();
        if (card != null) {
            setData();
        } else {
            loadCard();
        }
    }

    public void loadCard() {
        incomeModule.getIncomeService().getCard((error, result) -> {
            onCardLoaded(error, result);
        });
    }

    /**
     * initView must run before initData and initListener because both use its views; initData can
     * reach setData straight away when the intent carries detail and a card is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.fetch_money_activity);
        initView();
        initData();
        initListener();
        getIncomeDescription();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so onTick does not update verify_btn after the activity is
        // destroyed.
        verifyTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs on the main thread because initCardData can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCard(CardRefreshEvent event) {
        initCardData();
    }

    public void showPromptDialog(String s) {
        if (isFinishing()) {
            return;
        }
        scrollTextDialog = new ShowScrollTextDialog(mActivity, "提现说明", s);
        scrollTextDialog.show();
    }

    /**
     * Passes the current card, which is null when none is bound.
     */
    public void updateCard() {
        incomeModule.getIncomeService().startAddCard(card);
    }
}
