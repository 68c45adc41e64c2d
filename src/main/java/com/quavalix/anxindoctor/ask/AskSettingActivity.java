/*
 * Lets the user switch two server-side question options and mirrors them in the local SettingItem
 * rows 8 and 9. loadSettings runs after initViews because it writes each stored description and
 * on/off state into those views. A toggle click disables the switch and posts the new state. When
 * the reply arrives the switch is enabled again, and the value is either saved locally on success
 * or the switch is flipped back on error.
 */
package com.quavalix.anxindoctor.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.db.helper.SettingItemDaoHelper;

/**
 * @desc 问题设置界面
 */
public class AskSettingActivity extends BaseActivity {

    private TextView askHintText;  //问诊是否就诊提示
    private TextView messageHintText;   //设置消息
    private ToggleButton askSwitch;
    private ToggleButton messageSwitch;
    private SettingItemDaoHelper settingItemDaoHelper = new SettingItemDaoHelper();
    private SettingItem askSetting;
    private SettingItem messageSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.ask_setting_activity);
        initViews();
        loadSettings();
        initListeners();
    }

    private void loadSettings() {   //获取本地数据
        // Ids 8 and 9 select the service row and the message-reminder row; a missing row leaves
        // that switch and hint as initViews set them.
        askSetting = settingItemDaoHelper.find(8);
        messageSetting = settingItemDaoHelper.find(9);
        if (askSetting != null) {
            askHintText.setText(askSetting.getDes());
            boolean isOn = askSetting.getIsSet() == 1;
            askSwitch.setChecked(isOn);
        }
        if (messageSetting != null) {
            messageHintText.setText(messageSetting.getDes());
            boolean isOn = messageSetting.getIsSet() == 1;
            messageSwitch.setChecked(isOn);
        }
    }

    private void initListeners() {   //控件监听
        askSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already flipped the toggle, so isChecked is the wanted state;
                // disabling the switch blocks further clicks until the request returns.
                askSwitch.setEnabled(false);
                updateAskSetting(askSwitch.isChecked() ? 1 : 0);
            }
        });
        messageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageSwitch.setEnabled(false);
                updateMessageSetting(messageSwitch.isChecked() ? 1 : 0);
            }
        });
    }

    private void initViews() {
        titleBar.setup("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, 0);
        View askView = findViewById(R.id.ask_switch_ll);
        TextView nameTextView = (TextView) askView.findViewById(R.id.item_name_tv);
        askHintText = (TextView) askView.findViewById(R.id.item_hint_tv);
        askSwitch = (ToggleButton) askView.findViewById(R.id.item_switch);
        nameTextView.setText("开启/关闭该服务");

        View msgView = findView(R.id.ask_message_ll);
        TextView tmpName = (TextView) msgView.findViewById(R.id.item_name_tv);
        messageHintText = (TextView) msgView.findViewById(R.id.item_hint_tv);
        messageSwitch = (ToggleButton) msgView.findViewById(R.id.item_switch);
        tmpName.setText("接收消息提醒");
        // Default hint, replaced by the stored description when row 9 exists.
        messageHintText.setText("开启后，接收提问的消息提醒");
    }

    private void updateMessageSetting(final int isOn) {  //接听提醒設置
        showDefaultLoading();
        final PostRequest request = new PostRequest(this, "https://mobile.clinic.example/home/question/setConfigMsg");
        request.addParam("isOn", isOn);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String data) {
                dismissLoading();
                messageSwitch.setEnabled(true);
                // On success with no local row, the switch keeps its new state but nothing is
                // saved.
                if (error == null) {
                    if (messageSetting != null) {
                        messageSetting.setIsSet(isOn);
                        settingItemDaoHelper.save(messageSetting);
                    }
                } else {
                    // On error the switch goes back to its state before the click.
                    messageSwitch.setChecked(!messageSwitch.isChecked());
                }
            }
        });
    }

    /**
     * Same flow as updateMessageSetting, applied to the service switch and row 8.
     */
    private void updateAskSetting(final int isOn) { //开启、关闭当前服务
        showDefaultLoading();
        final PostRequest request = new PostRequest(this, "https://mobile.clinic.example/home/question/setConfig");
        request.addParam("isOn", isOn);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String data) {
                dismissLoading();
                askSwitch.setEnabled(true);
                if (error == null) {
                    if (askSetting != null) {
                        askSetting.setIsSet(isOn);
                        settingItemDaoHelper.save(askSetting);
                    }
                } else {
                    askSwitch.setChecked(!askSwitch.isChecked());
                }
            }
        });
    }
}
