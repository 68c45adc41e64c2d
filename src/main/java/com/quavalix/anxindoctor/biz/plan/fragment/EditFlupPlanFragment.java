/*
 * Edits a follow-up plan taken from its PreviewFlupPlanActivity host. refreshData reads the host's
 * plan model into a list header (name, start type, start date) and a task list adapter. As the
 * user edits, the name and start time are written into planModel, and setUpdateTemplate hands the
 * adapter's tasks and the start type back to the host. Listeners for the keyboard, scrolling, name
 * focus and the date picker collapse any expanded task editor in the adapter, and redraw only when
 * the adapter reports a change. isHasTask checks the name and tasks before the host proceeds.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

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
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.plan.PreviewFlupPlanActivity;
import com.quavalix.anxindoctor.biz.plan.adapter.TemplateEditListAdapter;
import com.quavalix.anxindoctor.dialog.WheelDateDialog;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.widgets.XListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.Date;
import java.util.List;

/**
 * 编辑模板的fragment
 */
public class EditFlupPlanFragment extends BaseFragment {

    /**
     * The header holds the name and date inputs, and the footer holds the add-task button, so
     * adapter rows sit between them.
     */
    private XListView mLvTask;
    private TemplateEditListAdapter mAdapter;
    private TextView mTvCount;
    private TextView mTvBeginName;
    private TextView mTvbeginTime;
    private KeyboardLayout contentView;
    /**
     * Assigned in refreshData only when the host is a PreviewFlupPlanActivity; setUpdateTemplate
     * does nothing while this is null.
     */
    private PreviewFlupPlanActivity activity = null;
    /**
     * Read from the host in refreshData; the name watcher, the date picker and the add-task button
     * write into it.
     */
    private FlupPlanModel planModel = null;
    private BeginDateType beginDataType = null;
    private EditText etTemplate_name;
    /**
     * Maximum title length. The counter shows "n/20", turns red above 20, and isHasTask rejects a
     * longer name.
     */
    private int textCount = 20;

    /**
     * Must be non-null by the time initData calls getTemplateContent.
     */
    @Autowired
    PlanCmdService planCmdService;

