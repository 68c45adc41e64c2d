/*
 * Drives a withdrawal screen that shows the amounts and fees from a FetchMoneyDetail and the bound
 * bank card, and runs the withdraw and SMS-code dialogs. onCreate builds the views, and initData
 * then takes the detail from the intent or loads it. It next finds the card locally or from the
 * server, and refreshView fills the page once the detail is known. The commit button asks the
 * server whether a withdrawal may proceed, and the returned status picks a dialog; status 1 opens
 * the code dialog, whose confirmation posts the code and then shows a success view. confirmDialog
 * is shared by all these dialogs, and the description behind the title bar's right button is
 * cached in preferences and refreshed from the server.
 */
package com.quavalix.anxindoctor.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.BankCardRequest;
import com.quavalix.anxindoctor.api.request.FetchMoneyDetailRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.WithdrawRequest;
import com.quavalix.anxindoctor.api.request.WithdrawVerifyRequest;
import com.quavalix.anxindoctor.activity.AccreditationActivity;
import com.quavalix.anxindoctor.activity.AddBankCardActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.AppDialog;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.CardDao;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.view.BankCardView;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class FetchMoneyAvtivity extends BaseActivity implements TitleBar.TitleBarListener {
    /**
     * Request code for AddBankCardActivity; onActivityResult reloads the card only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_CARD = 7;
    private LinearLayout contentView;
    private TextView pitNameTv;
    private TextView cashFeeTv;
    private TextView pitTv;
    private TextView bankChargesTv;
    private TextView incomeTv;
    private TextView fetchIncomeHintTv;
    private Button commitButton;
    /**
     * Reads the locally stored cards; loadCard uses the first row as the card to withdraw to.
     */
    private BaseDaoHelper<Card> cardDaoHelper;
    private View cordLl;
    private View cordEmptyLl;
    private BankCardView bankCardView;
    private AppDialog confirmDialog;
    /**
     * Inflated once in initView and reused as the body of every code dialog, so the field, hint
     * and button keep their state between dialogs unless reset, as handleWithdrawStatus does for
     * the text and the hint.
     */
    private View verifyView;
    private Button verifyButton;
    private TextView hintTv;
    private EditText verifyEditText;
    private TextView verifyMessageTv;
    /**
     * Message shown on the code dialog; it switches to the sent text when a code is requested and
     * back to the initial text when the countdown ends.
     */
    private String verifyTip;
    /**
     * Counts down 60 seconds in one-second ticks after a code request, and each tick shows the
     * whole seconds left (42500 ms left shows 42). onFinish re-enables the button so a new code
     * can be requested, and onDestroy cancels the timer so no tick touches views after the
     * activity is gone.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyButton.setText(getString(R.string.verify_hint, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            verifyButton.setText(R.string.get_identifying_code);
            verifyButton.setEnabled(true);
            verifyTip = "验证码将发送到手机：";
        }
    };
    private Card card;
    private FetchMoneyDetail detail;
    private AlertDialog alertDialog;
    /**
     * Closes the screen with RESULT_OK from the success dialog; only a click reported as
     * BUTTON_NEGATIVE acts.
     */
    private DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == dialog.BUTTON_NEGATIVE) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };
    /**
     * Sends the entered code when the code dialog reports BUTTON_NEGATIVE; other buttons do
     * nothing here.
     */
    private DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == dialog.BUTTON_NEGATIVE) {
                submitVerifyCode();
            }
        }
    };

    /**
     * With a cached description, disables the title button while the alert is built, shows the
     * cached text at once, then fetches a fresh text that replaces the message if the alert is
     * still up. With no cached text a click does nothing.
     */
    private void showCachedDescription() {
        if (!TextUtils.isEmpty(cashDescription)) {
            titleBar.getRightView().setEnabled(false);
            showLoadingDialog(cashDescription);
            initConfigDao();
        }
    }

    /**
     * Opens the card screen from the status 2 dialog.
     */
    private DialogInterface.OnClickListener addCardListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == dialog.BUTTON_NEGATIVE) {
                isNotHomePage();
            }
        }
    };
    /**
     * Inflated once and shown as the body of the success dialog.
     */
    private View successView;
    /**
     * Opens AccreditationActivity from the status 3 dialog.
     */
    private DialogInterface.OnClickListener authListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == dialog.BUTTON_NEGATIVE) {
                startActivityByClass(AccreditationActivity.class);
            }
        }
    };
    /**
     * Filled from preferences in initData and then from the server; empty means neither has
     * supplied a text yet.
     */
    private String cashDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.fetch_money_activity, R.color.qianhui);
        initView();
        initData();
        setListeners();
        // Fetches the description at startup only when nothing was cached; otherwise it is
        // refreshed when the user opens it.
        if (TextUtils.isEmpty(cashDescription)) {
            initConfigDao();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_CARD) {
            loadCard();
        }
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * On success with a non-empty value, keeps the description in memory and under
     * "cash_description" in preferences, which initData reads on the next launch, and swaps it
     * into the alert if that is showing. Errors and empty values leave the cached text untouched.
     */
    public void initConfigDao() {
        new PostRequest(this, "https://mobile.doctorapp.example/home/account/description")
                .execute(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(Throwable error, String json) {
                        if (error == null) {
                            cashDescription = JsonUtils.getString(json, "description");
                            if (!TextUtils.isEmpty(cashDescription)) {
                                PreferenceUtil.putString("cash_description", cashDescription);
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.setMessage(cashDescription);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stores the alert in alertDialog so a later description response can update it, and
     * re-enables the title button that showCachedDescription disabled.
     */
    public void showLoadingDialog(String description) {
        if (isFinishing()) {
            return;
        }
        alertDialog = DialogUtils.showAlert(this, "提现说明", description, getString(R.string.agreement_ensure));
        titleBar.getRightView().setEnabled(true);
    }

    /**
     * These four fields are filled by the generated ViewBinder when initView calls
     * ButterKnife.bind, so they are null before that.
     */
    @Bind(R.id.otherFee_tv)
    TextView otherFee_tv;
    @Bind(R.id.other_ll)
    View other_ll;
    @Bind(R.id.other_iv)
    ImageView other_iv;
    @Bind(R.id.hint_ll)
    View hint_ll;

    private void setListeners() {
        other_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the other-fee explanation only once a detail is loaded and it carries
                // non-empty text.
                if (null != detail && !StringUtil.isEmpty(detail.getOtherFeeDes())) {
                    DialogUtils.showAlert(selfRef, "说明", detail.getOtherFeeDes(), "知道了");
                }
            }
        });
        // Both the card row's edit view and the empty-card row open the card screen.
        bankCardView.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotHomePage();
            }
        });
        cordEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNotHomePage();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWithdraw();
            }
        });
        verifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the code dialog is up, its positive button is enabled only while text is
                // present (clearing the field disables it again), and any wrong-code hint is
                // hidden.
                if (isConfirmDialogShowing()) {
                    if (!TextUtils.isEmpty(s)) {
                        confirmDialog.setPositiveEnabled(true);
                    } else {
                        confirmDialog.setPositiveEnabled(false);
                    }
                    hintTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows 60 at once because the timer's first tick comes later; the button stays
                // disabled until onFinish.
                verifyButton.setText(getString(R.string.verify_hint, 60));
                verifyButton.setEnabled(false);
                countDownTimer.start();
                requestVerifyCode();
                verifyTip = "验证码已发送到手机：";
                if (isConfirmDialogShowing()) {
                    confirmDialog.setMessage(verifyTip);
                }
                hintTv.setVisibility(View.GONE);
            }
        });
    }

    private boolean isConfirmDialogShowing() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    private void submitVerifyCode() {
        new WithdrawVerifyRequest(this, detail, verifyEditText.getText().toString())
                .execute(new ApiRequest.ResultCallback<String>() {

                    @Override
                    public void onError(boolean isError) {
                        // For statusCode 901 the dialog stays open, since handleWithdrawStatus
                        // turned off auto-dismiss, and the hint under the field appears so the
                        // user can retype. Any other error closes the dialog before the default
                        // handling.
                        if (statusCode == 901) {
                            hintTv.setVisibility(View.VISIBLE);
                        } else {
                            if (isConfirmDialogShowing()) {
                                confirmDialog.dismiss();
                            }
                            super.onError(isError);
                        }
                    }

                    @Override
                    public void onResult(Throwable error, String json) {
                        // On success the code dialog is replaced by the success dialog, which is
                        // also kept in confirmDialog, so a withdraw result is ignored while it
                        // shows.
                        if (error == null && !isFinishing()) {
                            if (isConfirmDialogShowing()) {
                                confirmDialog.dismiss();
                            }

                            confirmDialog = DialogUtil.showViewDialog(selfRef, null, null, "完成", successView, backListener);
                        }
                    }
                });
    }

    /**
     * Posts the withdraw request and passes the status and message from the JSON to
     * handleWithdrawStatus; the loading indicator is dismissed after both success and error.
     */
    private void requestWithdraw() {
        showDefaultLoading();
        new WithdrawRequest(this, detail).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String json) {
                if (error == null) {
                    int status = JsonUtils.getInt(json, "status");
                    String message = JsonUtils.getString(json, "message");
                    handleWithdrawStatus(status, message);
                }
                dismissLoading();
            }
        });
    }

    private void handleWithdrawStatus(int status, String message) {
        // Returns while any dialog held in confirmDialog is up, or while finishing, so repeated
        // taps on commit cannot stack dialogs. Statuses 2 to 4 show a message with a button to
        // bind a card, to get accredited, or only to acknowledge; any other status shows nothing.
        if (isConfirmDialogShowing() || isFinishing()) {
            return;
        }
        switch (status) {
            case 1: // directly apply for withdraw, will need to input vertify code later
                // Opens the code dialog with a cleared field and a hidden hint. Auto-dismiss is
                // off so a wrong code keeps it open, and the confirm button starts disabled until
                // text is typed.
                confirmDialog = DialogUtil.showTwoButtonViewDialog(this, verifyTip, "取消", "确认提现", verifyView, confirmListener);
                verifyEditText.setText("");
                hintTv.setVisibility(View.GONE);
                confirmDialog.setAutoDismiss(false);
                confirmDialog.setPositiveEnabled(false);
                break;
            case 2:
                confirmDialog = DialogUtil.showConfirmDialog(this, "暂时无法提现", message, "取消", "去绑定", addCardListener);
                break;
            case 3:
                confirmDialog = DialogUtil.showConfirmDialog(this, "暂时无法提现", message, "取消", "去认证", authListener);
                break;
            case 4:
                confirmDialog = DialogUtil.showMessageDialog(this, "暂时无法提现", message, getString(R.string.agreement_ensure));
                break;
        }
    }

    /**
     * Opens AddBankCardActivity for a result. When a card is held it passes isAdd false and the
     * card; otherwise it passes no extras.
     */
    public void isNotHomePage() {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        if (card != null) {
            intent.putExtra("isAdd", false);
            intent.putExtra("card", card);
        }
        startActivityForResultWithAnim(intent, REQUEST_CODE_ADD_CARD);
    }

    /**
     * Prefers the first locally stored card and asks the server only when the table is empty;
     * loadBankCard refreshes the view itself.
     */
    private void loadCard() {
        card = cardDaoHelper.findFirst();
        if (card != null) {
            refreshView();
        } else {
            loadBankCard();
        }
    }

    /**
     * Used when no detail came with the intent; a failed request leaves detail null, so the page
     * content stays hidden.
     */
    private void loadDetail() {
        showDefaultLoading();
        new FetchMoneyDetailRequest(this).execute(new ApiRequest.ResultCallback<FetchMoneyDetail>() {
            @Override
            public void onResult(Throwable error, FetchMoneyDetail detail) {
                if (error == null) {
                    // Qualified with the outer class because the callback parameter shadows the
                    // field.
                    FetchMoneyAvtivity.this.detail = detail;
                    loadCard();
                }
                dismissLoading();
            }
        });
    }

    private void initData() {
        cashDescription = PreferenceUtil.getString("cash_description");
        // A caller may pass the detail as the serializable extra "obj"; when it does, the network
        // fetch is skipped and only the card is loaded.
        detail = (FetchMoneyDetail) getIntent().getSerializableExtra("obj");
        CardDao cardDao = DatabaseLoader.getInstance()
                .getAccountSession()
                .getCardDao();
        cardDaoHelper = new BaseDaoHelper<>(cardDao);
        if (detail == null) {
            loadDetail();
        } else {
            loadCard();
        }
    }

    private void requestVerifyCode() {
        new PostRequest(this, "https://mobile.doctorapp.example/home/account/verify")
                .execute(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(Throwable error, String json) {
                        // A failed code request closes the code dialog, which holds the button
                        // that started the request.
                        if (error != null) {
                            confirmDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Does nothing until detail is known; card may still be null, and then the empty-card row
        // is shown instead of the card row.
        if (detail != null) {
            if (card == null) {
                cordLl.setVisibility(View.GONE);
                cordEmptyLl.setVisibility(View.VISIBLE);
            } else {
                cordLl.setVisibility(View.VISIBLE);
                cordEmptyLl.setVisibility(View.GONE);
                bankCardView.bankName.setText(card.getBank());
                String cardNo = card.getCardno();
                // Shows the last four digits only for numbers longer than four characters:
                // 6222020012345678 gives 5678 after the bank_card_tail text, and a shorter number
                // leaves the previous text.
                if (!StringUtil.isEmpty(cardNo) && cardNo.length() > 4) {
                    String tail = cardNo.substring(cardNo.length() - 4, cardNo.length());
                    String bankTail = getResources().getString(R.string.bank_card_tail) + tail;
                    bankCardView.cardTail.setText(bankTail);
                }
                String shortName = card.getShortName();
                // Builds the icon path from the upper-cased short name: icbc gives bank/ICBC.png,
                // and an empty name gives bank/DEFAULT.png.
                String iconFile = String.format("bank/%1$s.png", (TextUtils.isEmpty(shortName) ? "default" : shortName)
                        .toUpperCase());
                Bitmap icon = ImageUtils.loadBitmap(iconFile);
                bankCardView.bankIcon.setImageBitmap(icon);
            }
            // The hint row becomes invisible but keeps its space when income is zero or less, or
            // when there is no income text.
            if (detail.getIncome() <= 0) {
                hint_ll.setVisibility(View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(detail.getIncomeDes())) {
                    fetchIncomeHintTv.setText(detail.getIncomeDes());
                } else {
                    hint_ll.setVisibility(View.INVISIBLE);
                }
            }
            // The other-fee row appears for any non-zero fee, a negative one included.
            if (detail.getOtherFee() != 0) {
                other_ll.setVisibility(View.VISIBLE);
            } else {
                other_ll.setVisibility(View.GONE);
            }
            cashFeeTv.setText(StringUtil.formatAmount(detail.getCashFee(), "#,##0.00"));
            pitTv.setText(StringUtil.formatAmount(detail.getPit(), "#,##0.00"));
            bankChargesTv.setText(StringUtil.formatAmount(detail.getBankCharges(), "#,##0.00"));
            otherFee_tv.setText(StringUtil.formatAmount(detail.getOtherFee(), "#,##0.00"));
            // Income uses a pattern with a currency sign and no grouping separator, unlike the
            // grouped fee fields above.
            incomeTv.setText(StringUtil.formatAmount(detail.getIncome(), "¥ ##0.00"));
            // Commit stays disabled unless the cash fee amount is above zero.
            commitButton.setEnabled(detail.getCashFee() > 0);
            // contentView starts hidden in initView and becomes visible only here.
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success stores the server's card and refreshes. On an error whose message is "Parse json
     * Err" it refreshes with the card unchanged, which shows the empty-card row when none is held;
     * other errors leave the page as it was.
     */
    public void loadBankCard() {
        new BankCardRequest(this).execute(new ApiRequest.ResultCallback<Card>() {

            @Override
            public void onResult(Throwable error, Card card) {
                if (error == null) {
                    FetchMoneyAvtivity.this.card = card;
                    refreshView();
                } else if ("Parse json Err".equals(error.getMessage())) {
                    refreshView();
                }
            }
        });
    }

    private void initView() {
        // Must run before any @Bind field is used.
        ButterKnife.bind(this);
        titleBar.initTitle("", getString(R.string.fetch_money), "提现说明",
                R.drawable.back_icon, 0, 0);
        titleBar.setBackgroundColorRes(R.color.white);
        contentView = (LinearLayout) findViewById(R.id.content_view);
        pitNameTv = (TextView) findView(R.id.pit_name_tv);
        cashFeeTv = (TextView) findViewById(R.id.cashFee_tv);
        pitTv = (TextView) findViewById(R.id.pit_tv);
        bankChargesTv = (TextView) findViewById(R.id.bankCharges_tv);
        incomeTv = (TextView) findViewById(R.id.income_tv);
        fetchIncomeHintTv = (TextView) findViewById(R.id.fetch_income_hint_tv);
        commitButton = (Button) findViewById(R.id.commit_bt);
        cordLl = findViewById(R.id.cord_ll);
        cordEmptyLl = findViewById(R.id.cord_empty_ll);
        // Starts hidden; refreshView chooses between this row and the card row.
        cordEmptyLl.setVisibility(View.GONE);
        String pit = getString(R.string.pit_title);
        // Applies a size span, with size argument 10, from index 2 to the end of the title.
        pitNameTv.setText(StringUtil.getSizeSpan(pit, 2, pit.length(), 10));
        contentView.setVisibility(View.GONE);
        bankCardView = new BankCardView(cordLl);
        // Inflated without a parent so it can be handed to each code dialog later.
        verifyView = View.inflate(this, R.layout.income_edit_verify_layout, null);
        verifyButton = (Button) verifyView.findViewById(R.id.verify_btn);
        hintTv = (TextView) verifyView.findViewById(R.id.hint_tv);
        hintTv.setVisibility(View.GONE);
        verifyEditText = (EditText) verifyView.findViewById(R.id.verify_et);
        verifyMessageTv = (TextView) verifyView.findViewById(R.id.tv_message);
        String phone = ConfigDao.getLoginId();
        // Shows the login id, formatted as a phone number, on the code view.
        verifyMessageTv.setText(StringUtil.formatPhone(phone));
        verifyTip = "验证码将发送到手机：";
        titleBar.setOnTitleClickListener(this);
        successView = View.inflate(this, R.layout.income_fetch_ok_layout, null);
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        // Only the right action is handled here, and it opens the description.
        switch (action) {
            case RIGHT:
                showCachedDescription();
                break;
        }
    }
}
