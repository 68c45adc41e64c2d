/*
 * Lets the doctor pick patients for a group and submits the selection. The group arrives as a
 * serializable "group" extra, and its patient ids are handed to an embedded patient-list fragment
 * running in check mode. The title bar's right action submits the checked ids with the group id.
 * On success, RESULT_OK goes back to the caller.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.PaintsCheckRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.patient.MyPaintsFragment;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;

/**
 * 为群组选择患者
 */
public class CheckPaintsActivity extends BaseActivity implements TitleBar.TitleBarListener {
    private Group group;
    private String groupId;
    private MyPaintsFragment paintsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_add_paints, R.color.white);
        // Must come before addPaintsFragment, which reads the group's patients from the field set
        // here.
        initConfigDao();
        addPaintsFragment();
    }

    public void initConfigDao() {
        // The "group" extra is required here; its name becomes the title and its id is kept for
        // the submit request.
        group = (Group) getIntent().getSerializableExtra("group");
        groupId = group.getGroupId();
        titleBar.setTitleContent("", group.getName(), getString(R.string.ok), R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(this);
    }

    private void checkAndSubmit() {
        // Submits only when the fragment reports a non-empty checked-id value; otherwise only a
        // toast is shown.
        if (paintsFragment.getCheckedIds().length() > 0) {
            isNotHomePage();
        } else {
            showToast2(R.string.check_noti);
        }
    }

    public void isNotHomePage() {
        new PaintsCheckRequest(this, paintsFragment.getCheckedIds(), groupId).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                if (error == null) {
                    Intent intent = new Intent();
                    // The result intent carries no data; the caller only learns that the submit
                    // succeeded.
                    setResult(RESULT_OK, intent);
                    finishWithAnimation();
                }
            }
        });
    }

    private void addPaintsFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        paintsFragment = new MyPaintsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("checkMode", true);
        // The current members are passed as the fragment's checkIds argument alongside checkMode.
        ArrayList<String> patients = (ArrayList<String>) group.getPatients();
        bundle.putStringArrayList("checkIds", patients);
        paintsFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.paints_container, paintsFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            case LEFT:
                onBackPressed();
                break;
            case RIGHT:
                checkAndSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK closes this one too, because the request code is
        // not checked.
        if (resultCode == RESULT_OK) {
            finishWithAnimation();
        }
    }
}
