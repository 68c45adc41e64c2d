/*
 * This activity edits a new template made of a name, a begin date type and a list of tasks, then
 * submits it. Its header holds the name field, a character counter and a begin-type selector; the
 * adapter shows the task list, and a footer row adds tasks. At start it fetches the begin types
 * and the template content. A successful begin-type fetch builds planModel and records its JSON as
 * the baseline. Leaving the screen compares the current JSON with that baseline and asks for
 * confirmation when they differ. Saving checks the name and task list, sends the model as JSON,
 * and finishes with RESULT_OK.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.plan.adapter.TemplateEditListAdapter;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.SelectTaskDateTypeDialog;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;
import com.taobao.accs.ACCSManager;

import java.util.List;

/**
 * description: 新建模板
 **/

@Route(path = "/plan/view/createTemplate")
public class CreateTemplateActivity extends BaseActivity {


    /**
     * Filled by router injection and used for the begin-type, template-content and create-template
     * requests.
     */
    @Autowired
    PlanCmdService cmdService;


    private XListView mLv_TaskList;
    private View ll_add_task;
    private TextView mTvCount;
    private TextView mTvBeginType;
    private EditText mEtTemplateName;

    private TemplateEditListAdapter mAdapter;
    private List<BeginDateType> beginDateTypeList;
    private BeginDateType beginData;
    private KeyboardLayout keyboardLayout;
    private boolean isKeyboardOpen;
    /**
     * Stays null until the begin types load. While it is null, saving does nothing and leaving the
     * screen never asks for confirmation.
     */
    private FlupPlanModel planModel = null;
    /**
     * Baseline JSON taken in createFlupPlanModel; isChanged compares against it.
     */
    private String jsonPlan = "";

    /**
     * Maximum name length. It drives the counter colour, the "n/20" label and the save-time length
     * check.
     */
    private int textCount = 20;

