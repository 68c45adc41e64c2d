/*
 * Lets the user pick who a notice goes to, as one type: 1 all patients, 2 chosen groups, 3 chosen
 * patients, 4 unregistered, 5 paying. Types 1, 4 and 5 are confirmed from the title bar and return
 * the type, the row name and any ids. Types 2 and 3 open a picker with request code 80, and that
 * picker's result is passed back with the type added. The "checkIds" extra seeds the group ids or
 * the patient ids, depending on the incoming type. updateRadioButton redraws the checked row after
 * each change.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.patient.db.SysGroupDaoServiceImpl;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.SelectItemHolder;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择患者
 */
@Route(path = "/patient/view/selectPatient")
public class SelectPatientActivity extends BaseActivity implements TitleBar.TitleActionListener, View.OnClickListener {

    @Autowired
    MeModule meModule;

    @Autowired
    PatientModule patientModule;

    private SelectItemHolder itemAll, itemPatient, itemGroup, itemRegister, itemPay;

    private List<SelectItemHolder> itemList;

    /**
     * Created directly rather than injected; it supplies the group counts for the register and pay
     * rows.
     */
    private SysGroupDaoServiceImpl systemGroupDaoHelper = new SysGroupDaoServiceImpl();

    /**
     * Starts at -1 when the extra is missing, so no row is checked at first.
     */
    private int type;

    /**
     * ids holds the raw incoming extra, groups or pids holds a copy of it by type, and names is
     * the label returned to the caller.
     */
    private String ids, names, groups, pids;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.send_notice_add_send_to_activity, R.color.white_level_two);
        initIntentData();
        initView();
        initListener();
        initData();
    }

    private void initIntentData() {
        // Injection must happen first, because initPatientCount and the click handlers use
        // meModule and patientModule.
        RouterManager.getInstance().inject(this);
        itemList = new ArrayList<>();
        type = getIntent().getIntExtra("type", -1);
        ids = getIntent().getStringExtra("checkIds");
        // Only one of the two lists is seeded; the other stays null until its picker returns.
        if (type == 2) {
            this.groups = ids;
        } else {
            this.pids = ids;
        }
        title = getIntent().getStringExtra("title_bar");
        names = getIntent().getStringExtra("name");
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        for (SelectItemHolder item : itemList) {
            item.rootView.setOnClickListener(this);
        }
    }

    private void initData() {
        updateRadioButton();
        initPatientCount();
    }

    private void initPatientCount() {
        // The all-patients count comes from the doctor record. The group counts for type codes 10
        // and 11 feed the register and pay rows.
        int count = meModule.getMeDaoService().findDoctor().getPatientAmount();
        itemAll.hintText.setText(getString(R.string.check_all_patient, count));
        int resignCount = systemGroupDaoHelper.getGroupCountByType(10);
        int payCount = systemGroupDaoHelper.getGroupCountByType(11);
        itemRegister.hintText.setText(getString(R.string.check_all_patient, resignCount));
        itemPay.hintText.setText(getString(R.string.check_all_patient, payCount));
    }

    private void initView() {
        titleBar.setHeader("", title, "完成", R.drawable.back_icon, 0, 0);
        itemAll = new SelectItemHolder("所有患者", findById(R.id.all_patient_ll));
        itemPatient = new SelectItemHolder("选择患者", findById(R.id.select_patient_ll));
        itemGroup = new SelectItemHolder("选择群组", findById(R.id.select_group_ll));
        itemRegister = new SelectItemHolder("未注册患者", findById(R.id.select_register_ll));
        itemPay = new SelectItemHolder("付费患者", findById(R.id.select_pay_ll));
        itemList.add(itemAll);
        itemList.add(itemPatient);
        itemList.add(itemGroup);
        itemList.add(itemRegister);
        itemList.add(itemPay);
        // These three rows open no picker, so their forward arrow is hidden.
        itemAll.nextIcon.setVisibility(View.GONE);
        itemRegister.nextIcon.setVisibility(View.GONE);
        itemPay.nextIcon.setVisibility(View.GONE);
    }

    private void updateRadioButton() {
        // Every row is reset to unchecked and grey before the current one is highlighted, so at
        // most one row looks selected.
        for (SelectItemHolder item : itemList) {
            item.radioButton.setChecked(false);
            item.hintText.setTextColor(getResources().getColor(R.color.gray_level_two));
        }
        SelectItemHolder currentItem = null;
        switch (type) {
            case 1:
                currentItem = itemAll;
                break;
            case 2:
                currentItem = itemGroup;
                // Group and patient choices exclude each other, so choosing one clears the other
                // row's hint; the count is shown only when ids exist.
                itemPatient.hintText.setText("");
                if (groups != null) {
                    itemGroup.hintText.setText(getString(R.string.check_group, StringUtils.countItems(groups)));
                }
                break;
            case 3:
                currentItem = itemPatient;
                itemGroup.hintText.setText("");
                if (pids != null) {
                    itemPatient.hintText.setText(getString(R.string.check_patient, StringUtils.countItems(pids)));
                }
                break;
            case 4:
                currentItem = itemRegister;
                break;
            case 5:
                currentItem = itemPay;
                break;
        }
        // For a type outside 1 to 5, no row is checked and the right title button is not enabled
        // here.
        if (currentItem != null) {
            currentItem.radioButton.setChecked(true);
            titleBar.getRightText().setEnabled(true);
            currentItem.hintText.setTextColor(getResources().getColor(R.color.text_yellow_color));
        }
    }

    @Override
    public void doTitleAction(View actionView, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                finishSelect();
                break;
        }
    }

    private boolean checkIds() {
        // Only types 2 and 3 need a non-empty id list; every other type passes this check.
        if (type == 2 && TextUtils.isEmpty(groups)) {
            showToast("请选择至少选择一个分组");
            return false;
        }
        if (type == 3 && TextUtils.isEmpty(pids)) {
            showToast("请至少选择一个患者");
            return false;
        }
        return true;
    }

    /**
     * 选择最终结果
     */
    private void finishSelect() {
        if (checkIds() == false) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("name", names);
        // The ids extra is added only when the current type's list is non-empty, so types other
        // than 2 and 3 never include it.
        if (TextUtils.isEmpty(getIds()) == false) {
            intent.putExtra("checkIds", ids);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the id list for the current type; any type other than 2 or 3 gets an empty string.
     */
    private String getIds() {
        if (type == 2) {
            return groups;
        } else if (type == 3) {
            return pids;
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 80 is the request code both pickers are started with. The picker's result intent is
        // passed back with the type added, and this screen closes as well.
        if (resultCode == RESULT_OK && requestCode == 80) {
            data.putExtra("type", type);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Types 1, 4 and 5 take their name from the row label and wait for the title confirm.
        // Types 2 and 3 open a picker with the current selection.
        switch (v.getId()) {
            case R.id.all_patient_ll:
                type = 1;
                names = itemAll.nameText.getText().toString();
                break;
            case R.id.select_group_ll:
                type = 2;
                patientModule.getPatientService().startCheckGroups(mActivity, groups, 80);
                break;
            case R.id.select_patient_ll:
                type = 3;
                patientModule.getPatientService().startCheckPatients(mActivity, pids, 80);
                break;
            case R.id.select_register_ll:
                type = 4;
                names = itemRegister.nameText.getText().toString();
                break;
            case R.id.select_pay_ll:
                type = 5;
                names = itemPay.nameText.getText().toString();
                break;
        }
        updateRadioButton();
    }
}
