/*
 * Lets a doctor edit their private-doctor service settings. onCreate builds the views and then
 * loads the product list, which supplies the price options and the service periods. Only when that
 * load succeeds is the current PrivateConfig fetched; it then reveals the form and fills it.
 * Checkboxes, the statement text, the price picker and the on/off switch write straight into the
 * shared privateConfig. The title bar's right action validates the form when the switch is on,
 * runs checkPrivateDoctor, and saves the config as JSON. Prices are held in hundredths: stored
 * values are divided by 100 for display, and picker choices are multiplied by 100.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.bizsetting.adapter.ServerListAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.dialog.CommonSelectStringDialog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.EditTextTouchListener;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.CheckBoxItemHolder;
import com.quavalix.anxindoctor.view.ListTopBarWithHint;
import com.quavalix.anxindoctor.view.SwitchItemHolder;
import com.quavalix.anxindoctor.vo.PrivateConfig;
import com.quavalix.anxindoctor.vo.PrivateProduct;
import com.quavalix.anxindoctor.vo.UnitPrice;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bizSetting/view/privateDoctorSetting")
public class PrivateDoctorSettingActivity extends BaseActivity implements TitleBar.TitleActionListener {
    @Autowired
    BizSettingModule bizSettingModule;
    @BindView(R.id.cb_rule)
    CheckBox cb_rule;
    @Autowired
    CommonModule commonModule;
    @BindView(R.id.et_state)
    EditText et_state;
    private CheckBoxItemHolder item1;
    private CheckBoxItemHolder item2;
    private CheckBoxItemHolder item3;
    private CheckBoxItemHolder item4;
    private CheckBoxItemHolder item5;
    @BindView(R.id.ll_content)
    View ll_content;
    private PrivateConfig privateConfig;
    @BindView(R.id.rv_server)
    SuperRecyclerView rv_server;
    private ServerListAdapter serverListAdapter;
    private ListTopBarWithHint serverPriceTitle;
    private ListTopBarWithHint serverTitle;
    @BindView(R.id.sv_context)
    ScrollView sv_context;
    private SwitchItemHolder switchItem;
    @BindView(R.id.tv_base_price)
    TextView tv_base_price;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_rule_title)
    TextView tv_rule_title;
    private List<String> prices = new ArrayList<>();
    /**
     * One listener is shared by the three optional checkboxes; it tells them apart by the ids that
     * initView assigns.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> updateCheckedConfig(buttonView, isChecked);

    // Mirrors the optional service checkboxes into the config as 1/0 flags.
    private void updateCheckedConfig(CompoundButton buttonView, boolean isChecked) {
        // privateConfig must already be loaded. The setChecked calls in setConfigData also reach
        // this method, and they write back the same values.
        switch (buttonView.getId()) {
            case R.id.cb_id_3:
                this.privateConfig.setOneClinicChecked(isChecked ? 1 : 0);
                return;
            case R.id.cb_id_4:
                this.privateConfig.setOneInHospitalChecked(isChecked ? 1 : 0);
                return;
            case R.id.cb_id_5:
                this.privateConfig.setOneSurgeryChecked(isChecked ? 1 : 0);
                return;
            default:
                return;
        }
    }

    private void onPriceSelected(String select) {
        updateBasePrice(select);
    }

    private void checkPrivateDoctor(ErrorCallback<String> callback) {
        this.bizSettingModule.getBizSetCmdService().checkPrivateDoctor(callback);
    }

    /**
     * Runs as the checkPrivateDoctor callback, and only the throwable decides what happens. With
     * no error the save goes ahead and onSaveResult later closes the progress bar. With an error,
     * the progress bar opened in doTitleAction is closed here.
     */
    private void submitConfig(String config, Throwable throwable, String checkResult) {
        if (throwable == null) {
            this.bizSettingModule.getBizSetCmdService().savePrivateConfig(config, (saveThrowable, result) -> onSaveResult(saveThrowable, result));
        } else {
            closeProgressBar();
        }
    }

    /**
     * Starts the load chain. The progress bar opened here is closed by onProductLoaded on failure,
     * or otherwise by onPrivateConfigLoaded.
     */
    private void initContentData() {
        startProgressBar();
        this.bizSettingModule.getBizSetCmdService().getPrivateProductList((throwable, product) -> onProductLoaded(throwable, product));
    }

    private void initIntentData() {
        // The adapter must exist before initView, which attaches it to rv_server.
        this.serverListAdapter = new ServerListAdapter(this.mActivity);
    }

    private void initListener() {
        // Must run after initView, because serverPriceTitle and switchItem are built there.
        this.tv_rule.setOnClickListener(view -> showServiceRule(view));
        this.serverPriceTitle.hintText.setOnClickListener(view -> showIncomeRule(view));
        this.et_state.setOnTouchListener(new EditTextTouchListener());
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is copied into privateConfig at once, so the submitted JSON carries
                // the latest text.
                PrivateDoctorSettingActivity.this.privateConfig.setStip(s.toString());
            }
        };
        this.et_state.addTextChangedListener(watcher);
        this.tv_rule_title.setOnClickListener(view -> toggleRuleCheck(view));
        // Turning the switch on is not applied directly; onSwitchChanged first asks the server
        // through checkPrivateDoctor.
        this.switchItem.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    private void initPrices(PrivateProduct product) {
        List<UnitPrice> list = product.getUnitList();
        for (UnitPrice price : list) {
            // Builds the picker entries in display units. For example, a unitValue of 5000 becomes
            // "50"; integer division drops any remainder, so 5050 also shows "50".
            this.prices.add(String.valueOf(price.getUnitValue() / 100));
        }
    }

    private void initProduct(PrivateProduct product) {
        this.serverListAdapter.addData(product.getItemlist());
    }

    private void initView() {
        this.titleBar.setTitleActionListener(this);
        // The form stays hidden until a config arrives.
        this.sv_context.setVisibility(View.GONE);
        this.item1 = new CheckBoxItemHolder(findById(R.id.ll_server_item_1));
        this.item2 = new CheckBoxItemHolder(findById(R.id.ll_server_item_2));
        this.item3 = new CheckBoxItemHolder(findById(R.id.ll_server_item_3));
        this.item4 = new CheckBoxItemHolder(findById(R.id.ll_server_item_4));
        this.item5 = new CheckBoxItemHolder(findById(R.id.ll_server_item_5));
        // Items 1 and 2 are always included: they are checked, locked, and have no listener and no
        // config field.
        this.item1.checkBox.setChecked(true);
        this.item2.checkBox.setChecked(true);
        this.item1.checkBox.setEnabled(false);
        this.item2.checkBox.setEnabled(false);
        // Distinct ids let the shared listener tell items 3 to 5 apart.
        this.item3.checkBox.setId(R.id.cb_id_3);
        this.item4.checkBox.setId(R.id.cb_id_4);
        this.item5.checkBox.setId(R.id.cb_id_5);
        this.item3.checkBox.setOnCheckedChangeListener(this.onCheckedChangeListener);
        this.item4.checkBox.setOnCheckedChangeListener(this.onCheckedChangeListener);
        this.item5.checkBox.setOnCheckedChangeListener(this.onCheckedChangeListener);
        this.item1.setLabelRes(R.string.server_item_1);
        this.item2.setLabelRes(R.string.server_item_2);
        this.item3.setLabelRes(R.string.server_item_3);
        this.item4.setLabelRes(R.string.server_item_4);
        this.item5.setLabelRes(R.string.server_item_5);
        this.serverTitle = new ListTopBarWithHint(findById(R.id.ll_server_title));
        this.serverPriceTitle = new ListTopBarWithHint(findById(R.id.ll_price_title));
        this.serverPriceTitle.setTitle("服务周期及价格");
        this.serverPriceTitle.setHintText("收入规则");
        this.serverTitle.setTitle("服务内容");
        this.serverTitle.setHintText("增值服务内容，需要必选一个或多个");
        this.switchItem = new SwitchItemHolder(findById(R.id.ll_switch));
        this.switchItem.nameText.setText("开启/关闭");
        this.switchItem.nameText.setTextColor(getResources().getColor(R.color.black_level_two));
        this.switchItem.hintText.setText("关闭服务不影响已经购买服务的患者");
        AppUtils.setupRecyclerView(this.rv_server, false, false);
        // One span: a plain vertical list.
        this.rv_server.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        this.rv_server.setAdapter(this.serverListAdapter);
    }

    /**
     * On success the screen closes. On failure it stays open with the user's edits, and the
     * progress bar is closed in both cases.
     */
    private void onSaveResult(Throwable throwable, String result) {
        if (throwable == null) {
            toast("提交成功");
            finish();
        }
        closeProgressBar();
    }

    /**
     * If the load fails, sv_context stays GONE and privateConfig stays null. The adapter selection
     * is set before setConfigData fills the rest.
     */
    private void onPrivateConfigLoaded(Throwable throwable, PrivateConfig configData) {
        if (configData != null) {
            this.privateConfig = configData;
            this.sv_context.setVisibility(View.VISIBLE);
            this.serverListAdapter.setSelect(this.privateConfig.getSelectList());
            setConfigData(this.privateConfig);
        }
        closeProgressBar();
    }

    /**
     * The config is requested only after the product list arrives, so the price list and adapter
     * items exist before the config selects among them. On failure the chain stops here.
     */
    private void onProductLoaded(Throwable throwable, PrivateProduct product) {
        if (product != null) {
            initPrices(product);
            initProduct(product);
            this.bizSettingModule.getBizSetCmdService().getPrivateConfig((configThrowable, configData) -> onPrivateConfigLoaded(configThrowable, configData));
            return;
        }
        closeProgressBar();
    }

    private void showServiceRule(View view) {
        // Joins the tips stored under keys 8 and 6 with a blank line between them; trim removes
        // that gap when tip 6 is missing. The dialog opens only when tip 8 exists.
        TipBean serviceRuleTip = this.commonModule.getTipBeanDaoService().find(8L);
        TipBean incomeRuleTip = this.commonModule.getTipBeanDaoService().find(6L);
        StringBuilder stringBuilder = new StringBuilder();
        if (serviceRuleTip != null) {
            stringBuilder.append(serviceRuleTip.getTip());
        }
        stringBuilder.append("\n\n");
        if (incomeRuleTip != null) {
            stringBuilder.append(incomeRuleTip.getTip());
        }
        if (serviceRuleTip != null) {
            GlobalDialogUtils.createOneBtnDialog(this.mActivity, "私人医生服务规则", stringBuilder.toString().trim(), "知道了").setMessageGravity(Gravity.LEFT);
        }
    }

    private void showIncomeRule(View view) {
        TipBean incomeRuleTip = this.commonModule.getTipBeanDaoService().find(6L);
        if (incomeRuleTip != null) {
            GlobalDialogUtils.createOneBtnDialog(this.mActivity, "收入规则", incomeRuleTip.getTip(), "知道了").setMessageGravity(Gravity.LEFT);
        }
    }

    /**
     * Preselects the current price in display units, so a stored 5000 is shown as "50".
     * privateConfig must be loaded before this runs.
     */
    @OnClick({R.id.ll_base_price})
    void selectPrice() {
        CommonSelectStringDialog dialog = new CommonSelectStringDialog(this.mActivity);
        dialog.setStringList(this.prices);
        dialog.setTitle("基础价格");
        dialog.setSelectName(String.valueOf(this.privateConfig.getUnitValue() / 100));
        dialog.setmCallBack(result -> onPriceSelected(result));
        dialog.show();
    }

    /**
     * A negative unitValue blanks the price text, while the adapter still receives the raw value
     * in hundredths.
     */
    private void setBasePriceView(int unitValue) {
        this.serverListAdapter.setBasePrice(unitValue);
        this.tv_base_price.setText(unitValue < 0 ? "" : String.valueOf(unitValue / 100));
    }

    /**
     * The setChecked calls fire the listeners bound in initView. Switching toggleSwitch from off
     * to on therefore also triggers onSwitchChanged and a checkPrivateDoctor call.
     */
    private void setConfigData(PrivateConfig privateConfig) {
        this.item3.checkBox.setChecked(privateConfig.getOneClinicChecked() == 1);
        this.item4.checkBox.setChecked(privateConfig.getOneInHospitalChecked() == 1);
        this.item5.checkBox.setChecked(privateConfig.getOneSurgeryChecked() == 1);
        this.et_state.setText(privateConfig.getStip());
        setBasePriceView(privateConfig.getUnitValue());
        this.switchItem.toggleSwitch.setChecked(privateConfig.getIsOn() == 1);
        if (this.switchItem.toggleSwitch.isChecked()) {
            this.ll_content.setVisibility(View.VISIBLE);
        } else {
            this.ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        // Only the right action submits. Validation runs only when the switch is on, so a
        // switched-off config is saved without checks.
        if (action != TitleBar.TitleAction.RIGHT) {
            return;
        }
        if (this.switchItem.toggleSwitch.isChecked() && !verify()) {
            return;
        }
        if (this.privateConfig != null) {
            this.privateConfig.setSelectList(this.serverListAdapter.getSelect());
            // The JSON is built before the server check, so edits made while that check runs are
            // not sent.
            String result = new Gson().toJson(this.privateConfig);
            startProgressBar();
            this.bizSettingModule.getBizSetCmdService().checkPrivateDoctor((throwable, s) -> submitConfig(result, throwable, s));
        }
    }

    private void toggleRuleCheck(View view) {
        this.cb_rule.setChecked(!this.cb_rule.isChecked());
    }

    /**
     * Converts the picker choice back to hundredths: "50" is stored as 5000.
     */
    private void updateBasePrice(String select) {
        Logger.warn(this.TAG, "select:" + select);
        int s = StringUtils.toIntOrZero(select);
        this.privateConfig.setUnitValue(s * 100);
        setBasePriceView(this.privateConfig.getUnitValue());
    }

    /**
     * Checks run in order and stop at the first failure, with one toast each: the rule agreement,
     * then at least one of items 3 to 5, then at least one selected service period.
     */
    private boolean verify() {
        if (!this.cb_rule.isChecked()) {
            toast("请确认并同意服务规则");
            return false;
        } else if (!this.item3.checkBox.isChecked() && !this.item4.checkBox.isChecked() && !this.item5.checkBox.isChecked()) {
            toast("请设置服务内容");
            return false;
        } else if (this.serverListAdapter.getSelect().size() == 0) {
            toast("请至少选择一个服务周期");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The switch stays on only if the server check passed and the switch is still on. Otherwise it
     * is set to off; if it was on, that calls onSwitchChanged with false, which sets isOn to 0 and
     * hides the content.
     */
    private void onOpenSwitchResult(Throwable throwable, String result) {
        if (throwable == null && this.switchItem.toggleSwitch.isChecked()) {
            this.privateConfig.setIsOn(1);
            this.ll_content.setVisibility(View.VISIBLE);
            return;
        }
        this.switchItem.toggleSwitch.setChecked(false);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkPrivateDoctor((throwable, s) -> onOpenSwitchResult(throwable, s));
        } else {
            this.privateConfig.setIsOn(0);
            this.ll_content.setVisibility(View.GONE);
        }
    }

    /**
     * The init calls depend on this order: the adapter comes before the views that use it, the
     * views before their listeners, and the network load last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.activity_private_doctor_setting);
        this.titleBar.setBackTitle("私人医生");
        this.titleBar.setRightContent(0, "提交");
        initIntentData();
        initView();
        initListener();
        initContentData();
    }
}
