/*
 * Edits a template's plan: its name, its begin-date type and its task list, shown as one list with
 * a header and a footer. onActivityCreated builds the views and adapter, then refreshData fills
 * them from the plan and template held by the host TemplateDetailActivity. It also starts two
 * requests: one for the begin-date types the dialog offers, and one for the task contents the
 * adapter uses. Edits are written straight into the shared plan object, and collectPlan hands that
 * same object back with the adapter's current tasks. The footer offers add-task and, except for
 * type-1 templates, delete.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.dialog.DateTypeDialog;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.BeginDateTypeRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.net.request.TaskListRequest;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * Description : 编辑模板的fragment
 */
public class TemplateEditFragment extends BaseFragment {
    private XListView listView;
    private TemplateTaskAdapter adapter;
    private EditText nameEdit;
    private FlupPlanModel plan = null;
    private TemplateDetailActivity activity = null;
    private TextView countView;
    private DateTypeDialog dateTypeDialog = null;
    private TextView beginTypeView;
    private List<BeginDateType> beginDateTypes;
    private View addTaskView;
    /**
     * Set only by the KeyboardLayout listener in bindListeners. The delayed check in the name
     * field's click handler reads it.
     */
    private boolean keyboardShown;
    private View deleteView;
    private Button deleteButton;
    /**
     * Type-1 templates hide the delete footer. deleteTemplate sends this template's id.
     */
    private FlupTemplate template = null;
    private KeyboardLayout keyboardLayout;
    /**
     * Limits only the counter display and its colour; the text field itself is not capped here.
     * For example, a 21-character trimmed name shows "21/20" in red.
     */
    private int maxNameLength = 20;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_edit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initAdapter, because refreshData inside initAdapter writes
        // into the header and footer views that initViews creates. The two requests then complete
        // asynchronously.
        initViews();
        initAdapter();
        loadDateTypes(false);
        loadTaskList();
    }

    private void initViews() {
        listView = (XListView) getView().findViewById(R.id.x_list);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        keyboardLayout = (KeyboardLayout) getView().findViewById(R.id.content_view);
        initHeader();
        initFooter();
        bindListeners();
    }

    @Override
    protected void loadData() {

    }

    private void initHeader() {
        View header = LayoutInflater.from(hostActivity).inflate(R.layout.header_template_edit, null);
        countView = (TextView) header.findViewById(R.id.tv_count);
        beginTypeView = (TextView) header.findViewById(R.id.tv_begin_type);
        nameEdit = (EditText) header.findViewById(R.id.et_template_name);
        View dateView = header.findViewById(R.id.ll_select_date);
        dateView.setOnClickListener(selectDateListener);
        // Headers must be added before initAdapter calls setAdapter. Passing false makes the
        // header not selectable.
        listView.addHeaderView(header, null, false);
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 500 ms, if the KeyboardLayout listener has not reported the keyboard as
                // shown, the keyboard is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!keyboardShown)
                            ExpandUtils.hideKeyboard((Context) hostActivity);
                    }
                }, 500);
            }
        });
    }

    DateTypeDialog.DateTypeSelectListener dateTypeListener = new DateTypeDialog.DateTypeSelectListener() {
        @Override
        public void onDateTypeSelected(BeginDateType beginDateType) {
            // Keeps the plan, the adapter and the header label in step with the chosen type, then
            // redraws the rows so they reflect the new type.
            plan.setBeginDateType(beginDateType);
            adapter.setBeginDateType(beginDateType);
            beginTypeView.setText(beginDateType.getTitle());
            adapter.notifyDataSetChanged();
        }
    };

    View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows in edit mode are redrawn first, as also happens on name focus, touch scrolling
            // and keyboard hide.
            if (adapter.isEditMode()) {
                adapter.notifyDataSetChanged();
            }
            showDateTypeDialog();
        }
    };

    private void initFooter() {
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.foot_template_edit, null);
        deleteView = footer.findViewById(R.id.ll_delete_btn);
        deleteButton = (Button) footer.findViewById(R.id.btn_delete_template);
        addTaskView = footer.findViewById(R.id.ll_add_task);
        listView.addFooterView(footer, null, false);
    }

    private void initAdapter() {
        adapter = new TemplateTaskAdapter(hostActivity);
        listView.setAdapter(adapter);
        // Lets the adapter's rows invoke nameFocusListener, which takes focus away from the name
        // field.
        adapter.setNameFocusListener(nameFocusListener);
        refreshData();
    }

    public void refreshData() {
        if (getActivity() instanceof TemplateDetailActivity) {
            activity = (TemplateDetailActivity) getActivity();
            plan = activity.initConfigDao();
            template = activity.getTemplate();
        }
        // Type-1 templates cannot be deleted from here. Every other template, including a null
        // one, shows the delete footer, though deleteTemplate does nothing for a null template.
        if (template != null && template.getType() == 1) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (plan != null) {
            nameEdit.setText(plan.getName());
            // The counter uses the untrimmed stored name, while the text watcher counts trimmed
            // text. Setting the text above may already have fired the watcher.
            countView.setText(plan.getName().length() + "/" + maxNameLength);
            BeginDateType beginDateType = plan.getBeginDateType();
            if (beginDateType != null) {
                adapter.setBeginDateType(beginDateType);
                beginTypeView.setText(beginDateType.getTitle());
            }
            adapter.setTasks(plan.getTaskList());
        }
    }

    private void bindListeners() {
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (adapter.isEditMode())
                        adapter.notifyDataSetChanged();
                }
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counting is on trimmed text: "  abc  " gives 3 and shows "3/20". Only a trimmed
                // length above 20 turns the counter red.
                if (s.toString().trim().length() > maxNameLength) {
                    countView.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    countView.setTextColor(getResources().getColor(R.color.template_text_color));
                }
                if (plan != null) {
                    // The plan always receives the trimmed name, so what is saved may differ from
                    // what is shown in the field.
                    plan.setName(s.toString().trim().toString());
                }
                countView.setText(s.toString().trim().length() + "/" + maxNameLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });
        addTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.isEditMode();
                adapter.addTask();
                if (plan != null) {
                    // After each added task, the plan's task list is replaced with the adapter's
                    // list, so collectPlan and the host see the new task.
                    plan.setTaskList(adapter.getTasks());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isAdded()) {
                    return;
                }
                // Only a finger-driven scroll hides the keyboard; fling or idle states are
                // ignored.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    host.getBaseActivity().hideKeyboard();
                    if (adapter.isEditMode()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // -2: keyboard hidden, -3: keyboard shown
                if (state == -2) {
                    keyboardShown = false;
                    adapter.setKeyboardShown(false);
                    if (adapter.isEditMode()) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (state == -3) {
                    keyboardShown = true;
                    adapter.setKeyboardShown(true);
                }
            }
        });
    }

    private void showDeleteConfirm() {
        DialogUtil.showConfirmDialog(hostActivity, "", "删除模板后已编辑内容将全部取消", "取消", "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion starts only when the dialog reports BUTTON_NEGATIVE; any other
                        // button result leaves the template as it is.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            deleteTemplate();
                        }
                    }
                });
    }

    /**
     * Does nothing without a template. On success it shows a toast, sets RESULT_OK on the host and
     * finishes it. On an error, or without a host activity, nothing visible happens.
     */
    private void deleteTemplate() {
        if (template != null) {
            PostRequest request = new PostRequest(hostActivity, "https://mobile.api.example/home/accompany/templateDel");
            request.addParam("templateId", template.getTemplateId());
            request.execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onResult(Throwable error, String s) {
                    if (error == null && activity != null) {
                        ToastUtil.showToast(hostActivity, "删除成功");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Caches the fetched types in the field. With showDialog true, the dialog opens once loading
     * completes. If the request fails, the cache stays null, so the next date click requests
     * again.
     */
    private void loadDateTypes(final boolean showDialog) {
        BeginDateTypeRequest request = new BeginDateTypeRequest(hostActivity);
        request.execute(new ApiRequest.ResultCallback<List<BeginDateType>>() {
            @Override
            public void onResult(Throwable error, List<BeginDateType> beginDateTypes) {
                if (error == null) {
                    TemplateEditFragment.this.beginDateTypes = beginDateTypes;
                    if (showDialog) {
                        showDateTypeDialog();
                    }
                }
            }
        });
    }

    /**
     * On success the task contents are handed to the adapter. On failure nothing is set and no
     * retry is made.
     */
    private void loadTaskList() {
        TaskListRequest request = new TaskListRequest(hostActivity);
        request.execute(new ApiRequest.ResultCallback<List<TaskBean.ContentBean>>() {
            @Override
            public void onResult(Throwable error, List<TaskBean.ContentBean> contentBeans) {
                if (error == null) {
                    adapter.setTaskContents(contentBeans);
                }
            }
        });
    }

    /**
     * Returns null if no plan was obtained. Otherwise it stores the adapter's task list in the
     * plan and returns the same plan object, not a copy.
     */
    public FlupPlanModel collectPlan() {
        if (plan == null) {
            return null;
        }
        plan.setTaskList(adapter.getTaskList());
        return plan;
    }

    View.OnClickListener nameFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only while the name field holds focus, so clicks from rows leave focus alone
            // otherwise.
            if (nameEdit.hasFocus()) {
                nameEdit.clearFocus();
                nameEdit.getParent().requestChildFocus(nameEdit, countView);
            }
        }
    };

    /**
     * If the types are not loaded yet, this reloads them and calls itself again on success. The
     * dialog is built once, so later loads do not change its type list. Each time it opens, it
     * preselects the plan's current type title when there is one.
     */
    private void showDateTypeDialog() {
        if (beginDateTypes == null) {
            loadDateTypes(true);
            return;
        }
        if (dateTypeDialog == null) {
            dateTypeDialog = new DateTypeDialog(hostActivity);
            dateTypeDialog.setDateTypes(beginDateTypes);
            dateTypeDialog.setSelectListener(dateTypeListener);
        }
        if (plan != null && plan.getBeginDateType() != null) {
            dateTypeDialog.setSelectedTitle(plan.getBeginDateType().getTitle());
        }
        dateTypeDialog.show();
    }
}
