/*
 * Shows a read-only preview of the follow-up plan owned by CreateFlupPlanActivity, as a list with
 * a header (name, start type, start date) and a footer (reminder switch, description). The
 * fragment keeps no plan of its own. bindPlan re-reads the activity's plan and copies it into the
 * header, footer and task adapter, and it runs on first setup, when the activity rebinds, and
 * after a new start date is picked. The confirm button serializes the plan and saves it, and on
 * success posts events that refresh the patient's plan status and close the host activity.
 */
package com.quavalix.anxindoctor.activity.plan;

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

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.DescriptionRequest;
import com.quavalix.anxindoctor.api.request.SavePlanRequest;
import com.quavalix.anxindoctor.dialog.DateSelectDialog;
import com.quavalix.anxindoctor.event.CloseFlupPlanEvent;
import com.quavalix.anxindoctor.event.PlanStatusEvent;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.Date;

/**
 * 随访计划创建.
 */
public class CreateFlupPlanFragment extends BaseFragment {

    /**
     * Host activity, set by bindPlan when the fragment is attached to a CreateFlupPlanActivity;
     * null before that, which the reminder listener checks.
     */
    private CreateFlupPlanActivity activity2 = null;
    private XListView listView;
    private EditText nameEdit;
    private TextView beginTypeText;
    private TextView beginTimeText;
    private Button confirmButton;
    private ToggleButton remindSwitch;
    private TextView addDescText;
    /**
     * The same object the activity holds, re-read on every bindPlan.
     */
    private FlupPlanModel planModel = null;
    private FlupPlanTaskAdapter taskAdapter;

