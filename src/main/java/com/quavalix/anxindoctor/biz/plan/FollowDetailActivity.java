/*
 * Shows one follow-up plan's tasks grouped by status and lets the doctor stop an active plan.
 * onCreate reads plan_id, builds the list with a title header and loads the detail through
 * planCmdService. initPlanData splits the tasks into status groups, feeds them to the adapter,
 * expands them all and sets the title-bar right action. That action opens a two-button dialog, and
 * a BUTTON_NEGATIVE choice sends the stop request. When the request succeeds it posts
 * PlanStatusChangedEvent and reloads the detail.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.FollowPlanDetailAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.event.PlanStatusChangedEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.PlanGroup;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/plan/view/planDetail")
public class FollowDetailActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private ExpandableListView listView;
    private FollowPlanDetailAdapter adapter;
    private String planId;
    private TextView plan_title_tv;
    /**
     * Filled from each successful detail load. stopPlan's event carries this value.
     */
    private String patientId;

    @Autowired
    PlanCmdService planCmdService;

    /**
     * getGroupCount is read on each pass, so the loop covers whatever the adapter holds after
     * updateDataSource.
     */
    private void expandGroup() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);

        }
    }

    private void getFollowPlanDetail() {
        startProgressBar();
        // On error the title and groups keep their previous content. The progress bar closes
        // either way.
        planCmdService.getFollowPlanDetail(planId, (error, flupPlanModel) -> {
            if (error == null) {
                patientId = flupPlanModel.getPid();
                initPlanData(flupPlanModel);
            }
            closeProgressBar();
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Used as-is for both the detail request and the stop request.
        planId = intent.getStringExtra("plan_id");
    }

    private void initPlanData(FlupPlanModel flupPlanModel) {
        plan_title_tv.setText(flupPlanModel.getName());
        List<PlanGroup> planGroups = new ArrayList<>();
        PlanGroup finishPlanGroup = new PlanGroup();
        PlanGroup overPlanGroup = new PlanGroup();
        PlanGroup willStatusGroup = new PlanGroup();
        // Status 1, 2 and 3 each go to their own group, and tasks with any other status are
        // dropped. Each group's status and statusDes come from the last task added to it.
        for (TaskBean taskBean : flupPlanModel.getTaskList()) {
            switch (taskBean.getStatus()) {
                case 1:
                    willStatusGroup.addTaskBean(taskBean);
                    willStatusGroup.setStatus(taskBean.getStatus());
                    willStatusGroup.setStatusDes(taskBean.getStatusDes());
                    break;
                case 2:
                    finishPlanGroup.addTaskBean(taskBean);
                    finishPlanGroup.setStatus(taskBean.getStatus());
                    finishPlanGroup.setStatusDes(taskBean.getStatusDes());
                    break;
                case 3:
                    overPlanGroup.addTaskBean(taskBean);
                    overPlanGroup.setStatus(taskBean.getStatus());
                    overPlanGroup.setStatusDes(taskBean.getStatusDes());
                    break;
            }
        }
        // Groups are shown in the order status 1, then 3, then 2, and empty groups are skipped.
        // For example, task statuses [2, 1, 2] give two groups: the status-1 group with one task,
        // then the status-2 group with two.
        if (willStatusGroup.getTaskList().size() > 0)
            planGroups.add(willStatusGroup);
        if (overPlanGroup.getTaskList().size() > 0)
            planGroups.add(overPlanGroup);
        if (finishPlanGroup.getTaskList().size() > 0)
            planGroups.add(finishPlanGroup);

        // Date settings are set before updateDataSource so that the rebuilt rows already see them.
        adapter.setBeginDateType(flupPlanModel.getBeginDateType());
        adapter.setPlanStartTime(flupPlanModel.getPlanStartTime());
        adapter.updateDataSource(planGroups);
        //一直展开组
        expandGroup();

        //根据条件显示终止计划
        if (flupPlanModel.getPlanStatus() == 1) {
            // Only planStatus 1 shows the right action text; any other status clears it to an
            // empty string.
            titleBar.setRightContent(0, "终止计划");
        } else {
            titleBar.setRightContent(0, "");
        }

        // The title is white only when the single remaining group is the status-2 group, for
        // example when every task has status 2. Any status-1 or status-3 task gives
        // white_level_two.
        if (adapter.getGroupCount() == 1 && finishPlanGroup.getTaskList().size() > 0) {
            plan_title_tv.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            plan_title_tv.setBackgroundColor(getResources().getColor(R.color.white_level_two));
        }
    }

    private void initView() {
        titleBar.setHeader("", "随访计划详情", "", R.drawable.back_icon, 0, 0);
        listView = (ExpandableListView) findViewById(R.id.listView);
        // The header is inflated without a parent and added before setAdapter, which older Android
        // versions require.
        View head = View.inflate(this, R.layout.follow_detail_head, null);
        plan_title_tv = head.findViewById(R.id.plan_title_tv);
        listView.addHeaderView(head);
        adapter = new FollowPlanDetailAdapter(this);
        listView.setAdapter(adapter);
        titleBar.setTitleActionListener(this);

    }

    /**
     * Sends planId to the stop endpoint. On error nothing is shown and nothing reloads.
     */
    private void stopPlan() {
        ApiRequest<String> api = new StringApiRequest(this, ApiUrls.accompanyBreakFlupPlan);
        api.put("planId", planId);
        api.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                if (error == null) {
                    // The event is posted first so that listeners keyed on this patient can
                    // refresh. The detail reload then hides the stop action once planStatus is no
                    // longer 1.
                    bus.post(new PlanStatusChangedEvent(patientId));
                    getFollowPlanDetail();
                    FollowDetailActivity.this.showToast("该计划已终止");
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.follow_detail_activity, R.color.white_level_two);
        initData();
        initView();
        getFollowPlanDetail();
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        // Only the RIGHT action is handled; other title actions are ignored.
        switch (action) {
            case RIGHT:
                GlobalDialogUtils.createTwoBtnDialog(FollowDetailActivity.this, "", "终止后待完成的随访任务将全部取消", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only BUTTON_NEGATIVE calls stopPlan; any other button does nothing here.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                stopPlan();
                                break;
                        }
                    }
                });
                break;
        }
    }
}
