/*
 * Lets the doctor add or edit a bank card: the holder name comes from the stored Doctor, bank and
 * province/city are chosen in picker dialogs, and the card number is typed. onCreate reads the
 * isAdd flag, builds the form helpers and fills them, from the serializable "obj" extra when
 * editing. It then wires listeners and loads provinces in the background into the static
 * Card.provinces, which onDestroy clears. After each change, checkInfoStatus decides whether the
 * submit button is enabled. save validates again and sends the card through IncomeService; on
 * success it posts RefreshDataEvent and closes.
 */
package com.quavalix.anxindoctor.biz.income;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.me.fragment.SelectBankDialogFragmentOne;
import com.quavalix.anxindoctor.biz.me.fragment.SelectCityFragment;
import com.quavalix.anxindoctor.event.RefreshDataEvent;
import com.quavalix.anxindoctor.event.CardFieldsFilledEvent;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.view.EditItemHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 添加银行卡。
 */
@Route(path = "/income/view/addCard")
public class AddBankCardActivity extends BaseActivity {
    private Button submitBtn;
    /**
     * False when the launching intent's "isAdd" extra is false; that switches the title and makes
     * initData load the card to edit.
     */
    private boolean isAdd = true;
    private EditItemHelper card_name_ll;//持卡人
    private EditItemHelper belong_to_the_bank_ll;//银行
    private EditItemHelper card_number_ll;//卡号
    /**
     * Server id of the card being edited; it stays null when adding, and save sends it in both
     * cases.
     */
    private String id = null;
    private EditItemHelper bank_card_city_ll;
    /**
     * Province and city of the card's bank branch. Both must be non-empty for the form to count as
     * complete, and save writes them as the card's province and city.
     */
    private String cityName;
    private String areaName;
    @Autowired(name = "/income/dao/province")
    DaoHelper<Province> provinceDaoHelper;
    /**
     * Set on the main thread by readCity once Card.provinces is loaded; until then the city picker
     * only shows a toast.
     */
    private boolean cityDataIsReady = false;
    @Autowired
    IncomeService incomeService;
    @Autowired
    MeModule meModule;

