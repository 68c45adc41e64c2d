/*
 * Patient picker that hosts MyPaintsFragment in check mode, capped at maxCheckCount. The patients
 * named by the comma-separated "checkIds" extra come in as preselected. The done button passes the
 * fragment's checked ids and names back with RESULT_OK, or shows a toast when none are checked. An
 * alert appears when the fragment reports the cap was reached.
 */
package com.quavalix.anxindoctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.patient.MyPaintsFragment;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择病人
 */

public class CheckPaintsActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private MyPaintsFragment paintsFragment;
    private ArrayList<String> checkedIds;
    private String checkIds;
    private String selectedName;

    /**
     * Cap passed to the fragment, matching the 200 in the alert text.
     */
    private static int maxCheckCount = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_add_paints, R.color.white);
        // Reads "checkIds" before initCheckedIds splits it, and setupFragment must follow because
        // the bundle carries that list.
        initConfigDao();
        initCheckedIds();
        setupFragment();
    }

    public void initConfigDao() {
        checkIds = getIntent().getStringExtra("checkIds");
        titleBar.setup("", "选择患者", "完成", R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(this);
    }

    private void initCheckedIds() {
        checkedIds = new ArrayList<>();
        // An absent or empty extra leaves the list empty, so the fragment starts with nothing
        // ticked. "a,b" gives two entries.
        if (!TextUtils.isEmpty(checkIds)) {
            String[] ids = TextUtils.split(checkIds, ",");
            Collections.addAll(checkedIds, ids);
        }
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                confirmSelection();
                break;
            default:
                break;
        }

    }

    private void confirmSelection() {
        // Checks the joined id string, so any ticked patient gives a length above zero.
        if (paintsFragment.getCheckedIds().length() > 0) {
            isNotHomePage();
        } else {
            showToast2(R.string.check_noti);
        }
    }

    public void isNotHomePage() {
        // Replaces the incoming ids with the fragment's current choice.
        checkIds = paintsFragment.getCheckedIds();
        selectedName = paintsFragment.getCheckedNames();
        Intent intent = new Intent();
        intent.putExtra("checkIds", checkIds);
        intent.putExtra("name", selectedName);
        setResult(Activity.RESULT_OK, intent);
        finishWithAnimation();
    }

    private void setupFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        paintsFragment = new MyPaintsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("checkMode", true);
        bundle.putInt("checkCount", maxCheckCount);
        bundle.putStringArrayList("checkIds", checkedIds);
        paintsFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.paints_container, paintsFragment);
        fragmentTransaction.commit();
        // Registered right after commit, so the fragment must not report the limit before this
        // runs.
        paintsFragment.setCheckLimitListener(new MyPaintsFragment.CheckLimitListener() {
            @Override
            public void onCheckLimitReached(int limitCount) {
                DialogUtils.showAlert(activityHost.getCurrentActivity(), "提醒", "发送通知人数不能超过200人", "确定");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any launched screen returning OK also closes this picker, whatever the request code.
        if (resultCode == RESULT_OK) {
            finishWithAnimation();
        }
    }

}
