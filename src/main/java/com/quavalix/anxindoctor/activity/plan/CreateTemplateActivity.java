/*
 * Lets the user build a new follow-up template: a name with a live length counter, a begin-date
 * type chosen from a server-supplied list, and tasks edited through TemplateTaskAdapter. Setup
 * fires two requests. One loads the begin-date types, and its success creates the empty plan and
 * its JSON baseline; the other loads the task content templates fed to the adapter. Keyboard,
 * focus, scroll and header clicks refresh the adapter while it is editing so rows redraw. Saving
 * validates the name and tasks, sends the plan as JSON and finishes with RESULT_OK, and leaving
 * with changes against the baseline asks for confirmation.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.BeginDateTypeRequest;
import com.quavalix.anxindoctor.api.request.SaveTemplateRequest;
import com.quavalix.anxindoctor.api.request.TaskListRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.DateTypeDialog;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher2;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;
import com.taobao.accs.ACCSManager;

import java.util.List;

/**
 * 创建随访计划.
 */

public class CreateTemplateActivity extends BaseActivity {

    private XListView listView;
    private EditText nameEdit;
    private TextView countText;
    private TextView beginTypeText;

    private View addTaskView;
    /**
     * Null until the begin-date types load; saveTemplate and hasChanges both treat null as nothing
     * to save or lose.
     */
    private FlupPlanModel planModel = null;
    private TemplateTaskAdapter taskAdapter;
    /**
     * Null until the types request succeeds; the date-type click paths re-request the list while
     * it is null.
     */
    private List<BeginDateType> beginDateTypes;
    private DateTypeDialog beginTypeDialog;
    private BeginDateType beginDateType;
    private KeyboardLayout keyboardLayout;
    /**
     * JSON baseline taken in initNewPlan and compared against by hasChanges.
     */
    private String originalJson = "";
    /**
     * Name limit in characters, counted on the trimmed text.
     */
    private int maxNameLength = 20;
    /**
     * Tracked from the keyboard layout's state callback; the name field's delayed click handler
     * reads it.
     */
    private boolean keyboardVisible;

    /**
     * 创建
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_create_template);
        initConfigDao();//初始化视图
    }

    /**
     * 初始化视图
     */
    private void initConfigDao() {
        keyboardLayout = (KeyboardLayout) findViewById(R.id.content_view);//获取键盘布局
        titleBar.setup("", "新建模板", "保存", R.drawable.back_icon, 0, 0);//设置标题
        titleBar.setListener(titleBarListener);//标题监听
        listView = (XListView) findViewById(R.id.x_list_view);
        listView.setPullRefreshEnable(false);//禁用下拉刷新
        listView.setPullLoadEnable(false);//禁用上拉加载
        listView.setOnScrollListener(scrollListener);//设置滑动监听
        // Header and footer must be in place before bindListeners, which uses nameEdit and
        // addTaskView, and before createAdapter sets the adapter.
        isNotHomePage();//添加头部视图
        addFooterView();//添加底部视图
        bindListeners();//绑定监听
        createAdapter();//创建适配器
        showDefaultLoading();//显示默认加载
        // The loading indicator is dismissed by the begin-date-type callback; the task template
        // request runs alongside without touching it.
        loadBeginDateTypes();//加载开始时间类型
        loadTaskTemplates();//加载任务内容模板
    }

    /**
     * 添加头部视图
     */
    private void isNotHomePage() {
        View headerView = LayoutInflater.from(selfRef).inflate(R.layout.header_template_edit, null);
        headerView.findViewById(R.id.ll_select_date).setOnClickListener(dateClickListener);//设置布局监听
        countText = (TextView) headerView.findViewById(R.id.tv_count);
        beginTypeText = (TextView) headerView.findViewById(R.id.tv_begin_type);
        nameEdit = (EditText) headerView.findViewById(R.id.et_template_name);
        listView.addHeaderView(headerView, null, false);
    }

    /**
     * 添加尾视图
     */
    private void addFooterView() {
        View footer = LayoutInflater.from(selfRef).inflate(R.layout.foot_template_create, null);//获取底部视图
        addTaskView = footer.findViewById(R.id.ll_add_task);//添加任务按钮
        listView.addFooterView(footer, null, false);//添加尾视图
    }

    /**
     * 创建适配器.
     */
    private void createAdapter() {
        taskAdapter = new TemplateTaskAdapter(selfRef);//创建适配器
        listView.setAdapter(taskAdapter);//设置适配器
        taskAdapter.setFocusListener(focusClickListener);//设置模板任务监听
    }

