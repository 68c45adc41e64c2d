/*
 * Lists the system templates passed in the "obj" extra and routes a tapped template onward through
 * PlanService. When isFromTemplateList is set (the default is true), it opens the template detail
 * for a result and finishes with RESULT_OK once that request returns. Otherwise it opens a plan
 * preview for the patient id taken from the intent. A ClosePlanScreensEvent also closes the
 * screen.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.plan.adapter.SystemTemplateListAdapter;
import com.quavalix.anxindoctor.event.ClosePlanScreensEvent;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统模板
 */
@Route(path = "/plan/view/systemTemplate")
public class SystemTemplateActivity extends BaseActivity {

    @Autowired
    PlanService planService;
    private XListView mlvTemPlate;
    private List<FlupTemplate> templates = new ArrayList<>();
    private SystemTemplateListAdapter mAdapter;
    /**
     * Request code for the template detail screen; onActivityResult reacts to it whatever the
     * result code.
     */
    private int REQUEST_CODE_TEMP_DETAIL = 202;
    private String patientId = "";
    private boolean isFromTemplateList = true;

    private void getIntentData() {
        patientId = getIntent().getStringExtra("patientId");
        isFromTemplateList = getIntent().getBooleanExtra("isFromTemplateList", true);
    }

    private void onTemplateItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one against adapter items, so position 1 is item 0.
        startToTempLateDetail(mAdapter.getItem(position - 1));
    }

    private void initData() {
        // The local list shadows the field, and its items are appended to the field. A missing
        // extra leaves an empty list that is still handed to the adapter.
        List<FlupTemplate> templates = (List<FlupTemplate>) getIntent().getSerializableExtra("obj");
        if (templates != null) {
            this.templates.addAll(templates);
        }
        mAdapter.updateData(this.templates);
    }

    private void initListener() {
        mlvTemPlate.setOnItemClickListener((parent, view, position, id) ->
                onTemplateItemClick(parent, view, position, id));
    }

    private void initView() {
        titleBar.setHeader("", "系统模板", "", R.drawable.back_icon, 0, 0);
        mlvTemPlate = findViewById(R.id.lv_system_template);
        mlvTemPlate.setPullLoadEnable(false);
        mlvTemPlate.setPullRefreshEnable(false);
        mAdapter = new SystemTemplateListAdapter(mActivity);
        mlvTemPlate.setAdapter(mAdapter);
    }

    private void startToTempLateDetail(FlupTemplate tempLate) {
        if (isFromTemplateList) {
            // Started for a result so onActivityResult can close this list once the detail
            // returns; the preview path passes no request code.
            planService.startTemplateDetail(tempLate, mActivity, REQUEST_CODE_TEMP_DETAIL);
        } else {
            planService.startPreviewFlupPlan(tempLate, patientId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request, including a cancelled one, finishes this screen with
        // RESULT_OK.
        if (requestCode == REQUEST_CODE_TEMP_DETAIL) {
            //返回列表界面
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFlupPlanEvent(ClosePlanScreensEvent event) {
        finishWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_system_template);
        RouterManager.getInstance().register(this);
        // initView must run first because initListener and initData use the list view and adapter
        // it creates.
        initView();
        getIntentData();
        initListener();
        initData();
    }
}