    /**
     * Only the RIGHT action (the "保存" button set in initView) triggers a save; other title actions
     * are ignored here.
     */
    TitleBar.TitleActionListener titleListener = new TitleBar.TitleActionListener() {
        @Override
        public void doTitleAction(View view, TitleBar.TitleAction action) {
            if (action == TitleBar.TitleAction.RIGHT) {
                saveTemplate();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_create_template);
        initView();
    }

    private void initData() {
        // The adapter needs the list's header and footer already attached, so this runs last in
        // initView.
        mAdapter = new TemplateEditListAdapter(mActivity);
        mLv_TaskList.setAdapter(mAdapter);
        mAdapter.setOnEditTextClick(onEditTextClick);
    }


    private void initFootView() {
        View foot = LayoutInflater.from(mActivity).inflate(R.layout.foot_template_create, null);
        ll_add_task = foot.findViewById(R.id.ll_add_task);
        // The footer is added as not selectable, so only its inner add-task view reacts to clicks.
        mLv_TaskList.addFooterView(foot, null, false);
    }

    private void initHeadView() {
        View head = LayoutInflater.from(mActivity).inflate(R.layout.header_template_edit, null);
        head.findViewById(R.id.ll_select_date).setOnClickListener(selectDateTypeListener);

        mTvCount = (TextView) head.findViewById(R.id.tv_count);
        mTvBeginType = (TextView) head.findViewById(R.id.tv_begin_type);
        mEtTemplateName = (EditText) head.findViewById(R.id.et_template_name);

        mLv_TaskList.addHeaderView(head, null, false);
    }

    private void initListener() {

        // When the name field gains focus, any expanded task editor is collapsed. The list is
        // redrawn only if the adapter reports that it collapsed something.
        mEtTemplateName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mAdapter.closeExpandEditText()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mEtTemplateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 500 ms delay lets the keyboard state listener update isKeyboardOpen first.
                // The keyboard is toggled only if it is still closed, so a click never toggles an
                // already open keyboard shut.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isKeyboardOpen) {
                            return;
                        }
                        KeyboardUtils.toggleSoftInput(ACCSManager.mContext);
                    }
                }, 500);
            }

        });

        mEtTemplateName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted on trimmed text, and that trimmed text becomes the model name.
                // For example, "  abc " counts as 3 and shows "3/20". A 21-character name turns
                // the counter red, but the text is not cut; saving rejects it instead.
                String editable = s.toString().trim();
                int len = editable.length();
                if (len > textCount) {
                    mTvCount.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    mTvCount.setTextColor(getResources().getColor(R.color.template_text_color));
                }
                // Before the begin types load there is no model; createFlupPlanModel later copies
                // the field's text into the name.
                if (planModel != null) {
                    planModel.setName(editable);
                }
                mTvCount.setText(len + "/" + textCount);
            }

        });
        // Collapses any open editor before the adapter appends a new task.
        ll_add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.closeExpandEditText();
                mAdapter.createTask();
            }
        });

        // Keeps the activity and the adapter in agreement about the keyboard. Hiding the keyboard
        // also collapses an expanded editor.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {

                // Other states leave the keyboard flags unchanged.
                switch (state) {
                    case KeyboardLayout.KEYBOARD_STATE_HIDE:
                        isKeyboardOpen = false;
                        mAdapter.setKeyboardOpen(false);
                        if (mAdapter.closeExpandEditText()) {
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case KeyboardLayout.KEYBOARD_STATE_SHOW:
                        isKeyboardOpen = true;
                        mAdapter.setKeyboardOpen(true);
                        break;
                }
            }
        });
    }

    private void initView() {

        keyboardLayout = (KeyboardLayout) findViewById(R.id.content_view);
        titleBar.setHeader("", "新建模板", "保存", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(titleListener);
        mLv_TaskList = (XListView) findViewById(R.id.x_list_view);
        mLv_TaskList.setPullRefreshEnable(false);
        mLv_TaskList.setPullLoadEnable(false);
        mLv_TaskList.setOnScrollListener(onScrollListener);

        // The order matters. The header and footer create mEtTemplateName, mTvCount and
        // ll_add_task, which initListener attaches listeners to, and both are added to the list
        // before initData sets the adapter.
        initHeadView();
        initFootView();
        initListener();
        initData();

        startProgressBar();
        getBeginTypeData();
        getTemplateContent();
    }

    /**
     * On failure nothing is stored and planModel stays null, so selecting a begin type later calls
     * this again. On success it builds the model and baseline. The progress bar is closed whether
     * or not the request succeeded.
     */
    private void getBeginTypeData() {
        startProgressBar();
        cmdService.getTemplateBeginType((e, list) -> {
            if (e == null) {
                beginDateTypeList = list;
                createFlupPlanModel();
            }
            closeProgressBar();
        });
    }

    /**
     * Passes the fetched content to the adapter; on error the adapter keeps what it had.
     */
    private void getTemplateContent() {
        cmdService.getTemplateContent((e, list) -> {
            if (e == null) {
                mAdapter.setmConentBean(list);
            }
        });
    }

    /**
     * The model starts with an empty name, the first begin type if any, and one task from
     * createTask. The snapshot is taken after the task list is set, so the initial task does
     * not count as a change; the field's current text is copied into the name afterwards.
     */
    private void createFlupPlanModel() {
        planModel = new FlupPlanModel();
        planModel.setName("");
        if (beginDateTypeList != null && beginDateTypeList.size() > 0) {
            planModel.setBeginDateType(beginDateTypeList.get(0));
            mAdapter.setmBeginDateType(beginDateTypeList.get(0));
        }
        mAdapter.createTask();
        planModel.setTaskList(mAdapter.getData());
        jsonPlan = JsonParseUtils.toJson(planModel);
        planModel.setName(mEtTemplateName.getText().toString().trim());
    }

    /**
     * The dialog is built once with the list that exists at that moment and reused on every later
     * call. A null list starts a refetch instead of showing anything, so the user has to tap again
     * once it loads.
     */
    private void showSelectDateDialog() {
        if (beginDateTypeList == null) {
            getBeginTypeData();
            return;
        }
        if (dateTypeDialog == null) {
            dateTypeDialog = new SelectTaskDateTypeDialog(mActivity);
            dateTypeDialog.setBeanList(beginDateTypeList);
            dateTypeDialog.setmCallBack(receiveCallBack);
        }
        dateTypeDialog.show();
    }

    private SelectTaskDateTypeDialog dateTypeDialog;

    /**
     * The dialog exists only after beginDateTypeList is set, and that assignment is immediately
     * followed by createFlupPlanModel in the same callback. So planModel is non-null whenever this
     * runs. The choice is applied to the adapter, the model and the header label together.
     */
    SelectTaskDateTypeDialog.IReceiveCallBack receiveCallBack = new SelectTaskDateTypeDialog.IReceiveCallBack() {

        @Override
        public void receive(BeginDateType beanList) {
            beginData = beanList;
            mAdapter.setmBeginDateType(beginData);
            planModel.setBeginDateType(beginData);
            mTvBeginType.setText(beginData.getTitle());
            mAdapter.notifyDataSetChanged();
        }
    };

    View.OnClickListener selectDateTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Collapses any expanded editor first, then either refetches the missing begin types
            // or opens the dialog.
            if (mAdapter.closeExpandEditText()) {
                mAdapter.notifyDataSetChanged();
            }
            if (beginDateTypeList == null) {
                getBeginTypeData();
            } else {
                showSelectDateDialog();
            }
        }
    };

    View.OnClickListener onEditTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When a task's edit text is clicked, the name field loses focus and focus is handed
            // toward the counter view. This keeps the two editors from both holding focus.
            if (mEtTemplateName.hasFocus()) {
                mEtTemplateName.clearFocus();
                mEtTemplateName.getParent().requestChildFocus(mEtTemplateName, mTvCount);
            }
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a finger-driven scroll hides the keyboard and collapses the expanded editor;
            // fling and idle states leave them alone.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {//手指滑动时
                hideInputMethod();
                if (mAdapter.closeExpandEditText()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * When the model differs from the baseline, a two-button dialog asks whether to discard the
     * changes. The screen closes only when the dialog reports BUTTON_NEGATIVE; any other button
     * keeps it open.
     */
    @Override
    public void finishWithAnimation() {
        if (isChanged()) {
            GlobalDialogUtils.createTwoBtnDialog(mActivity, "", "是否放弃修改",
                    "取消", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                CreateTemplateActivity.super.finishWithAnimation();
                            }
                        }
                    });
        } else {
            super.finishWithAnimation();
        }
    }

    private boolean isChanged() {
        // the plan model only exists once the begin types have loaded
        if (planModel == null) {
            return false;
        }

        // Refreshes the model's task list from the adapter, the same source used for the baseline,
        // before serialising. Otherwise task edits would not show up in the comparison.
        planModel.setTaskList(mAdapter.getData());
        String json = JsonParseUtils.toJson(planModel);
        return !TextUtils.equals(jsonPlan, json);

    }

    /**
     * Checks run in this order, each with its own toast: model present, non-empty name, name no
     * longer than textCount, at least one task. The name is the trimmed field text, so a name of
     * spaces only counts as empty.
     */
    private void saveTemplate() {
        if (planModel == null) {
            return;
        }
        if (TextUtils.isEmpty(planModel.getName())) {
            toast("请输入模板名称");
            return;
        }
        if (planModel.getName().length() > textCount) {
            toast("标题超过字数限制");
            return;
        }
        List<TaskBean> list = mAdapter.getTaskListData();
        if (list == null || list.size() <= 0) {
            toast("请添加随访内容");
            return;
        }
        // The saved task list comes from getTaskListData rather than getData, and it replaces the
        // model's list before serialising.
        planModel.setTaskList(list);
        startProgressBar();
        AppUtils.trackEvent("8004");
        String json = JsonParseUtils.toJson(planModel);
        // On success the screen returns RESULT_OK and finishes. On error it stays open with its
        // data intact, and in both cases the progress bar is closed.
        cmdService.createTemplate(json, (e, result) -> {
            if (e == null) {
                toast("保存成功");
                setResult(RESULT_OK);
                finish();
            }
            closeProgressBar();
        });
    }


}
