/*
 * Form for adding or updating a bank card. The isAdd extra picks the mode; in update mode the card
 * extra prefills the fields and the number row is hidden. The holder name comes from the local
 * doctor record and cannot be edited. Bank and province-city are chosen in dialogs, the latter
 * only after a background thread has loaded provinces. Input changes, dialog confirms and resume
 * all rerun checkInfo to gate the submit button; submit validates the number, sends
 * AddBankCardRequest and finishes with RESULT_OK.
 */
package com.quavalix.anxindoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.AddBankCardRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.NoDataEvent;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.ProvinceDaoHelper;
import com.quavalix.anxindoctor.fragments.SelectBankDialogFragmentOne;
import com.quavalix.anxindoctor.fragments.SelectCityFragment;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PasswordUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.ContentEditView;
import com.quavalix.anxindoctor.view.FormItemView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankCardActivity extends BaseActivity {

    private static final String TAG = AddBankCardActivity.class.getSimpleName();

    private FormItemView nameField;
    private FormItemView bankField;
    private ContentEditView cardNumberField;
    private Button submitBtn;
    /**
     * Null when adding; the edited card's _id in update mode, passed to the request.
     */
    private String cardId = null;
    private FormItemView cityField;
    /**
     * Set together with city, from the edited card or the city dialog; checkInfo needs both.
     */
    private String province;
    private String city;
    private String unusedText;
    /**
     * From the isAdd extra, true when absent; chooses the title, the request mode and whether the
     * number row shows.
     */
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_add_bank_card, R.color.white);
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        titleBar.setup("", isAdd ? getString(R.string.add_bank_card) : getString(R.string.update_bank_card), "", R.drawable.back_icon, 0, 0);
        initConfigDao();
        isNotHomePage();
        bindListeners();
        loadProvinces();
    }

    /**
     * Reads all provinces off the main thread; the empty message to readyHandler is how the main
     * thread learns they are ready.
     */
    private void loadProvinces() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                provinces = new ProvinceDaoHelper().findAll();
                LogUtils.error(TAG,"address size："+provinces.size());
                readyHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Static, written by the loader thread and set back to null in onDestroy.
     */
    public static List<Province> provinces;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        provinces = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setSubmitEnabled(checkInfo(false));
    }

    /**
     * 初始化控件
     */
    public void initConfigDao() {
        bankField = new FormItemView(this, R.id.belong_to_the_bank_ll, "银行", clickListener);
        nameField = new FormItemView(this, R.id.card_name_ll, "持卡人", null);
        cityField = new FormItemView(this, R.id.bank_card_city_ll, "开户地", clickListener2);
        cardNumberField = new ContentEditView(this, R.id.card_number_ll, "卡号", "银行卡号不正确");
        cardNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberField.setHint("请填写储蓄卡");
        submitBtn = (Button) findViewById(R.id.submitBtn);
        nameField.setEditable(false);
        if (!isAdd) cardNumberField.setVisibility(View.GONE);
    }

    /**
     * Set only from readyHandler on the main thread, after the province load finishes.
     */
    private boolean provincesLoaded = false;
    /**
     * Created during construction on the main thread, so handleMessage runs there.
     */
    private Handler readyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            provincesLoaded = true;
        }
    };

    /**
     * 初始化 数据
     */
    public void isNotHomePage() {
        Doctor doctor = new DoctorDaoHelper().getMe();
        nameField.setText(doctor.getName());
        if (!isAdd) {
            Card card = (Card) getIntent().getSerializableExtra("card");
            if (card != null) {
                cardNumberField.setText(card.getCardno());
                bankField.setText(card.getBank());
                cardId = card.get_id();
                if (!TextUtils.isEmpty(card.getProvince())&&!TextUtils.isEmpty(card.getCity())){
                    province = card.getProvince();
                    city = card.getCity();
                    cityField.setText(province + " - " + city);
                }
                eventBus.post(new NoDataEvent());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDataEvent(NoDataEvent evt) {
        setSubmitEnabled(checkInfo(false));
    }

    /**
     * Opens the bank dialog with the current bank as its argument; confirming writes the selected
     * bank and rechecks the form.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SelectBankDialogFragmentOne dialog = SelectBankDialogFragmentOne.newInstance();
            Bundle args = new Bundle();
            args.putString(SelectBankDialogFragmentOne.bankKey, bankField.getText());
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), SelectBankDialogFragmentOne.TAG);
            dialog.setConfirmListener(new SelectBankDialogFragmentOne.OnBankClickListener() {
                @Override
                public void onBankClick(View v) {
                    bankField.setText(dialog.getSelectedBank());
                    dialog.dismiss();
                    setSubmitEnabled(checkInfo(false));
                }
            });
        }
    };
    /**
     * Before provinces are loaded only a not-ready toast appears. Afterwards the dialog starts
     * from the current province and city, and confirming stores both, shows them as "province -
     * city" and rechecks the form.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!provincesLoaded) {
                showToast2(R.string.data_not_ready);
            } else {
                final SelectCityFragment dialog1 = SelectCityFragment.newInstance();
                Bundle args = new Bundle();
                args.putString(SelectCityFragment.cityKey, province);
                args.putString(SelectCityFragment.areaKey, city);
                dialog1.setArguments(args);
                dialog1.show(getSupportFragmentManager(), SelectCityFragment.TAG);
                dialog1.setConfirmListener(new SelectCityFragment.OnCityClickListener() {
                    @Override
                    public void onCityClick(View v) {
                        province = dialog1.getSelectedProvince();
                        city = dialog1.getSelectedCity();
                        cityField.setText(province + " - " + city);
                        dialog1.dismiss();
                        setSubmitEnabled(checkInfo(false));
                    }
                });
            }
        }
    };

    /**
     * 监听： 提交信息
     */
    public void submit() {
        String name = nameField.getText();
        String bankStr = bankField.getText();
        String cardNo = cardNumberField.getText();
        if (StringUtil.isEmpty(cardNo.trim())) {
            ToastUtil.show(R.string.no_bank_no);
        } else if (!PasswordUtils.isBankCardValid(cardNo.trim())) {
            cardNumberField.setError(getString(R.string.no_bank_verify_no));
        } else if (StringUtil.isEmpty(bankStr.trim())) {
            ToastUtil.show(R.string.no_bank);
        } else {
            showLoadingById(R.string.wait_time);
            new AddBankCardRequest(this, name, bankStr, cardNo, isAdd, cardId, province, city).execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onResult(Throwable error, String s) {
                    dismissLoading();
                    if (error == null) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * True only when place, holder name, card number and bank are all non-empty, checked in that
     * order. The first empty one may toast and ends the check. Every call in this file passes
     * false, so it stays silent.
     */
    private boolean checkInfo(boolean isToast) {
        boolean isCheckOkay = false;
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            if (isToast) ToastUtil.show(R.string.input_city);
        } else if (TextUtils.isEmpty(nameField.getText()))  {
            if (isToast) ToastUtil.show(AddBankCardActivity.this,R.string.input_name);
            LogUtils.warn(TAG, "checkInfoStatus input_name isEmpty.");
        } else if (TextUtils.isEmpty(cardNumberField.getText())) {
            if (isToast) ToastUtil.show(AddBankCardActivity.this,R.string.no_bank_no);
            LogUtils.warn(TAG, "checkInfoStatus bankCardNumEt isEmpty.");
        } else if (TextUtils.isEmpty(bankField.getText())) {
            if (isToast) ToastUtil.show(AddBankCardActivity.this,R.string.no_bank);
            LogUtils.warn(TAG, "checkInfoStatus belongToTheBankEt isEmpty.");
        } else {
            isCheckOkay = true;
        }
        return isCheckOkay;
    }

    private void setSubmitEnabled(boolean isCheckOkay) {
        if (isCheckOkay) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    /**
     * 控件监控
     */
    public void bindListeners() {
        cardNumberField.setTextChangeListener(new ContentEditView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                setSubmitEnabled(checkInfo(false));
            }

            @Override
            public boolean isValid(String text) {
                return PasswordUtils.isBankCardValid(text);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

}
