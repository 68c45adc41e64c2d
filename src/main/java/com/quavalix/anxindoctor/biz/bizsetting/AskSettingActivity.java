/*
 * Screen with two on/off settings, setting item types 8 (the ask service) and 9 (message
 * reminders). onCreate injects dependencies, finds the row views, and shows whatever the local DAO
 * holds. It then attaches switch listeners and asks the setting service for items 8 and 9,
 * reloading from the DAO when that succeeds. Each switch tap disables that switch and sends the
 * new state to its own endpoint. On success the state is written into the cached item and saved;
 * on failure the switch is flipped back.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

import java.util.List;

/**
 * @description: 问诊提问设置
 */
@Route(path = "/bizSetting/view/askSetting")
public class AskSettingActivity extends BaseActivity {


    /**
     * Set by RouterManager.inject in onCreate, which must run before initData reads from it.
     */
    @Autowired(name = "/bizSetting/dao/itemSetting")
    DaoHelper<SettingItem> settingItemDaoHelper;
    @Autowired
    BizSettingModule bizSettingModule;

    private TextView askHint;
    private ToggleButton ask_setting_switch;
    private TextView messageHint;
    private ToggleButton message_setting_switch;
    /**
     * After initData both cached items are non-null, so the switch handlers always have an item to
     * record isSet in.
     */
    private SettingItem messageItem;
    private SettingItem askItem;

    /**
     * Callback for the fetch of items 8 and 9. On success it re-reads both from the DAO through
     * initData. On error the screen keeps what the first initData showed. The progress bar is
     * closed in both cases.
     */
    private void onItemsFetched(Throwable throwable, List<SettingItem> settingItems) {
        if (throwable == null) {
            initData();
        }
        closeProgressBar();
    }

    private void initData() {
        askItem = settingItemDaoHelper.find(8);
        messageItem = settingItemDaoHelper.find(9);
        if (askItem != null) {
            askHint.setText(askItem.getDes());
            // Only isSet == 1 shows as on; any other stored value leaves the switch off.
            ask_setting_switch.setChecked(askItem.getIsSet() == 1);
        } else {
            // With no stored row, a blank item carrying only its type is kept so a later toggle
            // can still be saved for type 8.
            askItem = new SettingItem();
            askItem.setBiziType(8L);
        }
        if (messageItem != null) {
            messageHint.setText(messageItem.getDes());
            message_setting_switch.setChecked(messageItem.getIsSet() == 1);
        } else {
            messageItem = new SettingItem();
            messageItem.setBiziType(9L);
        }
    }

    private void initListener() {
        ask_setting_switch.setOnClickListener(this::onAskSwitchClick);
        message_setting_switch.setOnClickListener(this::onMessageSwitchClick);
    }

    /**
     * Both rows reuse the same child ids, so each lookup is scoped to its row container rather
     * than to the activity.
     */
    private void initView() {
        titleBar.setHeader("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, 0);
        View ask_ll = findViewById(R.id.ask_switch_ll);
        TextView name_tv = ask_ll.findViewById(R.id.item_name_tv);
        askHint = ask_ll.findViewById(R.id.item_hint_tv);
        ask_setting_switch = ask_ll.findViewById(R.id.item_switch);
        name_tv.setText("开启/关闭该服务");
        View message_ll = findById(R.id.ask_message_ll);
        name_tv = message_ll.findViewById(R.id.item_name_tv);
        messageHint = message_ll.findViewById(R.id.item_hint_tv);
        message_setting_switch = message_ll.findViewById(R.id.item_switch);
        name_tv.setText("接收消息提醒");
        messageHint.setText("开启后，接收提问的消息提醒");

    }


    /**
     * ToggleButton has already flipped itself before the click listener runs, so isChecked is the
     * new state. The switch stays disabled until the request callback re-enables it, blocking
     * overlapping requests.
     */
    private void onAskSwitchClick(View view) {
        ask_setting_switch.setEnabled(false);
        setAskSetting(ask_setting_switch.isChecked() ? 1 : 0);
    }

    private void onMessageSwitchClick(View view) {
        message_setting_switch.setEnabled(false);
        setMessageSetting(message_setting_switch.isChecked() ? 1 : 0);
    }

    /**
     * Sends isOn (1 or 0) to the ask endpoint. The local item is updated only after the server
     * accepts, so the DAO never records a state the server refused.
     */
    private void setAskSetting(final int isSet) {
        startProgressBar();
        ApiRequest<String> apiRequest = new StringApiRequest(this, ApiUrls.questionSetConfig);
        apiRequest.put("isOn", isSet);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String s) {
                closeProgressBar();
                ask_setting_switch.setEnabled(true);
                if (throwable == null) {
                    if (askItem != null) {
                        askItem.setIsSet(isSet);
                        settingItemDaoHelper.save(askItem);
                    }
                } else ask_setting_switch.setChecked(!ask_setting_switch.isChecked());
            }
        });
    }

    /**
     * Same flow as setAskSetting, but for the message-reminder endpoint and item type 9.
     */
    private void setMessageSetting(final int isSet) {
        startProgressBar();
        ApiRequest<String> apiRequest = new StringApiRequest(this, ApiUrls.questionSetConfigMsg);
        apiRequest.put("isOn", isSet);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String s) {
                closeProgressBar();
                message_setting_switch.setEnabled(true);
                if (throwable == null) {
                    if (messageItem != null) {
                        messageItem.setIsSet(isSet);
                        settingItemDaoHelper.save(messageItem);
                    }
                } else message_setting_switch.setChecked(!message_setting_switch.isChecked());
            }
        });
    }


    /**
     * Starts the progress bar that onItemsFetched closes, and requests only types 8 and 9.
     */
    public void getCalendarData() {
        startProgressBar();
        bizSettingModule.getBizSetCmdService().fetchSettingItem((throwable, settingItemList) -> {
            onItemsFetched(throwable, settingItemList);
        }, 8, 9);

    }


    /**
     * Order matters here. Views must exist before initData sets their text, injection must come
     * before initData uses the DAO, and listeners are attached before the remote fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.ask_setting_activity);
        RouterManager.getInstance().inject(this);
        initView();
        initData();
        initListener();
        getCalendarData();
    }

}
