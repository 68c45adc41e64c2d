/*
 * Loads one follow-up plan by the plan_id extra and shows its tasks grouped by status in an
 * expandable list, under a header that holds the plan name. onCreate reads the id and builds the
 * title bar, header and PlanGroupAdapter; isNotHomePage then fetches the plan. bindPlan sorts the
 * tasks into ongoing, done and pending groups and sets the right title-bar button. Confirming that
 * button posts the terminate request, broadcasts a PlanStatusEvent for the plan's patient and
 * fetches the plan again, so the groups and the button reflect the new state.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FetchFlupPlanRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.PlanGroupAdapter;
import com.quavalix.anxindoctor.common.DialogUtil;
import com.quavalix.anxindoctor.event.PlanStatusEvent;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.PlanGroup;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访详细
 */

public class FollowDetailActivity extends BaseActivity implements TitleBar.TitleBarListener {

    /**
     * Task status codes matched in bindPlan; a task with any other status is left out of every
     * group.
     */
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_DONE = 3;
    private ExpandableListView planListView;
    private PlanGroupAdapter adapter;

    private String planId;
    private TextView planTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.follow_detail_activity, R.color.white_level_two);
        initConfigDao();
        // planId must be read before isNotHomePage starts the fetch, and initViews must create the
        // adapter before the callback binds data.
        initViews();
        isNotHomePage();
    }

    private void initConfigDao() {
        planId = getIntent().getStringExtra("plan_id");
    }

    /**
     * Filled from the fetched plan. It stays null until a load succeeds, and it is the value
     * PlanStatusEvent carries after termination.
     */
    private String patientId;

    private void isNotHomePage() {
        showDefaultLoading();

        FetchFlupPlanRequest request = new FetchFlupPlanRequest(this, planId);
        request.execute(new ApiRequest.ResultCallback<FlupPlanModel>() {
            @Override
            public void onResult(Throwable error, FlupPlanModel response) {
                if (error == null) {
                    patientId = response.getPid();
                    bindPlan(response);
                }
                // Loading is dismissed on failure too, which leaves the previous content on
                // screen.
                dismissLoading();
            }
        });
    }

    private void bindPlan(FlupPlanModel response) {
        planTitleView.setText(response.getName());
        List<PlanGroup> models = new ArrayList<>();
        PlanGroup pending = new PlanGroup();
        PlanGroup onoging = new PlanGroup();
        PlanGroup done = new PlanGroup();
        // Each group takes its status and description from the last task that has that status.
        // Example: statuses 2, 1, 3, 1 give ongoing two tasks, done one task and pending one task.
        for (TaskBean bean : response.getTaskList()) {
            switch (bean.getStatus()) {
                case STATUS_ONGOING:
                    onoging.addTaskBean(bean);
                    onoging.setStatus(bean.getStatus());
                    onoging.setStatusDes(bean.getStatusDes());
                    break;
                case STATUS_PENDING:
                    pending.addTaskBean(bean);
                    pending.setStatus(bean.getStatus());
                    pending.setStatusDes(bean.getStatusDes());
                    break;
                case STATUS_DONE:
                    done.addTaskBean(bean);
                    done.setStatus(bean.getStatus());
                    done.setStatusDes(bean.getStatusDes());
                    break;
                default:
                    break;
            }
        }
        // Groups are shown in the order ongoing, done, pending rather than in status-code order.
        // Empty groups are dropped, so the adapter holds zero to three groups.
        if (onoging.getTaskList().size() > 0) {
            models.add(onoging);
        }
        if (done.getTaskList().size() > 0) {
            models.add(done);
        }
        if (pending.getTaskList().size() > 0) {
            models.add(pending);
        }
        adapter.setBeginDateType(response.getBeginDateType());
        adapter.setPlanStartTime(response.getPlanStartTime());
        adapter.setPlanGroups(models);
        expandAllGroups();

        // Only a planStatus of 1 shows the terminate label; other values blank the right button
        // text, so a reload after termination removes the label once the status changes.
        if (response.getPlanStatus() == 1) {
            titleBar.setRightButton(0, "终止计划");
        } else {
            titleBar.setRightButton(0, "");
        }
        // The header turns white only when pending is the single remaining group; any other mix,
        // or no groups at all, keeps the page background color.
        if (adapter.getGroupCount() == 1 && pending.getTaskList().size() > 0) { //待完成
            planTitleView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            planTitleView.setBackgroundColor(getResources().getColor(R.color.white_level_two));
        }
    }

    private void initViews() {
        titleBar.init("", "随访计划详情", "", R.drawable.back_icon, 0, 0);
        planListView = (ExpandableListView) findViewById(R.id.listView);

        View view = View.inflate(this, R.layout.follow_detail_head, null);
        planTitleView = (TextView) view.findViewById(R.id.plan_title_tv);
        // The header occupies the first flat row of the list, ahead of every group.
        planListView.addHeaderView(view);

        adapter = new PlanGroupAdapter(this);
        planListView.setAdapter(adapter);

        titleBar.setListener(this);
    }

    private void expandAllGroups() {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            planListView.expandGroup(i);
        }
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                DialogUtil.showConfirmDialog(this, "", "终止后待完成的随访任务将全部取消", "取消", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only a BUTTON_NEGATIVE result terminates the plan; any other
                                // dialog result leaves it running.
                                if (i == DialogInterface.BUTTON_NEGATIVE) {
                                    breakFlupPlan();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void breakFlupPlan() {
        // No loading indicator is shown here and failures are silent; nothing changes unless the
        // server call succeeds.
        PostRequest postRequest = new PostRequest(this, "https://mobile.example/home/accompany/breakFlupPlan");
        postRequest.addParam("planId", planId);
        postRequest.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String response) {
                if (error == null) {
                    // The event carries the patient id so subscribers can tell whose plans
                    // changed; the fetch that follows then rebuilds the groups and the title-bar
                    // button.
                    eventBus.post(new PlanStatusEvent(patientId));
                    isNotHomePage();
                    showToast3("该计划已终止");
                }
            }
        });
    }
}
