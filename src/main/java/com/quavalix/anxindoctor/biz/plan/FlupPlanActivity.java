/*
 * Lists follow-up templates in two always-expanded groups, system and custom, and starts plan
 * creation for the patient passed in the intent. onCreate injects services and reads patientId,
 * then builds the adapter over templateListModels, attaches listeners and creates both group
 * models. Only then does it fetch templates, since setData writes into those models. setData
 * rebuilds templateListModels in the fixed order system, then custom, so click positions map to
 * groups. Coming back from template creation with FLUP_PLAN_REQUEST_CODE reloads the list, and a
 * CloseFlupPlanEvent finishes the screen.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.TemplateListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.CloseFlupPlanEvent;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.vo.TempLateList;
import com.quavalix.anxindoctor.vo.TemplateListModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/plan/view/createPlan")
public class FlupPlanActivity extends BaseActivity {

    private ExpandableListView exListView;
    private TemplateListAdapter mAdapter;
    private TemplateListModel systemModel;//系统模板
    private TemplateListModel customModel;// 自定义模板


    /**
     * Request code passed to template creation; onActivityResult reloads on this code whatever the
     * resultCode is.
     */
    private int FLUP_PLAN_REQUEST_CODE = 201;

    private String patientId = "";
    /**
     * Shared by the adapter and the child click handler. Index 0 is the system group and index 1
     * the custom group once data has loaded.
     */
    private List<TemplateListModel> templateListModels = new ArrayList<>();
    private TextView tvEmpty;

    @Autowired
    PlanService planService;

    @Autowired
    PlanCmdService planCmdService;

    /**
     * Called after every data change, because newly added groups start collapsed.
     */
    private void expandList() {
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            exListView.expandGroup(i);
        }
    }

    private void getIntentData() {
        // Must run before either service is used; getTemplateList later in onCreate depends on
        // planCmdService being set.
        RouterManager.getInstance().inject(this);
        patientId = getIntent().getStringExtra("patientId");
    }

    private void getTemplateList() {
        startProgressBar();
        // On error the list keeps its previous content. The progress bar is closed in both cases.
        planCmdService.getTemplateList((error, tempLateList) -> {
            if (error == null) {
                setData(tempLateList);
            }
            closeProgressBar();
        });
    }

    private void initData() {
        systemModel = new TemplateListModel();
        systemModel.setTemplateTypeName("系统模板");
        customModel = new TemplateListModel();
        customModel.setTemplateTypeName("自定义模板");
    }

    private void initListener() {
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The groupPosition maps straight into templateListModels, so it relies on
                // setData's system-then-custom order.
                FlupTemplate flupTemplate = templateListModels.get(groupPosition).getFlupTemplateList().get
                        (childPosition);
                startToCreateFlupPlan(flupTemplate);
                return false;
            }
        });

        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the user cannot collapse groups.
                return true;
            }
        });

        mAdapter.setOnMoreClickListener((view) -> {
            onMoreClick(view);
        });

    }

    private void initView() {
        titleBar.setHeader("", "制定随访计划", "", R.drawable.back_icon, 0, 0);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        exListView = (ExpandableListView) findViewById(R.id.ex_list);
        mAdapter = new TemplateListAdapter(mActivity, templateListModels);
        mAdapter.setShowCreateTemplate(true);
        exListView.setAdapter(mAdapter);
        // The list is still empty here, so nothing expands yet. The real expansion happens in
        // setData.
        expandList();
    }


    /**
     * Dispatches on the clicked view's id as a plain int: 0 opens the system template list, 1
     * opens template creation for a result, and any other id does nothing.
     */
    private void onMoreClick(View view) {
        switch (view.getId()) {
            case 0:
                startToSystemTemplateList();
                break;
            case 1:
                planService.startCreateTemplate(mActivity, FLUP_PLAN_REQUEST_CODE);
                break;
        }
    }

    private void setData(TempLateList templateList) {
        // The empty view shows only when the custom list is present and empty. For example,
        // customList [] shows it, while a null customList hides it and the custom model keeps its
        // previous templates.
        if (templateList.getCustomList() != null) {
            customModel.setFlupTemplateList(templateList.getCustomList());
            if (templateList.getCustomList().size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        } else {
            showEmptyView(false);
        }
        // A null system list leaves the system model's previous templates in place.
        if (templateList.getSystemList() != null) {
            systemModel.setFlupTemplateList(templateList.getSystemList());
        }

        // Clearing first keeps repeated reloads from adding the two groups again.
        templateListModels.clear();
        templateListModels.add(systemModel);
        templateListModels.add(customModel);
        mAdapter.notifyDataSetChanged();
        expandList();
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void startToCreateFlupPlan(FlupTemplate flupTemplate) {
        planService.startPreviewFlupPlan(flupTemplate, patientId);
    }

    private void startToSystemTemplateList() {
        // Passes the system model's list as of the last successful load.
        planService.startSystemTemplate(systemModel.getFlupTemplateList(), patientId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. Only the template-creation request triggers a reload.
        if (requestCode == FLUP_PLAN_REQUEST_CODE) {
            getTemplateList();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finishing here is done on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFlupPlanEvent(CloseFlupPlanEvent closeFlupPlanEvent) {
        finishWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_flup_plan);
        getIntentData();
        initView();
        initListener();
        initData();
        getTemplateList();

    }
}
