/*
 * Edits a follow-up plan that the hosting CreateFlupPlanActivity supplies, in a list whose header
 * holds the name, start date and begin type, and whose footer holds an add-task button. The plan's
 * tasks are shown through a TemplateTaskAdapter. On activity creation the views are built first;
 * then the adapter is attached, the plan is read from the activity and shown, and task content
 * options are fetched from the server. Keyboard hiding, a scroll drag, focus on the title and a
 * date tap each close the row being edited, and the list redraws only when clearEditingState
 * returns true. Name, start date and task edits are written straight into the shared
 * FlupPlanModel. savePlan hands the model back to the activity, and validate checks the name and
 * the tasks.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.TaskListRequest;
import com.quavalix.anxindoctor.dialog.SelectDateDialog;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher2;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.Date;
import java.util.List;

/**
 * 编辑随访计划
 */
public class EditFlupPlanFragment extends BaseFragment {
    /**
     * Host activity that provides the plan in showPlan and receives it again in savePlan; assigned
     * only when the host is a CreateFlupPlanActivity.
     */
    private CreateFlupPlanActivity createActivity = null;

    private KeyboardLayout keyboardLayout;
    private XListView listView;
    private EditText nameEdit;
    private TextView countView;
    private TextView beginTimeView;
    private TextView beginTypeView;

    /**
     * Updated from the KeyboardLayout callback; the name field's click handler reads it to avoid
     * asking for the keyboard when it is already up.
     */
    private boolean keyboardShown;

    private FlupPlanModel flupPlan = null;

