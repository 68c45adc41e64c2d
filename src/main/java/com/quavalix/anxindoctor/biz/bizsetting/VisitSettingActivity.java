/*
 * Shows a single toggle for the revisit-prescription option. Its starting state comes from the
 * account config held by MeService, where 1 means on. Each change disables the toggle and sends 1
 * or 0 to the server, and the toggle is enabled again when the reply arrives, whatever the reply
 * says.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.vo.AccountConfig;

@Route(path = "/bizSetting/view/visitSetting")
public class VisitSettingActivity extends BaseActivity {

    private TextView settingItem;
    private ToggleButton visit_switch;
    @Autowired
    BizSettingModule bizSettingModule;
    @Autowired
    MeService meService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_visit_setting);
        titleBar.setBackTitle("复诊开药");
        initView();
        initData();
    }


    public void initView() {
        visit_switch = (ToggleButton) findViewById(R.id.push_setting_switch);
        settingItem = (TextView) findViewById(R.id.settingItem);
        settingItem.setText("复诊开药");
    }

    public void initData() {
        AccountConfig config = meService.getAccountConfig();
        // Set before the listener is attached, so the initial state does not trigger a save.
        visit_switch.setChecked(config.getIsReVisitPreDoc() == 1);

        visit_switch.setOnCheckedChangeListener((buttonView, isChecked) -> onVisitSwitchChanged(buttonView, isChecked));


    }

    private void onVisitSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Prevents a further change from sending a second request while one is pending.
        visit_switch.setEnabled(false);
        setPushSettings();
    }

    public void setPushSettings() {
        // Reads the toggle's current state, which already reflects the change that triggered this
        // call.
        bizSettingModule.getBizSetCmdService().setRevisitOpen(visit_switch.isChecked() ? 1 : 0, s -> handleRevisitSaved(s));
    }

    private void handleRevisitSaved(String json) {
        // The reply body is not inspected, and the toggle keeps whatever state the user chose.
        visit_switch.setEnabled(true);
    }

}
