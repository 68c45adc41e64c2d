/*
 * Shows one received gift, taken from the intent extra "reward": the sender's avatar and name, the
 * gift image and name, the message and time, and the sender's level icon fetched from the server.
 * From here the doctor can open the sender's patient page, start a chat with the sender, or return
 * the gift through a confirm dialog and a POST request. A successful return sets the status to 2,
 * redraws the status view and sets refreshed. finish() hands that flag back to the caller as the
 * "isRefresh" extra.
 */
package com.quavalix.anxindoctor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.FetchPatientCmd;
import com.quavalix.anxindoctor.api.cmd.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.adapter.RewardAdapter;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.vo.Reward;

/**
 * 收到心意 详情
 */

public class RewardDetailActivity extends BaseActivity {
    private ImageView paintPicture;
    private ImageView levelIcon;
    private TextView userName;
    private TextView rewardName;
    private Reward reward;
    private ImageView iconImage;
    private TextView dropRewardText;
    private TextView lwordsText;
    private TextView timeText;
    private Button thankButton;
    private View bottomLayout;
    /**
     * Becomes true only after a successful return. finish() reads it.
     */
    private boolean refreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.reward_detail_activity, R.color.white);
        titleBar.setup("", "心意详情", "", R.drawable.back_icon, 0, 0);

        // initViews must run before the listeners and fillData, which use the views. fillData must
        // run before initConfigDao, because it replaces a missing extra with an empty Reward
        // before getPid is called on it.
        reward = (Reward) getIntent().getSerializableExtra("reward");
        initViews();
        isNotHomePage();
        fillData();
        initConfigDao();
    }

    private void initConfigDao() {
        // The level icon is set only on success. After an error it keeps its layout state.
        FetchPatientCmd cmd = new FetchPatientCmd(this, reward.getPid());
        cmd.execute(new ApiRequest.ResultCallback<Patient>() {
            @Override
            public void onResult(Throwable error, Patient result) {
                if (error == null) {
                    CallSetUtils.setLevelIcon(levelIcon, result);
                }
            }
        });
    }

    private void isNotHomePage() {
        paintPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityHost.getContext(), PatientDetailActivity.class);
                intent.putExtra("patientId", reward.getPid());
                startActivityWithAnim(intent);
            }
        });
        dropRewardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 is the returned state, matching the label set by updateStatusView. Taps
                // on the link in that state open no dialog.
                if (reward.getStatus() != 2) {
                    DialogUtils.showConfirmDialog((Activity) activityHost.getContext(), "提醒", (CharSequence) "确认退还患者为我赠送的心意？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog(reward.get_id());
                        }
                    }, "确定", "取消");
                }
            }
        });
        thankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a chat with the gift's sender through the application instance.
                AnXinDoctorApp.getInstance().startChat(reward.getPid(), selfRef, 5);
            }
        });
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, even on a plain back press, so the list's
        // onActivityResult runs every time. isRefresh tells it whether the status changed.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", refreshed);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void fillData() {
        if (reward != null) {
            timeText.setText(DateUtils.format(reward.getTime(), "yyyy-MM-dd  HH: mm"));
            lwordsText.setText(reward.getLwords());
            RewardAdapter.setGiftImage(iconImage, reward.getUrl());
            rewardName.setText(reward.getGoodsname());
            userName.setText(getString(R.string.reward_name, reward.getUname()));
            ImageLoader.loadImage(selfRef, reward.getIcon(), paintPicture);

            updateStatusView();
            // Goods type 1 hides the return link, keeping its space with INVISIBLE, and removes
            // the bottom thank-you bar, even after updateStatusView has shown the link.
            if (reward.getGoodsType() == 1) {
                dropRewardText.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            // An empty Reward keeps the later getPid and listener calls off a null reference.
            reward = new Reward();
        }
    }

    private void updateStatusView() {
        // Status 1 shows the return link. Status 2 shows it disabled with the returned text. Any
        // other status hides it.
        switch (reward.getStatus()) {
            case 1:
                dropRewardText = (TextView) findView(R.id.drop_reward_tv);
                dropRewardText.setVisibility(View.VISIBLE);
                break;
            case 2:
                dropRewardText.setEnabled(false);
                dropRewardText.setVisibility(View.VISIBLE);
                dropRewardText.setBackgroundColor(getResources().getColor(R.color.white));
                dropRewardText.setTextColor(getResources().getColor(R.color.text_yellow_color));
                dropRewardText.setText("已退还患者");
                break;
            default:
                dropRewardText.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews() {
        timeText = (TextView) findView(R.id.time_tv);
        dropRewardText = (TextView) findViewById(R.id.drop_reward_tv);
        paintPicture = (ImageView) findViewById(R.id.paint_picture);
        levelIcon = (ImageView) findViewById(R.id.patient_level_iv);
        userName = (TextView) findViewById(R.id.user_name_tv);
        rewardName = (TextView) findViewById(R.id.reward_name_tv);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        lwordsText = (TextView) findViewById(R.id.user_lwords_tv);
        thankButton = (Button) findViewById(R.id.btn_thank);
        bottomLayout = findViewById(R.id.bottom_ll);
    }

    private void showLoadingDialog(String id) {
        showLoadingById(R.string.comit_now);
        // Sends the gift id as rewardId. Any result without an error counts as success, and its
        // body is not read.
        PostRequest cmd = new PostRequest(this, "https://mobile.doctorapp.example/home/reward/refuseReward");
        cmd.addParam("rewardId", id);
        cmd.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                dismissLoading();
                // On error no message appears and the status is unchanged, so the return link can
                // be tapped again.
                if (error == null) {
                    reward.setStatus(2);
                    updateStatusView();
                    refreshed = true;
                    showToast("心意已退还到患者账户中");
                }
            }
        });
    }
}
