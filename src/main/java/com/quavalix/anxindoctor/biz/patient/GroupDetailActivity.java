/*
 * Shows one patient group, passed as the serialized "group" extra, by hosting a MyPaintsFragment
 * in group-detail mode. The title bar's right button opens a menu to add patients or rename the
 * group. A rename is sent as addGroup with the group's existing id, and the title changes only
 * when that succeeds. A RESULT_OK return under request code 6 fetches groups from the network and
 * then reinitialises the fragment's detail data. finish always sets RESULT_OK, so GroupActivity,
 * which starts this screen with request code 99, reloads its groups after every visit.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.dialog.SelectDialog;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.widgets.MenuItem;
import com.quavalix.anxindoctor.widgets.MenuPopup;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/patient/view/groupDetail")
public class GroupDetailActivity extends BaseActivity implements TitleBar.TitleActionListener, MenuPopup.ItemSelectedListener {

    private MyPaintsFragment myPaintsFragment;
    private PatientGroup group;
    private View anchorView;
    /**
     * A RESULT_OK return under this code triggers the fragment refresh in onActivityResult.
     */
    private static final int REQUEST_ADD_GROUP_PAINTS = 6;
    @Autowired
    PatientModule patientModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_add_paints, R.color.white);
        anchorView = findViewById(R.id.anchorView);
        anchorView.setVisibility(View.VISIBLE);
        // The extra must be present, since the next line reads the name, and the menu and rename
        // code use the group too.
        group = (PatientGroup) getIntent().getSerializableExtra("group");
        // The right-hand icon opens the menu handled in the RIGHT case of doTitleAction.
        titleBar.setHeader("", group.getName(), "", R.drawable.back_icon, 0, R.drawable.more_horizontal);
        titleBar.setTitleActionListener(this);
        addFragment();
    }

    private void addFragment() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        myPaintsFragment = new MyPaintsFragment();
        Bundle data = new Bundle();
        // The fragment gets the detail flag and the same group object that this activity shows.
        data.putBoolean("isGroupDetail", true);
        data.putSerializable("group", group);
        myPaintsFragment.setArguments(data);
        fm.add(R.id.paints_container, myPaintsFragment);
        // commit schedules the add, so the fragment is attached later, not when this call returns.
        fm.commit();
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            case LEFT:
                onBackPressed();
                break;
            case RIGHT:
                // A new popup is built on each press; items 0 and 1 match the cases in
                // onItemSelected.
                MenuPopup menuPopup = new MenuPopup(mActivity);
                menuPopup.addItem(0, R.string.add_patient);
                menuPopup.addItem(1, R.string.update_group_name);
                menuPopup.setItemSelectedListener(this);
                // anchorView was made visible in onCreate so the popup has somewhere to anchor.
                menuPopup.showAt(anchorView);
                break;
        }
    }


    @Override
    public void finish() {
        // Set on every exit, back press included, so the caller always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        super.onActivityResult(requestCode, resultCode, results);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_GROUP_PAINTS:
                    patientModule.getPatientCmdService().getGroups(this::onGroupsRefreshed);
                    break;
            }
        }

    }

    private void onGroupsRefreshed(Throwable throwable, List<PatientGroup> groups) {
        if (throwable == null) {
            // On success the fragment's detail data is reinitialised; on error nothing happens.
            myPaintsFragment.initGroupDetailData(new ArrayList<>(), true);
        }
    }

    @Override
    public void onItemSelected(MenuItem item) {
        switch (item.getPosition()) {
            case 0:
                // The group is passed on so the patient picker knows which group to add to.
                patientModule.getPatientService().startCheckPaintsToGroup(group);
                break;
            case 1:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        SelectDialog dialog = new SelectDialog(mActivity);
        dialog.show();
        dialog.setCustomTitle(getString(R.string.update_group_name));
        dialog.setEditText(group.getName());
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The edited text is passed on as typed, even if empty or unchanged.
                String name = dialog.getEditTextString();
                // The title shows the new name once the request succeeds.
                update(name);
                // Hides the soft keyboard left open by the dialog's text field.
                hideInputMethod();
            }
        });
    }

    /**
     * 修改分组信息
     */
    public void update(String groupName) {
        // Calling addGroup with the existing group id renames the group. The title changes only on success.
        patientModule.getPatientCmdService().addGroup(groupName, group.getGroupId(),(throwable, o) -> {
            if (throwable == null) {
                titleBar.setTitle(groupName);
            }
        });
    }

}