    /**
     * 显示视图
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View, 返回显示视图
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_create_flup_plan, container, false);
    }

    /**
     * 视图创建后初始化
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListView();//创建listView
    }

    /**
     * 设置listView
     */
    private void setupListView() {
        // Runs from onActivityCreated so getView() is already inflated; header and footer are
        // added before setAdapter, which older ListView versions require.
        listView = (XListView) getView().findViewById(R.id.x_list);
        confirmButton = (Button) getView().findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);//设置按钮点击事件
        // 不需要上拉刷新，下拉刷新
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        addHeaderView();//添加头部视图
        addFooterView();//添加底部视图
        taskAdapter = new FlupPlanTaskAdapter(activity);//创建适配器
        listView.setAdapter(taskAdapter);//设置适配器
        // Binds only after the adapter exists, because bindPlan feeds it the start date and tasks.
        bindPlan();//绑定计划
        loadDescription();//加载随访描述
    }

    /**
     * 绑定计划.
     */
    public void bindPlan() {
        if (getActivity() instanceof CreateFlupPlanActivity) {
            activity2 = (CreateFlupPlanActivity) getActivity();
        }
        // Takes whatever plan the activity currently has, which is null until the template request
        // returns; with null the views keep their current contents.
        planModel = activity2.initConfigDao();//获取计划
        if (planModel != null) {
            // A remind time of 0 means off; setChecked fires the footer listener only when the
            // state changes, and that listener writes remindInterval or 0 back into the plan.
            if (planModel.getRemindTime() == 0) {
                remindSwitch.setChecked(false);//提醒设置关闭
            } else {
                remindSwitch.setChecked(true);//提醒设置启用
            }
            nameEdit.setText(planModel.getName());//设置名称
            BeginDateType type = planModel.getBeginDateType();//获取开始时间类型
            if (type != null) {
                beginTypeText.setText(type.getTitle());//设置开始时间类型
                taskAdapter.setBeginTypeTitle(type.getTitle());//设置初始类型标题
            }
            // planStartTime is in seconds; DateUtils formats it with a year-month-day pattern
            // using Chinese unit characters.
            beginTimeText.setText(DateUtils.format(planModel.getPlanStartTime(), "yyyy年MM月dd日"));//设置开始时间
            taskAdapter.setStartDate(planModel.getPlanStartTime());
            taskAdapter.setTasks(planModel.getTaskList());//设置任务列表
            updateConfirmButton();//更新确认按钮
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
    }

    /**
     * 添加头部视图.
     */
    private void addHeaderView() {
        // Inflated with a null parent; the name field is disabled so the plan name cannot be
        // changed from the preview, and the character counter is hidden.
        View header = LayoutInflater.from(activity).inflate(R.layout.header_create_flup_plan, null);
        nameEdit = (EditText) header.findViewById(R.id.et_template_name);
        nameEdit.setEnabled(false);//编辑框禁用
        header.findViewById(R.id.ll_select_date).setOnClickListener(selectDateListener);//设置布局点击事件
        header.findViewById(R.id.tv_count).setVisibility(View.GONE);//设置计数隐藏
        beginTimeText = (TextView) header.findViewById(R.id.tv_begin_time);
        beginTypeText = (TextView) header.findViewById(R.id.tv_begin_type);//设置开始类型文本
        beginTypeText.setTextColor(activity.getResources().getColor(R.color.flup_header_text_color));//设置字体颜色
        // The header carries no data object and is not selectable.
        listView.addHeaderView(header, null, false);
    }

    /**
     * 添加底部视图.
     */
    private void addFooterView() {
        View footer = LayoutInflater.from(activity).inflate(R.layout.foot_create_flup_plan, null);
        remindSwitch = (ToggleButton) footer.findViewById(R.id.item_switch);//开关
        // Toggling writes through the activity's setRemindEnabled into the shared plan, which
        // submitPlan later serializes.
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (activity2 != null) {
                    activity2.setRemindEnabled(isChecked);
                }
            }
        });

        addDescText = (TextView) footer.findViewById(R.id.tv_add_flup_des);
        listView.addFooterView(footer, null, false);
    }

    /**
     * 提交计划.
     */
    private void submitPlan() {
        // Serializes the shared plan as it stands, including any reminder and start-date changes
        // made on this screen.
        showDefaultProgress();
        CallSetUtils.recordEvent("8003");
        String planJson = JsonUtils.toJson(planModel);
        new SavePlanRequest(activity, planJson).execute(new ApiRequest.ResultCallback() {
            @Override
            public void onResult(Throwable error, Object result) {
                if (error == null) {//回调成功
                    ToastUtil.show(activity, "设置成功");
                    // The status event carries the patient id, and the close event makes
                    // CreateFlupPlanActivity finish; on error no events are posted and only the
                    // progress indicator is hidden.
                    eventBus.post(new PlanStatusEvent(planModel.getPid()));
                    eventBus.post(new CloseFlupPlanEvent());
                }
                hideProgress();
            }
        });
    }

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//点击事件
            submitPlan();
        }
    };


    /**
     * 选择日期.
     */
    private void showDatePicker() {
        //选择日期
        if (planModel == null) {
            // With no plan loaded there is no start date to seed the picker, so the click is
            // ignored.
            return;
        }
        DateSelectDialog datePicker = new DateSelectDialog(activity);
        // Seeds the dialog with the current start time, converted from seconds by
        // DateUtils.toDate.
        datePicker.setDate(DateUtils.toDate(planModel.getPlanStartTime()));
        datePicker.setListener(new DateSelectDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) { // 选择日期

                // Delegates to the outer method of the same name; the qualified call avoids
                // recursing into this anonymous method.
                CreateFlupPlanFragment.this.onDateSelected(date);
            }
        });
        datePicker.show();
    }

    /**
     * 日期已选择.
     *
     * @param date the date
     */
    private void onDateSelected(Date date) {
        // Converts milliseconds to whole seconds by truncating division, e.g. 90,500 ms becomes
        // 90.
        long epoch = date.getTime() / 1000;
        if (activity2 != null && activity2.initConfigDao() != null) {
            // Writes into the activity's plan and then rebinds, which refreshes the date text, the
            // adapter's start date and the confirm button.
            activity2.initConfigDao().setPlanStartTime(epoch);
            bindPlan();
        }
    }

    View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//点击事件
            showDatePicker();
        }
    };

    /**
     * 更新确认按钮.
     */
    private void updateConfirmButton() {
        if (areAllTasksValid()) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * 加载随访描述.
     */
    private void loadDescription() {
        // On failure the description text is left unchanged.
        new DescriptionRequest(activity, 1).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                if (error == null) {//回调成功
                    addDescText.setText(result);//设置新增描述
                }
            }
        });
    }

    /**
     * 所有任务都有效
     * @return boolean
     */
    private boolean areAllTasksValid() {
        // Starts true, so a null or empty task list counts as valid; any one invalid task makes it
        // false, and the loop still checks every task.
        boolean valid = true;
        if (planModel != null && planModel.getTaskList() != null && planModel.getTaskList().size() != 0) {
            Date date = DateUtils.toDate(planModel.getPlanStartTime());
            for (TaskBean bean : planModel.getTaskList()) {
                // Each task's interval, given as a unit type and a count, is turned into a day
                // offset from the start date before the adapter checks it.
                int daysAfterStart = CallSetUtils.toIntervalDays(bean.getUnitType(), bean.getIntervalNumber());
                if (!taskAdapter.isValidForDate(date, daysAfterStart)) {
                    valid = false;
                }
            }
        }
        return valid;
    }
}
