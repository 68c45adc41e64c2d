/*
 * Lists the doctor claim records passed in the intent and lets the user either pick one row or tap
 * a separate layout. Both actions route to loginService.startCompleteClaimInfo with the doctor
 * name taken from the intent. onCreate sets the layout, then initView reads the intent extras and
 * fills the adapter, and then setListener wires both clicks.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.DoctorClaimListAdapter;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;

@Route(path = "/login/view/selectOneSelf")
public class SelectOneSelfActivity extends DestroyActivity {

    /**
     * Bound, together with listview, by SelectOneSelfActivity_ViewBinding.
     */
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.listview)
    XListView listview;
    @Autowired
    LoginService loginService;
    private String doctorName;
    private DoctorClaimListAdapter claimListAdapter;
    /**
     * The last row the user tapped. It stays null until a row is clicked, so tapping the layout
     * first passes null to startCompleteClaimInfo.
     */
    private DoctorClaimInfo doctorInfo;


    private void onSelfClaimClick(View view) {
        loginService.startCompleteClaimInfo(2, doctorInfo, doctorName);
    }

    private void initView() {
        doctorName = getIntent().getStringExtra("claim_doctor_name");
        titleBar.setBackTitle("选择自己");
        claimListAdapter = new DoctorClaimListAdapter(this);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setAdapter(claimListAdapter);

        // A missing list extra leaves the adapter empty rather than failing.
        ArrayList<DoctorClaimInfo> claimList = getIntent().getParcelableArrayListExtra("doctor_claim_info_list");
        if (claimList != null) {
            claimListAdapter.updateData(claimList);
        }
    }

    private void onClaimItemClick(AdapterView parent, View view, int position, long id) {
        // The list position is shifted down by one before reading the adapter, so position 1 maps
        // to adapter item 0.
        doctorInfo = claimListAdapter.getItem(position - 1);
        loginService.startCompleteClaimInfo(1, doctorInfo, doctorName);
    }

    private void initIntentData() {
    }

    private void setListener() {
        linearLayout.setOnClickListener((view) -> {
            onSelfClaimClick(view);
        });
        listview.setOnItemClickListener((parent, view, position, id) -> {
            onClaimItemClick(parent, view, position, id);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_select_oneself, R.color.white);
        initIntentData();
        initView();
        setListener();
    }
}