    /**
     * 绑定监听.
     */
    private void bindListeners() {
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the name while a task row is being edited redraws the rows.
                if (hasFocus && taskAdapter.isEditing()) {
                    taskAdapter.notifyDataSetChanged();
                }
            }
        });

        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 500 ms the keyboard is shown only if the keyboard listener has not yet
                // reported it open; Handler() posts to the looper of the thread running onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!keyboardVisible) {
                            ExpandUtils.showKeyboard(ACCSManager.mContext);
                        }
                    }
                }, 500);
            }
        });

        nameEdit.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString().trim();
                // The counter turns red past the limit but typing is not blocked, e.g. 23 trimmed
                // characters show "23/20" in red, and saveTemplate then rejects the name.
                if (value.length() > maxNameLength) {
                    countText.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    countText.setTextColor(getResources().getColor(R.color.template_text_color));
                }
                // Before initNewPlan has created the plan, the typed name is not stored here;
                // initNewPlan copies the field's text into the plan.
                if (planModel != null) {
                    planModel.setName(value);
                }
                countText.setText(value.length() + "/" + maxNameLength);

            }
        });
        addTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskAdapter.isEditing();
                taskAdapter.addTask();//添加任务
            }
        });
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -2:// 键盘被隐藏掉
                        keyboardVisible = false;
                        taskAdapter.setEditMode(false);//设置编辑模式
                        if (taskAdapter.isEditing()) {
                            taskAdapter.notifyDataSetChanged();
                        }
                        break;
                    case -3:// 系统键盘被打开
                        keyboardVisible = true;
                        taskAdapter.setEditMode(true);//设置编辑模式
                        break;
                }
            }
        });
    }

    /**
     * 保存模板.
     */
    private void saveTemplate() {
        // Nothing to save until initNewPlan has created the plan.
        if (planModel == null) {
            return;
        }
        // Checks run in order: empty name, name over 20 characters, then no tasks; only the first
        // failing one is shown.
        if (TextUtils.isEmpty(planModel.getName())) {// 没有填写标题
            showToast3("请输入模板名称");
        } else if (planModel.getName().length() > maxNameLength) {// 标题过长
            showToast3("标题超过字数限制");
        } else {
            // Tasks are taken from getTaskList here, while hasChanges and initNewPlan use
            // getAllTasks.
            List<TaskBean> list = taskAdapter.getTaskList();//获取任务列表
            if (list == null || list.size() <= 0) {
                showToast3("请添加随访内容");
            } else {
                // The plan's task list is replaced just before serializing, so the saved JSON
                // reflects the adapter's current rows.
                planModel.setTaskList(list);
                showDefaultLoading();
                CallSetUtils.recordEvent("8004");
                String json = JsonUtils.toJson(planModel);//json化
                new SaveTemplateRequest(selfRef, json).execute(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(Throwable error, String result) {
                        if (error == null) {//回调成功
                            showToast3("保存成功");
                            // RESULT_OK tells the caller a template was stored; on error the
                            // screen stays open and only the loading indicator goes away.
                            setResult(RESULT_OK);
                            finish();
                        }
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * 加载开始类型.
     */
    private void loadBeginDateTypes() {
        showDefaultLoading();
        new BeginDateTypeRequest(selfRef).execute(new ApiRequest.ResultCallback<List<BeginDateType>>() {
            @Override
            public void onResult(Throwable error, List<BeginDateType> result) {
                if (error == null) {//回调成功
                    beginDateTypes = result;
                    // Each successful load builds a new plan from scratch; the click paths call
                    // this again only while the type list is still null.
                    initNewPlan();
                }
                dismissLoading();
            }
        });
    }

    /**
     * 初始化新计划
     */
    private void initNewPlan() {
        planModel = new FlupPlanModel();
        // The name is empty when the baseline is taken, so any name copied in afterwards or typed
        // later makes hasChanges report a change.
        planModel.setName("");
        if (beginDateTypes != null && beginDateTypes.size() > 0) {
            // The first server type becomes the default for both plan and adapter; an empty or
            // null list leaves the plan without a begin-date type.
            planModel.setBeginDateType(beginDateTypes.get(0));
            taskAdapter.setBeginDateType(beginDateTypes.get(0));//设置开始类型
        }
        // One blank task is added before the snapshot, so an untouched blank row does not count as
        // a change.
        taskAdapter.addTask();//添加任务
        planModel.setTaskList(taskAdapter.getAllTasks());//设置任务列表
        originalJson = JsonUtils.toJson(planModel);//原始json
        planModel.setName(nameEdit.getText().toString().trim());
    }

    /**
     * 加载任务内容模板
     */
    private void loadTaskTemplates() {
        new TaskListRequest(selfRef).execute(new ApiRequest.ResultCallback<List<TaskBean.ContentBean>>() {
            @Override
            public void onResult(Throwable error, List<TaskBean.ContentBean> result) {
                if (error == null) {//回调成功
                    taskAdapter.setTemplateTasks(result);//添加模板任务
                }
            }
        });
    }

    /**
     * 选择开始类型.
     */
    DateTypeDialog.DateTypeSelectListener beginTypeSelectListener = new DateTypeDialog.DateTypeSelectListener() {

        /**
         * 开始类型已选择
         * @param type 类型
         */
        @Override
        public void onBeginDateTypeSelected(BeginDateType type) {
            // Keeps the selected type in the plan, the adapter and the header text together, then
            // redraws the rows that depend on it.
            beginDateType = type;//设置类型
            taskAdapter.setBeginDateType(beginDateType);//设置开始类型
            planModel.setBeginDateType(beginDateType);
            beginTypeText.setText(beginDateType.getTitle());
            taskAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 显示开始类型对话框
     */
    private void showBeginDateDialog() {
        if (beginDateTypes == null) {
            loadBeginDateTypes();//加载开始时间类型
        } else {
            // The dialog is built once, with the type list loaded at that time, and reused on
            // later clicks.
            if (beginTypeDialog == null) {
                beginTypeDialog = new DateTypeDialog(selfRef);
                beginTypeDialog.setBeginDateTypes(beginDateTypes);//设置开始时间类型
                beginTypeDialog.setSelectListener(beginTypeSelectListener);
            }
            beginTypeDialog.show();
        }
    }

    /**
     * 点击Title
     */
    TitleBar.TitleBarListener titleBarListener = new TitleBar.TitleBarListener() {

        /**
         * TitleBar触发的事件
         * @param titleBar TitleBar
         * @param action   动作
         */
        @Override
        public void onTitleBarClick(View titleBar, TitleBar.TitleBarAction action) {
            if (action == TitleBar.TitleBarAction.RIGHT) {
                saveTemplate();
            }
        }
    };

    /**
     * 选择日期
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (taskAdapter.isEditing()) {// 如果在编辑状态
                taskAdapter.notifyDataSetChanged();//通知适配器刷新
            }
            // A failed earlier load leaves the types null, so clicking retries the request instead
            // of opening the dialog.
            if (beginDateTypes == null) {
                loadBeginDateTypes();//加载开始时间类型
            } else {
                showBeginDateDialog();
            }
        }
    };

    /**
     * 点击焦点
     */
    View.OnClickListener focusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Given to the adapter; when the name field has focus, it drops that focus and asks
            // the parent to treat the counter as the focused child.
            if (nameEdit.hasFocus()) {
                nameEdit.clearFocus();
                nameEdit.getParent().requestChildFocus(nameEdit, countText);
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only finger-driven scrolling hides the keyboard; flings and idle states are ignored.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {// 滑动时隐藏键盘
                hideKeyboard();
                if (taskAdapter.isEditing()) {// 如果在编辑状态
                    taskAdapter.notifyDataSetChanged();//通知适配器刷新
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * 完成动画
     */
    @Override
    public void finishWithAnimation() {
        // Changes are judged against the baseline; with no plan loaded there are no changes.
        if (hasChanges()) {
            DialogUtil.showConfirmDialog(selfRef, "", "是否放弃修改", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the negative button leaves; calling super skips this override, so the
                    // dialog is not shown again.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        CreateTemplateActivity.super.finishWithAnimation();
                    }
                }
            });
        } else {
            super.finishWithAnimation();
        }
    }

    /**
     * 是否有修改
     * @return boolean
     */
    private boolean hasChanges() {
        if (planModel == null) {
            return false;
        }
        // Copies the adapter's tasks into the plan before comparing, so this check also updates
        // planModel's task list.
        planModel.setTaskList(taskAdapter.getAllTasks());//设置任务列表
        String json = JsonUtils.toJson(planModel);//json化
        return !TextUtils.equals(originalJson, json);
    }

}