    /**
     * Checks city, holder name, card number and bank in that order and stops at the first empty
     * one, so at most one toast appears. Every caller here passes false, using it only to decide
     * whether the submit button is enabled.
     */
    private boolean checkInfoStatus(boolean toastMessage) {
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaName)) {
            if (toastMessage) {
                ToastUtils.showResourceToast(R.string.input_city);
            }
            return false;
        }
        if (TextUtils.isEmpty(card_name_ll.getText())) {
            if (toastMessage) {
                ToastUtils.showResourceToastInContext(AddBankCardActivity.this, R.string.input_name);
            }
            return false;
        }
        if (TextUtils.isEmpty(card_number_ll.getText())) {
            if (toastMessage) {
                ToastUtils.showResourceToastInContext(AddBankCardActivity.this, R.string.no_bank_no);
            }
            return false;
        }
        if (TextUtils.isEmpty(belong_to_the_bank_ll.getText())) {
            if (toastMessage) {
                ToastUtils.showResourceToastInContext(AddBankCardActivity.this, R.string.no_bank);
            }
            return false;
        }
        return true;
    }

    private void enableBtn(boolean b) {
        if (b) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    private void onSubmitClick(View v) {
        save();
    }

    /**
     * Must run before initData, which reads isAdd; a missing extra means adding.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", true);
        titleBar.setBackTitle(getString(isAdd ? R.string.add_bank_card : R.string.update_bank_card));
    }

    /**
     * On error the screen stays open for another try, and the progress bar is closed either way.
     * BankCardActivity reloads its card when it receives RefreshDataEvent.
     */
    private void onSaveFinished(Throwable e, String m) {
        if (e == null) {
            bus.post(new RefreshDataEvent());
            finish();
        }
        closeProgressBar();
    }

    /**
     * Opens the bank picker with the current bank text as its argument. On OK, the chosen bank is
     * copied into the form, the dialog is dismissed and the button state is rechecked.
     */
    private View.OnClickListener belongBankOnClickListener = new View.OnClickListener() {

        private void updateBankSelection(SelectBankDialogFragmentOne dialogFragmentOne, View v) {
            belong_to_the_bank_ll.setText(dialogFragmentOne.getSelectedItem());
            dialogFragmentOne.dismiss();
            enableBtn(checkInfoStatus(false));
        }

        @Override
        public void onClick(View v) {
            SelectBankDialogFragmentOne dialogFragmentOne = SelectBankDialogFragmentOne.getInstance();
            Bundle args = new Bundle();
            args.putString(SelectBankDialogFragmentOne.SELECT_BANK, belong_to_the_bank_ll.getText());
            dialogFragmentOne.setArguments(args);
            dialogFragmentOne.show(getSupportFragmentManager(), SelectBankDialogFragmentOne.TAG);
            dialogFragmentOne.setOnOkClickListener(v1 -> updateBankSelection(dialogFragmentOne, v1));
        }
    };

    private View.OnClickListener cityOnClickListener = new View.OnClickListener() {
        private void updateCitySelection(SelectCityFragment selectCityFragment, View v) {
            cityName = selectCityFragment.getCitySelectedItem();
            areaName = selectCityFragment.getAreaSelectedItem();
            bank_card_city_ll.setText(cityName + " - " + areaName);
            selectCityFragment.dismiss();
            enableBtn(checkInfoStatus(false));
        }

        @Override
        public void onClick(View v) {
            // Keeps the picker closed until readCity has filled Card.provinces.
            if (!cityDataIsReady) {
                // 选择城市的数据还没有准备好。
                showToast(R.string.data_not_ready);
                return;
            }
            SelectCityFragment selectCityFragment = SelectCityFragment.getInstance();
            Bundle args = new Bundle();
            // On a fresh add, both values are still null here unless a city was already picked.
            args.putString(SelectCityFragment.SELECTED_CITY, cityName);
            args.putString(SelectCityFragment.SELECTED_AREA, areaName);
            selectCityFragment.setArguments(args);
            selectCityFragment.show(getSupportFragmentManager(), SelectCityFragment.TAG);
            selectCityFragment.setOnOkClickListener(v1 -> updateCitySelection(selectCityFragment, v1));
        }
    };

    /**
     * Loads every province from the DAO off the main thread into the static Card.provinces.
     * onPostExecute runs on the main thread, so cityDataIsReady flips only after the list is in
     * place.
     */
    private void readCity() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                Card.provinces = provinceDaoHelper.findAll();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cityDataIsReady = true;
            }
        }.execute();
    }

    /**
     * Always shows the stored doctor's name as the holder, and initVariables makes that field
     * read-only. When editing, a card passed as "obj" fills the number, bank and id, and fills
     * province and city only if both are present.
     */
    public void initData() {
        Doctor doctor = meModule.getMeDaoService().findDoctor();

        card_name_ll.setText(doctor.getName());
        if (!isAdd) {
            Card card = (Card) getIntent().getSerializableExtra("obj");
            if (card != null) {
                card_number_ll.setText(card.getCardno());
                belong_to_the_bank_ll.setText(card.getBank());
                id = card.get_id();
                if (!TextUtils.isEmpty(card.getProvince()) && !TextUtils.isEmpty(card.getCity())) {
                    cityName = card.getProvince();
                    areaName = card.getCity();
                    bank_card_city_ll.setText(cityName + " - " + areaName);
                }
                // onNoDataEvent subscribes to this event and rechecks the button state once the
                // fields are filled.
                bus.post(new CardFieldsFilledEvent());
            }
        }
    }

    /**
     * Only the card number is typed, so it is the only field with a text listener; the picker
     * fields recheck the button from their OK handlers.
     */
    public void initListener() {
        card_number_ll.setEditListener(new EditItemHelper.EditItemListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                enableBtn(checkInfoStatus(false));
            }

            @Override
            public void onEditClick() {

            }
        });
        submitBtn.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * The number field accepts digits only. The holder, city and bank fields are non-editable, so
     * they change only through initData or the pickers.
     */
    public void initVariables() {
        belong_to_the_bank_ll = new EditItemHelper(this, R.id.belong_to_the_bank_ll, "银行", "请选择银行",
                belongBankOnClickListener);
        card_name_ll = new EditItemHelper(this, R.id.card_name_ll, "持卡人", "请输入持卡人姓名", null);
        bank_card_city_ll = new EditItemHelper(this, R.id.bank_card_city_ll, "开户地", "请选择省市", cityOnClickListener);
        card_number_ll = new EditItemHelper(this, R.id.card_number_ll, "卡号", "请输入本人银行卡号");
        card_number_ll.setInputType(InputType.TYPE_CLASS_NUMBER);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        belong_to_the_bank_ll.setNextVisible(true);
        bank_card_city_ll.setNextVisible(true);
        card_name_ll.setEditable(false);
        bank_card_city_ll.setEditable(false);
        belong_to_the_bank_ll.setEditable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_add_bank_card, R.color.white);
        initIntentData();
        initVariables();
        initData();
        initListener();
        readCity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared province list when the screen closes; a new instance reloads it in
        // readCity.
        Card.provinces = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDataEvent(CardFieldsFilledEvent event) {
        enableBtn(checkInfoStatus(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks on every resume, so the button matches the form even when no field listener
        // fired.
        enableBtn(checkInfoStatus(false));
    }

    /**
     * 保存银行卡信息
     */
    public void save() {
        String username = card_name_ll.getText();
        String bank = belong_to_the_bank_ll.getText();
        String cardno = card_number_ll.getText();
        // Checks for an empty number, then InputValidator.isValidBankCard, then the bank; city is
        // not checked here. The trimmed number is used only for the checks, while cardno is stored
        // as typed.
        if (StringUtils.isBlankOrNullText(cardno.trim())) {
            ToastUtils.showResourceToast(R.string.no_bank_no);
        } else if (!InputValidator.isValidBankCard(cardno.trim())) {
            ToastUtils.showToast(getString(R.string.no_bank_verify_no));
        } else if (StringUtils.isBlankOrNullText(bank.trim())) {
            ToastUtils.showResourceToast(R.string.no_bank);
        } else {
            startProgressBar(R.string.wait_time);
            Card card = new Card();
            card.set_id(id);
            card.setName(username);
            card.setCardno(cardno);
            card.setBank(bank);
            card.setProvince(cityName);
            card.setCity(areaName);
            // Completion goes to onSaveFinished, which closes the progress bar started above.
            incomeService.addBankCard(card, (throwable, s) -> onSaveFinished(throwable, s));
        }
    }
}
