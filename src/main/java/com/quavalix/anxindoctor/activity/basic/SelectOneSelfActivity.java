/*
 * Lists the doctor claim entries passed in the intent and forwards the user's choice to
 * CompleteClaimInfoActivity. Picking a list row sends type 1 with that entry; tapping the separate
 * layout sends type 2 with the name from the intent. Both paths share selectedType and
 * selectedClaimInfo, which the click handlers set just before toCompleteClaim reads them.
 */
package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.DestroyActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.DoctorClaimAdapter;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;

/**
 * 选择自己页面
 */
public class SelectOneSelfActivity extends DestroyActivity {


    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    private DoctorClaimAdapter adapter;
    private String claimDoctorName;
    private int selectedType;
    private DoctorClaimInfo selectedClaimInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_select_oneself, R.color.white);
        // The bound fields are used by both following calls, so binding must happen first.
        ButterKnife.bind(this);
        initConfigDao();
        isNotHomePage();
    }

    private void initConfigDao() {
        claimDoctorName = getIntent().getStringExtra("claim_doctor_name");
        titleBar.setup("", "选择自己", "", R.drawable.back_icon, 0, 0);
        adapter = new DoctorClaimAdapter(this);
        // Pull-to-load and pull-to-refresh are turned off because the list comes only from the
        // intent.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setAdapter(adapter);
        ArrayList<DoctorClaimInfo> doctorClaimInfos = getIntent().getParcelableArrayListExtra("doctor_claim_info_list");
        // A missing list extra leaves the adapter without data.
        if (doctorClaimInfos != null) {
            adapter.setDataList(doctorClaimInfos);
        }
    }

    private void isNotHomePage() {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 2;
                toCompleteClaim();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedType = 1;
                // The adapter index is the click position minus one, so a tap at position 1
                // selects item 0.
                selectedClaimInfo = (DoctorClaimInfo) adapter.getItem(position - 1);
                toCompleteClaim();
            }
        });
    }

    private void toCompleteClaim() {
        Intent intent = new Intent(this, CompleteClaimInfoActivity.class);
        // Only the extra matching selectedType is added; the "type" extra itself is always sent.
        if (selectedType == 1) {
            intent.putExtra("doctor_claim_info", selectedClaimInfo);
        }
        if (selectedType == 2) {
            intent.putExtra("claim_doctor_name", claimDoctorName);
        }
        intent.putExtra("type",selectedType);
        startActivityWithAnim(intent);
    }
}
