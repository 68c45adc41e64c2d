/*
 * Displays the FlupPlanModel held by the hosting PreviewFlupPlanActivity. A header shows the name,
 * begin type and start date, the task list goes through CreateFlupPlanAdapter, and a footer holds
 * a reminder switch and a description text. The fragment keeps no plan of its own: refreshData
 * re-reads the activity's model, and edits such as a new start date or the reminder switch are
 * written back to the activity. init runs from onActivityCreated, builds the header and footer,
 * then calls refreshData and fetches the description. The confirm button is enabled only while
 * some task is not expired; it serializes the model, sends it through PlanCmdService, and posts
 * events on success.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.plan.PreviewFlupPlanActivity;
import com.quavalix.anxindoctor.biz.plan.adapter.CreateFlupPlanAdapter;
import com.quavalix.anxindoctor.dialog.WheelDateDialog;
import com.quavalix.anxindoctor.event.PlanCreatedEvent;
import com.quavalix.anxindoctor.event.PlanStatusChangedEvent;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.Date;
import java.util.List;

public class CreateFlupPlanFragment extends BaseFragment {

    private XListView mLvTask;
    private Button mbtn_confirm;
    private CreateFlupPlanAdapter mAdapter;
    private ToggleButton toggleButton;
    /**
     * Host activity, assigned in refreshData when getActivity() is a PreviewFlupPlanActivity. The
     * reminder switch and the date picker write their changes through it.
     */
    private PreviewFlupPlanActivity activity = null;
    private EditText etTemplate_name;
    private TextView mTvbeginTime;
    private TextView mTvBeginName;
    private TextView mTvAddFlupDes;
    /**
     * Reference read from the activity in refreshData. It is null until then, and the date dialog
     * checks for that before opening.
     */
    private FlupPlanModel planModel = null;

    /**
     * Both services are assigned by CreateFlupPlanFragment$$ARouter$$Autowired.inject, which looks
     * each one up through ARouter by interface.
     */
    @Autowired
    PlanCmdService planCmdService;
    @Autowired
    CommonCmdService commonCmdService;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here and not in onCreateView because it calls getView(), which returns the
        // inflated layout only after onCreateView has returned.
        init();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createPlan();
        }
    };

    View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWheelDateDialog();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_flup_plan, container, false);
    }

    @Override
    protected void updateUI() {

    }

    /**
     * Callback for createFlupPlan. On success it shows a toast and posts PlanStatusChangedEvent
     * with the plan's pid, then PlanCreatedEvent; on failure it shows nothing. In both cases it
     * closes the progress bar that createPlan started.
     */
    private void handleSaveResult(Throwable throwable, String result) {
        if (throwable == null) {
            ToastUtils.showToastInContext(mContext, "设置成功");
            eventBus.post(new PlanStatusChangedEvent(planModel.getPid()));
            eventBus.post(new PlanCreatedEvent());
        }
        closeProgressBar();
    }

    /**
     * Puts the fetched text into the footer; a failed request leaves the footer text as the layout
     * set it.
     */
    private void showDescription(Throwable throwable, String result) {
        if (throwable == null) {
            mTvAddFlupDes.setText(result);
        }
    }

    private void createPlan() {
        startProgressBar();
        AppUtils.trackEvent("8003");
        // Serializes the whole current model, so a start date picked in the dialog is part of what
        // is sent.
        String postParams = JsonParseUtils.toJson(planModel);
        planCmdService.createFlupPlan(postParams, (throwable, result) -> handleSaveResult(throwable, result));
    }

    private void getFlupDes() {
        commonCmdService.getDescription(1, (throwable, result) -> showDescription(throwable, result));
    }

    // True when there is no plan, no task, or every task is already expired relative to the start date
    private boolean getIsAllExpire() {
        if (planModel == null) {
            return true;
        }

        boolean isAllExpire = true;
        List<TaskBean> taskList = planModel.getTaskList();

        if (taskList == null || taskList.size() == 0) {
            return isAllExpire;
        } else {
            Date currentDate = DateUtils.toDate(planModel.getPlanStartTime());
            for (TaskBean bean : planModel.getTaskList()) {
                // Each task's interval is turned into a day count from its unit type and number,
                // then checked against the same start date. The loop never stops early, and one
                // task that is not expired makes the result false: for example, three tasks with
                // only the second still ahead give false.
                int i = AppUtils.toDaysByUnit(bean.getUnitType(), bean.getIntervalNumber());
                if (!mAdapter.isExpired(currentDate, i)) {
                    isAllExpire = false;
                }
            }
        }
        return isAllExpire;
    }

    /**
     * Order matters here. The header and footer views must exist before refreshData writes into
     * etTemplate_name, mTvBeginName, mTvbeginTime and toggleButton, and the adapter must exist
     * before refreshData passes it the tasks.
     */
    private void init() {
        mLvTask = (XListView) getView().findViewById(R.id.x_list);
        mbtn_confirm = (Button) getView().findViewById(R.id.btn_confirm);
        mbtn_confirm.setOnClickListener(onClickListener);
        // Pull gestures are off, so the list is filled only by refreshData.
        mLvTask.setPullLoadEnable(false);
        mLvTask.setPullRefreshEnable(false);
        initHeaderView();
        initFootView();
        mAdapter = new CreateFlupPlanAdapter(mContext);
        mLvTask.setAdapter(mAdapter);
        refreshData();
        getFlupDes();
    }

    private void initFootView() {
        View footView = LayoutInflater.from(mContext).inflate(R.layout.foot_create_flup_plan, null);
        toggleButton = (ToggleButton) footView.findViewById(R.id.item_switch);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards the switch state to the host activity. refreshData's setChecked calls
                // also reach this listener whenever they change the checked state, so refreshing
                // can call activity.setRemindTime as well.
                if (activity != null) {
                    activity.setRemindTime(isChecked);
                }
            }
        });
        mTvAddFlupDes = (TextView) footView.findViewById(R.id.tv_add_flup_des);
        mLvTask.addFooterView(footView, null, false);
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_create_flup_plan, null);
        etTemplate_name = (EditText) headerView.findViewById(R.id.et_template_name);
        // The plan name is shown here but cannot be edited.
        etTemplate_name.setEnabled(false);
        View view = headerView.findViewById(R.id.ll_select_date);
        view.setOnClickListener(selectDateListener);
        View tv_count = headerView.findViewById(R.id.tv_count);
        tv_count.setVisibility(View.GONE);
        mTvbeginTime = (TextView) headerView.findViewById(R.id.tv_begin_time);
        mTvBeginName = (TextView) headerView.findViewById(R.id.tv_begin_type);
        mTvBeginName.setTextColor(mContext.getResources().getColor(R.color.flup_header_text_color));
        mLvTask.addHeaderView(headerView, null, false);
    }

    private void setButtonEnable() {
        // Confirm is disabled whenever getIsAllExpire is true, which includes having no plan or no
        // tasks.
        if (getIsAllExpire()) {
            mbtn_confirm.setEnabled(false);
        } else {
            mbtn_confirm.setEnabled(true);
        }
    }

    private void setCurrentDate(Date currentDate) {
        // Date.getTime() is in milliseconds while the plan stores seconds. For example,
        // 1,600,000,000,000 ms becomes 1,600,000,000, and integer division drops any millisecond
        // remainder.
        long dateInSeconds = currentDate.getTime() / 1000;
        // The choice is written to the activity's model, not to planModel, and refreshData then
        // re-reads it. With no activity or no model, the picked date is dropped.
        if (activity != null && activity.getPlanModel() != null) {
            activity.getPlanModel().setPlanStartTime(dateInSeconds);
            refreshData();
        }
    }


    private void showWheelDateDialog() {
        // No dialog opens before refreshData has found a plan model.
        if (planModel == null) {
            return;
        }
        WheelDateDialog mDateDlg = new WheelDateDialog(mContext);
        // The dialog opens on the plan's current start date.
        mDateDlg.setCurrentSelectDate(DateUtils.toDate(planModel.getPlanStartTime()));
        mDateDlg.setmCallBack(new WheelDateDialog.IReceiveCallBack() {
            @Override
            public void receive(Date currentDate) {
                setCurrentDate(currentDate);
            }
        });
        mDateDlg.show();
    }


    public void refreshData() {
        // activity is assigned only when the host is a PreviewFlupPlanActivity; otherwise it keeps
        // its earlier value.
        if (getActivity() instanceof PreviewFlupPlanActivity) {
            activity = (PreviewFlupPlanActivity) getActivity();
        }
        planModel = activity.getPlanModel();
        // Without a model nothing is shown or changed, and the confirm button keeps its current
        // state.
        if (planModel == null) {
            return;
        }
        long remindTime = planModel.getRemindTime();
        // A remind time of 0 turns the switch off; any other value turns it on.
        if (remindTime == 0) {
            toggleButton.setChecked(false);
        } else {
            toggleButton.setChecked(true);
        }

        etTemplate_name.setText(planModel.getName());
        BeginDateType beginDateType = planModel.getBeginDateType();
        // Begin type is optional; when it is absent, the label and the adapter keep their previous
        // title.
        if (beginDateType != null) {
            mTvBeginName.setText(beginDateType.getTitle());
            mAdapter.setBeginType(beginDateType.getTitle());
        }
        // The start time is stored in seconds and formatted as year, month and day.
        mTvbeginTime.setText(DateUtils.formatSecondsAsDate(planModel.getPlanStartTime(), "yyyy年MM月dd日"));
        // The start time and begin type reach the adapter before updateData hands it the tasks.
        // setButtonEnable runs last because its expiry check uses both the adapter and the model
        // just read.
        mAdapter.setStartTime(planModel.getPlanStartTime());
        mAdapter.updateData(planModel.getTaskList());
        setButtonEnable();
    }
}