    @Override
    protected void updateUI() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the fragment
        // framework adds the view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_edit_flup_plan, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because refreshData, called from initData, writes into the
        // header views that initHeaderView creates.
        initView();
        initData();
    }


    /**
     * Given to the adapter so that tapping a row's editor moves focus out of the name field,
     * keeping only one input focused.
     */
    View.OnClickListener onEditTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (etTemplate_name.hasFocus()) {
                etTemplate_name.clearFocus();
                etTemplate_name.getParent().requestChildFocus(etTemplate_name, mTvCount);
            }

        }
    };

    /**
     * When the name field gains focus, any expanded task editor is collapsed. The list is redrawn
     * only if the collapse changed something.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (mAdapter.closeExpandEditText()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Collapses editing and appends a new task, then points the model's task list at the adapter
     * data so the new task is included.
     */
    View.OnClickListener add_taskListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAdapter.closeExpandEditText();
            mAdapter.createTask();
            planModel.setTaskList(mAdapter.getData());
        }
    };

    View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Collapses an open task editor before the dialog appears, so the list redraws without
            // it.
            if (mAdapter.closeExpandEditText()) {
                mAdapter.notifyDataSetChanged();
            }

            showWheelDateDialog();
        }

    };

    private void initData() {
        // The adapter must exist before refreshData, which passes it the begin type and task list.
        mAdapter = new TemplateEditListAdapter(mContext);
        mLvTask.setAdapter(mAdapter);
        mAdapter.setOnEditTextClick(onEditTextClick);
        refreshData();
        getTemplateContent();
    }

    private void getTemplateContent() {
        // Template content arrives through a callback, after refreshData has already filled the
        // list.
        planCmdService.getTemplateContent((throwable, data) -> {
            onTemplateContentLoaded(throwable, data);
        });
    }

    /**
     * On error the adapter keeps its current template content and no message is shown.
     */
    private void onTemplateContentLoaded(Throwable error, List data) {
        if (error == null) {
            mAdapter.setmConentBean(data);
        }
    }

    private void initFootView() {
        View footView = LayoutInflater.from(mContext).inflate(R.layout.foot_template_edit, null);
        // The delete button in the footer is hidden; this screen only adds tasks.
        footView.findViewById(R.id.ll_delete_btn).setVisibility(View.GONE);
        footView.findViewById(R.id.ll_add_task).setOnClickListener(add_taskListener);
        // The footer is not selectable, so taps on it do not count as item clicks.
        mLvTask.addFooterView(footView, null, false);
    }

    private void initHeaderView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_create_flup_plan, null);
        etTemplate_name = (EditText) headView.findViewById(R.id.et_template_name);
        etTemplate_name.addTextChangedListener(defaultListener);
        etTemplate_name.setOnFocusChangeListener(onFocusChangeListener);
        headView.findViewById(R.id.ll_select_date).setOnClickListener(selectDateListener);
        mTvCount = (TextView) headView.findViewById(R.id.tv_count);
        mTvbeginTime = (TextView) headView.findViewById(R.id.tv_begin_time);
        mTvBeginName = (TextView) headView.findViewById(R.id.tv_begin_type);
        mTvBeginName.setTextColor(mContext.getResources().getColor(R.color.flup_header_text_color));

        // The header takes list position 0, so adapter rows start at position 1.
        mLvTask.addHeaderView(headView, null, false);
        etTemplate_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 500 ms the soft input is toggled only if the keyboard listener has not
                // marked it open, so a tap that already raised the keyboard does not close it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isKeyboardOpen) {
                            KeyboardUtils.toggleSoftInput(defaultCallback.getBaseActivity());
                        }
                    }
                }, 500);
            }
        });
    }

    private void initView() {
        contentView = (KeyboardLayout) getView().findViewById(R.id.content_view);
        mLvTask = (XListView) getView().findViewById(R.id.x_list);
        // Pull-to-refresh and load-more are both off, because the list only edits data already
        // held.
        mLvTask.setPullLoadEnable(false);
        mLvTask.setPullRefreshEnable(false);
        mLvTask.setOnScrollListener(onScrollListener);
        // Lets the EditTexts inside rows take focus instead of the row itself.
        mLvTask.setItemsCanFocus(true);
        initHeaderView();
        initFootView();
        contentView.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Hide clears both keyboard flags and collapses editing. Show only sets the flags.
                // Any other state is only logged.
                if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                    isKeyboardOpen = false;
                    mAdapter.setKeyboardOpen(false);
                    if (mAdapter.closeExpandEditText()) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                        isKeyboardOpen = true;
                        mAdapter.setKeyboardOpen(true);
                    }
                }

                Logger.warn(TAG, "state:" + state);
            }
        });

    }


    private void setCurrentDate(Date date) {
        // Stored in seconds, and the milliseconds are dropped by integer division, e.g. 1500123 ms
        // becomes 1500 s.
        long time = date.getTime() / 1000;
        planModel.setPlanStartTime(time);
        mTvbeginTime.setText(DateUtils.formatSecondsAsDate(time, "yyyy年MM月dd日"));
    }

    /**
     * Updated only by the keyboard state listener; the name field's click handler reads it.
     */
    private boolean isKeyboardOpen;

    private void showWheelDateDialog() {

        WheelDateDialog mDateDialog = new WheelDateDialog(mContext);
        // Preselects the current start time, which is held in seconds, as setCurrentDate stores
        // it.
        mDateDialog.setCurrentSelectDate(DateUtils.toDate(planModel.getPlanStartTime()));
        mDateDialog.setmCallBack(new WheelDateDialog.IReceiveCallBack() {
            @Override
            public void receive(Date date) {
                setCurrentDate(date);
            }
        });
        mDateDialog.show();
    }

    /**
     * Every change is measured after trimming, e.g. "  abc " counts as 3 and shows "3/20". The
     * trimmed text is stored as the plan name once planModel is loaded.
     */
    SimpleTextWatcher defaultListener = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() > textCount) {
                mTvCount.setTextColor(mContext.getResources().getColor(R.color.red_text));
            } else {
                mTvCount.setTextColor(mContext.getResources().getColor(R.color.black_min));
            }
            if (planModel != null) {
                planModel.setName(s.toString().trim());
            }
            mTvCount.setText(s.toString().trim().length() + "/" + textCount);
        }
    };


    /**
     * Lets the host collapse task editing; it is a no-op before initData has created the adapter.
     */
    public void closeExpandEditText() {
        if (mAdapter != null && mAdapter.closeExpandEditText()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //为0 提示无任务 没有数据可以更新

    public boolean isHasTask() {
        if (TextUtils.isEmpty(planModel.getName())) {
            ToastUtils.showToastInContext(mContext, "请输入随访计划名称");
            return false;
        }
        if (planModel.getName().length() > textCount) {
            ToastUtils.showToastInContext(mContext, "标题超过字数限制");
            return false;
        }

        // Returns true only when the adapter's task list is non-null and non-empty.
        List<TaskBean> data = mAdapter.getTaskListData();
        if (data == null || data.size() <= 0) {
            ToastUtils.showToastInContext(mContext, "请添加随访内容");
            return false;
        } else {
            return true;
        }
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The host activity is needed to hide the keyboard, so the check is skipped once the
            // fragment is detached.
            if (isAdded()) {
                // Only a finger-driven scroll hides the keyboard and collapses editing; flings and
                // idle states do nothing.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    defaultCallback.getBaseActivity().hideInputMethod();
                    if (mAdapter.closeExpandEditText()) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public void refreshData() {

        // If the host is another activity, activity stays as it was and the next line reads the
        // model from it.
        if (getActivity() instanceof PreviewFlupPlanActivity) {
            activity = (PreviewFlupPlanActivity) getActivity();
        }
        planModel = activity.getPlanModel();
        // With no model, the header and list keep whatever they showed before.
        if (planModel == null) {
            return;
        }
        // setText fires defaultListener, which stores the trimmed name back into planModel.
        etTemplate_name.setText(planModel.getName());
        // Counts the stored name's length without trimming.
        mTvCount.setText(planModel.getName().length() + "/" + textCount);
        beginDataType = planModel.getBeginDateType();
        if (beginDataType != null) {
            mTvBeginName.setText(beginDataType.getTitle());
            // The adapter gets the begin type only when the model has one.
            mAdapter.setmBeginDateType(beginDataType);
        }
        mTvbeginTime.setText(DateUtils.formatSecondsAsDate(planModel.getPlanStartTime(), "yyyy年MM月dd日"));
        mAdapter.updateData(planModel.getTaskList());
    }

    /**
     * Writes back only when the adapter has at least one task; an empty list leaves the host's
     * model untouched.
     */
    public void setUpdateTemplate() {
        if (activity != null && planModel != null) {
            List<TaskBean> taskListData = mAdapter.getTaskListData();
            if (taskListData != null && taskListData.size() > 0) {
                mAdapter.updateData(taskListData);
                planModel.setTaskList(taskListData);
                // beginDataType is the value read in refreshData, because nothing in this fragment
                // changes it.
                planModel.setBeginDateType(beginDataType);
                activity.setPlanModel(planModel);
            }
        }


    }


}