    private BeginDateType beginDateType = null;
    /**
     * Limit on the trimmed name length; it drives the counter text, the counter colour and the
     * check in validate.
     */
    private int nameMaxLength = 20;
    private TemplateTaskAdapter taskAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_edit_flup_plan, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because showPlan in initList writes into header views that
        // initHeader creates.
        initViews();
        initList();
    }

    private void initViews() {
        keyboardLayout = (KeyboardLayout) getView().findViewById(R.id.content_view);

        listView = (XListView) getView().findViewById(R.id.x_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(scrollListener);
        // Lets the EditTexts inside task rows take focus instead of the row itself.
        listView.setItemsCanFocus(true);
        // The header and footer are added here, before initList calls setAdapter, which older
        // ListView versions require.
        initHeader();
        initFooter();

        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                // -2：键盘隐藏，-3：键盘弹出
                if (state == -2) {
                    keyboardShown = false;
                    taskAdapter.setKeyboardShown(false);
                    // When the keyboard hides, the row being edited is closed as well.
                    if (taskAdapter.clearEditingState()) {
                        taskAdapter.notifyDataSetChanged();
                    }
                } else if (state == -3) {
                    keyboardShown = true;
                    taskAdapter.setKeyboardShown(true);
                }
                LogUtils.e(tag, "state:" + state);
            }
        });
    }

    private void initList() {
        taskAdapter = new TemplateTaskAdapter(activity);
        listView.setAdapter(taskAdapter);
        // The adapter calls this listener to pull focus away from the title field.
        taskAdapter.setFocusClearListener(nameClickListener);
        showPlan();
        loadTemplateTasks();
    }

    /**
     * 清除标题输入框的焦点
     */
    View.OnClickListener nameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (nameEdit.hasFocus()) {
                nameEdit.clearFocus();
                nameEdit.getParent().requestChildFocus(nameEdit, countView);
            }
        }
    };

    /**
     * 标题头获得焦点和失去焦点
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters: the open task row is closed so that the title and a row
            // are never edited at the same time.
            if (hasFocus && taskAdapter.clearEditingState()) {
                taskAdapter.notifyDataSetChanged();
            }
        }
    };


    public void showPlan() {
        if (getActivity() instanceof CreateFlupPlanActivity) {
            createActivity = (CreateFlupPlanActivity) getActivity();
        }
        // Every later edit on this screen mutates this same model object.
        flupPlan = createActivity.initConfigDao();
        if (flupPlan != null) {
            // setText fires nameWatcher synchronously, and the watcher stores the trimmed text
            // back into flupPlan. The counter below therefore counts the trimmed name: " ab " is
            // stored as "ab" and shows 2/20.
            nameEdit.setText(flupPlan.getName());
            countView.setText(flupPlan.getName().length() + "/" + nameMaxLength);

            beginDateType = flupPlan.getBeginDateType();
            // A plan without a begin type leaves the type label and the adapter's begin type
            // unchanged.
            if (beginDateType != null) {
                beginTypeView.setText(beginDateType.getTitle());
                taskAdapter.setBeginDateType(beginDateType);
            }
            // The start time is held in seconds, as updateStartDate stores it.
            beginTimeView.setText(DateUtils.format(flupPlan.getPlanStartTime(), "yyyy年MM月dd日"));

            taskAdapter.setData(flupPlan.getTaskList());
        }
    }

    /**
     * Returns early with no message when there is no host or plan, or when the adapter has no
     * valid tasks. Otherwise the list is narrowed to valid tasks only, which also drops the others
     * from the display. The name is not set here because nameWatcher keeps it current.
     */
    public void savePlan() {
        if (createActivity == null || flupPlan == null) {
            return;
        }
        List<TaskBean> taskList = taskAdapter.getValidTasks();
        if (taskList == null || taskList.size() <= 0) {
            return;
        }
        taskAdapter.setData(taskList);
        flupPlan.setTaskList(taskList);
        flupPlan.setBeginDateType(beginDateType);

        createActivity.setPlanModel(flupPlan);
    }

    /**
     * The null check allows the host to call this before initList has created the adapter.
     */
    public void refreshTasks() {
        if (taskAdapter != null && taskAdapter.clearEditingState()) {
            taskAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 验证没有通过时，展示提示语
     */
    public boolean validate() {
        // Needs showPlan to have loaded a plan. The name is the trimmed text stored by
        // nameWatcher, so a name made only of spaces fails here as empty. Only the first failing
        // check shows a toast.
        if (TextUtils.isEmpty(flupPlan.getName())) {
            ToastUtil.show(activity, "请输入随访计划名称");
            return false;
        }
        // With the limit of 20, a 21-character name fails and a 20-character name passes.
        if (flupPlan.getName().length() > nameMaxLength) {
            ToastUtil.show(activity, "标题超过字数限制");
            return false;
        }
        // Uses the same filter as savePlan, so once validate passes, savePlan does not stop at its
        // task check.
        List<TaskBean> taskList = taskAdapter.getValidTasks();
        if (taskList == null || taskList.size() <= 0) {
            ToastUtil.show(activity, "请添加随访内容");
            return false;
        }
        return true;
    }

    /**
     * 初始化头部view
     */
    private void initHeader() {
        View view = LayoutInflater.from(activity).inflate(R.layout.header_create_flup_plan, null);
        nameEdit = (EditText) view.findViewById(R.id.et_template_name);
        nameEdit.addTextChangedListener(nameWatcher);
        nameEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.ll_select_date).setOnClickListener(dateClickListener);
        countView = (TextView) view.findViewById(R.id.tv_count);
        beginTimeView = (TextView) view.findViewById(R.id.tv_begin_time);
        beginTypeView = (TextView) view.findViewById(R.id.tv_begin_type);
        beginTypeView.setTextColor(activity.getResources().getColor(R.color.flup_header_text_color));
        // The header is added as not selectable, so item clicks do not treat it as a task row.
        listView.addHeaderView(view, null, false);
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a 500 ms wait, the soft keyboard is shown only if the KeyboardLayout
                // callback has not already reported it as shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!keyboardShown) {
                            ExpandUtils.showSoftInput((Context) host.get());
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * 初始化尾部view
     */
    private void initFooter() {
        View view = LayoutInflater.from(activity).inflate(R.layout.foot_template_edit, null);
        // This footer layout is shared, and its delete button is hidden here, so the footer only
        // offers adding a task.
        view.findViewById(R.id.ll_delete_btn).setVisibility(View.GONE);
        view.findViewById(R.id.ll_add_task).setOnClickListener(addTaskListener);
        listView.addFooterView(view, null, false);
    }


    /**
     * 添加任务
     */
    View.OnClickListener addTaskListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            taskAdapter.clearEditingState();
            taskAdapter.addTask();
            // Keeps the plan's task list in step with the adapter, unfilled tasks included;
            // savePlan later narrows it to valid tasks.
            flupPlan.setTaskList(taskAdapter.getData());
        }
    };


    /**
     * 选择开始日期
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (taskAdapter.clearEditingState()) {
                taskAdapter.notifyDataSetChanged();
            }
            showDatePicker();
        }
    };

    /**
     * 监听name的输入框
     */
    SimpleTextWatcher2 nameWatcher = new SimpleTextWatcher2() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An over-long name only turns the counter red; the input is not cut, and validate
            // rejects it later.
            if (s.toString().trim().length() > nameMaxLength) {
                countView.setTextColor(activity.getResources().getColor(R.color.red_text));
            } else {
                countView.setTextColor(activity.getResources().getColor(R.color.black_min));
            }
            // flupPlan is null until showPlan loads it, so text typed before then is not stored.
            if (flupPlan != null) {
                flupPlan.setName(s.toString().trim());
            }
            countView.setText(s.toString().trim().length() + "/" + nameMaxLength);
        }
    };


    /**
     * 选择日期如下
     */
    private void showDatePicker() {
        SelectDateDialog datePicker = new SelectDateDialog(activity);
        // The dialog opens on the plan's current start date.
        datePicker.setDate(DateUtils.toDate(flupPlan.getPlanStartTime()));
        datePicker.setOnDateSelectListener(new SelectDateDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                updateStartDate(date);
            }
        });
        datePicker.show();
    }

    private void updateStartDate(Date date) {
        // Converts milliseconds to seconds with integer division, so 1500000000999 ms becomes
        // 1500000000 s and the fraction is dropped.
        long dateInt = date.getTime() / 1000;
        flupPlan.setPlanStartTime(dateInt);
        beginTimeView.setText(DateUtils.format(dateInt, "yyyy年MM月dd日"));
    }

    private void loadTemplateTasks() {
        new TaskListRequest(activity).execute(new ApiRequest.ResultCallback<List<TaskBean.ContentBean>>() {
            @Override
            public void onResult(Throwable error, List<TaskBean.ContentBean> res) {
                // On failure the adapter keeps its previous content options, and no message is
                // shown.
                if (error == null) {
                    taskAdapter.setContentOptions(res);
                }
            }
        });
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when a touch drag starts and isAdded() holds. It hides the keyboard and closes
            // the row being edited.
            if (isAdded() && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                host.get().hideSoftInput();
                if (taskAdapter.clearEditingState()) {
                    taskAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * No fetch is needed here: the plan comes from the host activity and the options come from
     * loadTemplateTasks.
     */
    @Override
    protected void loadData() {

    }
}
