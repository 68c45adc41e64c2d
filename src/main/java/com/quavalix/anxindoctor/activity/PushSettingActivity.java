/*
 * Lets the doctor view and change notification preferences: an SMS switch that is saved to the
 * server, and push, sound and vibrate switches kept in a locally stored PushSettings record.
 * onCreate first fills the switches from that local record and attaches listeners, then asks the
 * server for the SMS value. Toggling SMS disables the switch and sends a save request. If the save
 * fails, the switch is flipped back while smsRollback is set, so the listener does not send
 * another save. All four switch states are written back to the local record only when the activity
 * finishes.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.FetchPushSettingCmd;
import com.quavalix.anxindoctor.api.cmd.SavePushSettingCmd;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.bll.PushSettingService;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.vo.PushSettings;

import org.json.JSONObject;

/**
 * 设置推送的页面
 */

public class PushSettingActivity extends BaseActivity {
    private LinearLayout effectLayout;
    private View smsItem;
    private View pushItem;

    private ToggleButton smsSwitch;//短信开关
    /**
     * Is true only while the code itself reverts the SMS switch after a failed save. The SMS
     * listener returns at once while it is set.
     */
    private boolean smsRollback;
    private View soundItem;
    private View vibrateItem;
    private ToggleButton pushSwitch;
    private ToggleButton soundSwitch;
    private ToggleButton vibrateSwitch;
    private TextView smsLabel;
    private TextView pushLabel;
    private TextView soundLabel;
    private TextView vibrateLabel;
    private TextView hintView;
    private String tag = PushSettingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.activity_push_setting, R.color.white);
        titleBar.setup("", getString(R.string.push_setting), "", R.drawable.back_icon, 0, 0);
        initViews();
        // initData runs before initConfigDao, so the SMS listener is already attached when the
        // server value arrives.
        initData();
        initConfigDao();
    }

    //主动推送消息的状态
    public void initConfigDao() {
        // A missing isSendSms key counts as 1, which means on. An error, an empty result or a
        // parse failure leaves the switch as initData set it. If the server value differs from the
        // current state, setChecked fires the SMS listener, which disables the switch and saves
        // that same value back.
        FetchPushSettingCmd cmd = new FetchPushSettingCmd(this);
        cmd.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                if (error == null && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject single = new JSONObject(result);
                        int isSendSms = single.optInt("isSendSms", 1);
                        smsSwitch.setChecked(isSendSms == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void isNotHomePage() {
        // The state is captured before the request so that a failure can restore the opposite
        // value. For example, switching on (sent true) and failing turns the switch back off.
        final boolean sent = smsSwitch.isChecked();
        // The server receives 1 for on and 0 for off.
        SavePushSettingCmd cmd = new SavePushSettingCmd(this, sent ? 1 : 0);
        cmd.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                // Re-enabled whether the save succeeded or failed. After a failure the switch
                // returns to its previous value.
                if (error != null) {
                    // The flag is raised around setChecked so the revert does not reach the
                    // listener and start another save.
                    smsRollback = true;
                    smsSwitch.setChecked(!sent);
                    smsRollback = false;
                    showToast("保存失败");
                }
                // The listener disabled the switch before this request, so the user cannot toggle
                // again until this result arrives.
                smsSwitch.setEnabled(true);
            }
        });
    }

    /**
     * Each setting row reuses the same child ids (settingItem label and push_setting_switch
     * toggle), so the children are looked up inside each row view instead of the whole screen.
     */
    public void initViews() {
        effectLayout = (LinearLayout) findViewById(R.id.push_effect_ll);

        smsItem = findViewById(R.id.sms_switch);
        smsLabel = (TextView) smsItem.findViewById(R.id.settingItem);
        smsLabel.setText("接收短信消息");
        smsSwitch = (ToggleButton) smsItem.findViewById(R.id.push_setting_switch);

        pushItem = findViewById(R.id.push_switch);
        pushSwitch = (ToggleButton) pushItem.findViewById(R.id.push_setting_switch);
        // The push toggle is hidden, so its state changes only through showPushEffect.
        pushSwitch.setVisibility(View.GONE);
        pushLabel = (TextView) pushItem.findViewById(R.id.settingItem);
        pushLabel.setText(getString(R.string.push_setting_switch));

        soundItem = findViewById(R.id.push_sound);
        soundSwitch = (ToggleButton) soundItem.findViewById(R.id.push_setting_switch);
        soundLabel = (TextView) soundItem.findViewById(R.id.settingItem);
        soundLabel.setText(getString(R.string.push_setting_sound));

        vibrateItem = findViewById(R.id.push_vibrate);
        vibrateSwitch = (ToggleButton) vibrateItem.findViewById(R.id.push_setting_switch);
        vibrateLabel = (TextView) vibrateItem.findViewById(R.id.settingItem);
        vibrateLabel.setText(getString(R.string.push_setting_vibrate));
    }

    public void initData() {
        PushSettingService personalSettingService = new PushSettingService();
        // The stored record is used without a null check, here and in showPushEffect and
        // saveSetting.
        PushSettings pushSettings = personalSettingService.findSingleton();

        LogUtils.info(tag, " PushSwitch=" + pushSettings.isOpen() + ", PushSound=" + pushSettings.isSound() + ", PushVibrate=" + pushSettings.isVibrate());

        // Both setChecked calls here run before any listener is attached. This means filling the
        // initial state neither triggers a save nor re-enters showPushEffect.
        showPushEffect(pushSettings.isOpen());
        smsSwitch.setChecked(pushSettings.isSendSms());

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.info(tag, "initData onCheckedChanged isChecked=" + isChecked);
                showPushEffect(isChecked);
            }
        });

        smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The revert after a failed save lands here and must not start another request.
                if (smsRollback) {
                    return;
                }
                // The switch stays disabled until the save callback re-enables it.
                smsSwitch.setEnabled(false);
                isNotHomePage();
            }
        });
    }

    private void showPushEffect(boolean isShow) {
        LogUtils.info(tag, "showPushEffect isShow=" + isShow);
        // When push is on, the effect section is shown and the sound and vibrate switches are
        // reloaded from the stored record. When it is off, the section is hidden but those
        // switches keep their states, so saveSetting still stores them.
        if (isShow) {
            // When called from the push listener the switch is already on. CompoundButton only
            // notifies on a real change, so this causes no second callback.
            pushSwitch.setChecked(true);
            effectLayout.setVisibility(View.VISIBLE);

            PushSettingService personalSettingService = new PushSettingService();
            PushSettings pushSettings = personalSettingService.findSingleton();
            if (pushSettings.isSound()) {
                soundSwitch.setChecked(true);
            } else {
                soundSwitch.setChecked(false);
            }

            if (pushSettings.isVibrate()) {
                vibrateSwitch.setChecked(true);
            } else {
                vibrateSwitch.setChecked(false);
            }
        } else {
            pushSwitch.setChecked(false);
            effectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every switch, SMS included, into the stored record. After a failed server save the
     * local copy therefore holds the reverted SMS value the user sees.
     */
    private void saveSetting() {
        // 更新设置
        PushSettingService personalSettingService = new PushSettingService();
        PushSettings pushSettings = personalSettingService.findSingleton();

        boolean ckPushSwitch = pushSwitch.isChecked();
        boolean ckPushSound = soundSwitch.isChecked();
        boolean ckPushVibrate = vibrateSwitch.isChecked();
        LogUtils.info(tag, "updateSetting ckPushSwitch=" + ckPushSwitch + ", ckPushSound=" + ckPushSound + ", ckPushVibrate=" + ckPushVibrate);
        pushSettings.setIsSendSms(smsSwitch.isChecked());
        pushSettings.setOpen(ckPushSwitch);
        pushSettings.setSound(ckPushSound);
        pushSettings.setVibrate(ckPushVibrate);
        personalSettingService.saveSingleton(pushSettings);

        LogUtils.info(tag, "updateSetting PushSwitch=" + pushSettings.isOpen() + ", PushSound=" + pushSettings.isSound() + ", PushVibrate=" + pushSettings.isVibrate());
    }

    @Override
    public void finish() {
        // Settings changed on this screen are stored only when the activity ends through finish().
        saveSetting();
        super.finish();
    }
}
