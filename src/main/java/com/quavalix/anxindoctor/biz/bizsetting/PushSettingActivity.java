/*
 * Shows and edits notification preferences. onCreate fills the injected fields, binds the rows and
 * seeds the toggles from the locally stored PushSettings, then asks the server for the SMS flag
 * and applies it. Changing the SMS toggle saves that flag to the server straight away: the toggle
 * is disabled until the reply arrives and is flipped back on error. The master, sound and vibrate
 * toggles are written only to the local store, together with the SMS flag, when finish runs.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;
import com.quavalix.anxindoctor.vo.PushSettings;

import org.json.JSONObject;

@Route(path = "/bizSetting/view/pushSetting")
public class PushSettingActivity extends BaseActivity {

    private TextView tvPushSwitch;
    private ToggleButton ckPushSwitch;
    private LinearLayout llPushEffect;
    private TextView tvPushSound;
    private ToggleButton ckPushSound;
    private TextView tvPushVibrate;
    private ToggleButton ckPushVibrate;
    private TextView tvPushMusic;
    private TextView tvPushSms;
    private ToggleButton ckPushSms;
    /**
     * Read by the SMS change listener and true only while handleSmsSaved rolls the toggle back, so
     * that programmatic change is skipped.
     */
    private boolean smsReverting;

    private View vPushSms;
    private View vPushSwitch;
    private View vPushSound;
    private View vPushVibrate;
    private View vPushMusic;

    @Autowired
    BizSettingModule bizSettingModule;
    @Autowired(name = "/push/dao/push")
    PushDaoService pushDaoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_push_setting, R.color.white);
        // Fills pushDaoHelper and bizSettingModule. initData and getPushSettings use both straight
        // after, so this call must stay ahead of them.
        RouterManager.getInstance().inject(this);
        titleBar.setHeader("", getString(R.string.push_setting), "", R.drawable.back_icon, 0, 0);
        initView();
        initData();
        // The SMS listener is already attached at this point, so a server value that differs from
        // the local one passes through it.
        getPushSettings();
    }

    @Override
    public void finish() {
        // Writes all four toggle states to the local store before closing. Nothing else on this
        // screen saves the master, sound or vibrate toggles.
        updateSetting();
        super.finish();
    }

    public void initView() {

        llPushEffect = findViewById(R.id.push_effect_ll);

        vPushSms = findViewById(R.id.sms_switch);
        // Each row shares one item layout with a settingItem label and a push_setting_switch
        // toggle, so lookups are scoped to the row view.
        tvPushSms = vPushSms.findViewById(R.id.settingItem);
        tvPushSms.setText("接收短信消息");
        ckPushSms = vPushSms.findViewById(R.id.push_setting_switch);


        vPushSwitch = findViewById(R.id.push_switch);
        ckPushSwitch = vPushSwitch.findViewById(R.id.push_setting_switch);
        // With its toggle gone the master switch cannot be flipped by the user here. Its checked
        // state still drives showPushEffect and is saved in updateSetting.
        ckPushSwitch.setVisibility(View.GONE);
        tvPushSwitch = vPushSwitch.findViewById(R.id.settingItem);
        tvPushSwitch.setText(getString(R.string.push_setting_switch));

        vPushSound = findViewById(R.id.push_sound);
        ckPushSound = vPushSound.findViewById(R.id.push_setting_switch);
        tvPushSound = vPushSound.findViewById(R.id.settingItem);
        tvPushSound.setText(getString(R.string.push_setting_sound));

        vPushVibrate = findViewById(R.id.push_vibrate);
        ckPushVibrate = vPushVibrate.findViewById(R.id.push_setting_switch);
        tvPushVibrate = vPushVibrate.findViewById(R.id.settingItem);
        tvPushVibrate.setText(getString(R.string.push_setting_vibrate));
    }

    public void initData() {
        final PushSettings pushSettings = pushDaoHelper.findSingleton();
        Logger.debug(TAG, " PushSwitch=" + pushSettings.isOpen() + ", PushSound=" + pushSettings.isSound() + ", PushVibrate=" + pushSettings.isVibrate());
        // Runs before the master listener is attached, so this first setChecked does not re-enter
        // showPushEffect.
        showPushEffect(pushSettings.isOpen());
        ckPushSms.setChecked(pushSettings.isSendSms());
        ckPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.debug(TAG, "initPatientDetailData onCheckedChanged isChecked=" + isChecked);
                showPushEffect(isChecked);
            }
        });
        ckPushSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (smsReverting) {
                    return;
                }
                // Stays disabled until handleSmsSaved runs, so a second tap cannot send a save
                // while one is pending.
                ckPushSms.setEnabled(false);
                setPushSettings();
            }
        });

    }

    private void showPushEffect(boolean isShow) {
        Logger.debug(TAG, "showPushEffect isShow=" + isShow);
        if (isShow) {
            ckPushSwitch.setChecked(true);
            llPushEffect.setVisibility(View.VISIBLE);
            // Each time the section is shown, sound and vibrate are re-read from the local store
            // rather than kept from the toggles.
            PushSettings pushSettings = pushDaoHelper.findSingleton();
            if (pushSettings.isSound()) {
                ckPushSound.setChecked(true);
            } else {
                ckPushSound.setChecked(false);
            }
            if (pushSettings.isVibrate()) {
                ckPushVibrate.setChecked(true);
            } else {
                ckPushVibrate.setChecked(false);
            }
        } else {
            ckPushSwitch.setChecked(false);
            // The sound and vibrate toggles are only hidden, not cleared, and updateSetting still
            // saves their last states.
            llPushEffect.setVisibility(View.GONE);
        }
    }

    public void getPushSettings() {
        bizSettingModule.getBizSetCmdService().getPushSetting((e, s) -> handlePushSettingResult(e, s));
    }

    private void handlePushSettingResult(Throwable e, String json) {
        if (e == null) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jObj = new JSONObject(json);
                    // A missing key counts as 1, meaning on, and any other number unchecks the
                    // toggle. setChecked notifies the listener only on a real change, and in that
                    // case the value is sent back through setPushSettings. Errors and empty bodies
                    // leave the toggle unchanged.
                    int isSendSms = jObj.optInt("isSendSms", 1);
                    ckPushSms.setChecked(isSendSms == 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void setPushSettings() {
        // The toggle already holds its new state here, so a checked toggle sends 1 and an
        // unchecked one sends 0.
        bizSettingModule.getBizSetCmdService().setPushSetting(ckPushSms.isChecked() ? 1 : 0, (e, s) -> handleSmsSaved(e, s));
    }


    private void handleSmsSaved(Throwable e, String json){
        // The toggle is re-enabled whether or not the save failed. On error it is reset to its
        // previous state without sending another save.
        if (e != null) {
            smsReverting = true;
            ckPushSms.setChecked(!ckPushSms.isChecked());
            smsReverting = false;
        }
        ckPushSms.setEnabled(true);
    }

    private void updateSetting() {
        // Only these four flags are overwritten, so every other field of the loaded object is
        // saved back as it was read.
        PushSettings pushSettings = pushDaoHelper.findSingleton();
        Logger.debug(TAG, "updateSetting ckPushSwitch=" + ckPushSwitch.isChecked() + ", ckPushSound=" + ckPushSound.isChecked() + ", ckPushVibrate=" + ckPushVibrate.isChecked());

        pushSettings.setIsSendSms(ckPushSms.isChecked());
        pushSettings.setOpen(ckPushSwitch.isChecked());
        pushSettings.setSound(ckPushSound.isChecked());
        pushSettings.setVibrate(ckPushVibrate.isChecked());
        pushDaoHelper.saveSingleton(pushSettings);
        Logger.debug(TAG, "updateSetting PushSwitch=" + pushSettings.isOpen() + ", PushSound=" + pushSettings.isSound() + ", PushVibrate=" + pushSettings.isVibrate());
    }
}
