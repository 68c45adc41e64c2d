/*
 * Edits a follow-up template. A list header holds the name field with a character counter and the
 * begin-date type picker, the rows are task entries from TemplateEditListAdapter, and a footer
 * offers add-task and delete-template actions. refreshData reads the template data from the host
 * TemplateDetailActivity, and edits are written into the stored FlupPlanModel, which
 * getFlupTemplate returns together with the adapter's tasks. Begin-date types and template content
 * are loaded through planCmdService, and keyboard, scroll and focus events collapse the adapter's
 * expanded text editor.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import android.app.Activity;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.plan.TemplateDetailActivity;
import com.quavalix.anxindoctor.biz.plan.adapter.TemplateEditListAdapter;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.SelectTaskDateTypeDialog;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class TemplateEditFragment extends BaseFragment {
    /**
     * Edits are written into this model: the name on each keystroke, the begin type on selection,
     * and the tasks when one is added and in getFlupTemplate.
     */
    private FlupPlanModel detail;
    private TemplateDetailActivity activity = null;
    private EditText mEtTemplateName;
    private XListView mLv_TaskList;
    private TemplateEditListAdapter mAdapter;
    private Button mBtn_delete_template;
    private TextView mTvCount, mTvBeginType;
    private View ll_add_task, mll_btn_delete;
    private SelectTaskDateTypeDialog dateTypeDialog = null;
    private FlupTemplate template;
    /**
     * Used only for the counter text and colour. The code does not cut longer input but turns the
     * counter red.
     */
    private int textCount = 20;
    /**
     * Null until the begin-type request succeeds. While it is null, showSelectDateDialog fetches
     * it again.
     */
    private List<BeginDateType> beginDateTypeList;// 开始日期的类型
    private KeyboardLayout keyboardLayout;
    /**
     * Follows the soft keyboard state reported by keyboardLayout. The name field's click handler
     * reads it so it does not toggle an already open keyboard.
     */
    private boolean isKeyboardOpen;

    @Autowired
    PlanCmdService planCmdService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_edit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView adds the header and footer and wires the listeners before initData calls
        // setAdapter. The listeners only use mAdapter when events fire, after initData has created
        // it.
        initView();
        initData();
        // Preloads the begin types without a dialog, so a later picker tap can open immediately.
        getBeginTypeDate(false);
        getTemplateContent();
    }

    @Override
    protected void updateUI() {

    }


    /**
     * 获取开始日期的类型
     */
    private void getBeginTypeDate(boolean showDialog) {
        // showDialog is passed into the callback, so a fetch started by a picker tap opens the
        // dialog once the types arrive.
        planCmdService.getTemplateBeginType((throwable, result) -> onBeginTypeLoaded(showDialog, throwable, result));
    }

    private void onBeginTypeLoaded(boolean show, Throwable throwable, List result) {
        // A failed fetch leaves the list null, so the next picker tap retries.
        if (throwable == null) {
            beginDateTypeList = result;
            if (show) {
                showSelectDateDialog();
            }
        }
    }


    private void getTemplateContent() {
        planCmdService.getTemplateContent((throwable, result) -> onContentLoaded(throwable, result));
    }

    private void onContentLoaded(Throwable throwable, List result) {
        if (throwable == null) {
            // Content reaches the adapter only on success. A failure is silent.
            mAdapter.setmConentBean(result);
        }
    }

    private void initData() {
        mAdapter = new TemplateEditListAdapter(mContext);
        mLv_TaskList.setAdapter(mAdapter);
        mAdapter.setOnEditTextClick(onEditTextClick);
        refreshData();
    }

    private void initFootView() {
        View footView = LayoutInflater.from(mContext).inflate(R.layout.foot_template_edit, null);
        mll_btn_delete = footView.findViewById(R.id.ll_delete_btn);
        mBtn_delete_template = (Button) footView.findViewById(R.id.btn_delete_template);
        ll_add_task = footView.findViewById(R.id.ll_add_task);
        // Added before setAdapter in initData. Passing false makes the footer non-selectable.
        mLv_TaskList.addFooterView(footView, null, false);
    }

    private void initHeadView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_template_edit, null);
        mTvCount = (TextView) headerView.findViewById(R.id.tv_count);
        mTvBeginType = (TextView) headerView.findViewById(R.id.tv_begin_type);
        mEtTemplateName = (EditText) headerView.findViewById(R.id.et_template_name);
        headerView.findViewById(R.id.ll_select_date).setOnClickListener(selectDateTypeListener);
        mLv_TaskList.addHeaderView(headerView, null, false);

        mEtTemplateName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The 500 ms delay gives the keyboard state listener time to report first. The
                // keyboard is toggled only if it still reads as closed, so a tap does not close an
                // open keyboard.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isKeyboardOpen) {
                            KeyboardUtils.toggleSoftInput(mContext);
                        }
                    }
                }, 500);
            }
        });
    }

    private void initListener() {
        mEtTemplateName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The list is redrawn only when closeExpandEditText returns true.
                    if (mAdapter.closeExpandEditText()) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mEtTemplateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the trimmed text. With a limit of 20, "  abc " shows 3/20, and 21 trimmed
                // characters turn the counter red.
                if (s.toString().trim().length() > textCount) {
                    mTvCount.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    mTvCount.setTextColor(getResources().getColor(R.color.template_text_color));
                }
                if (null != detail) {
                    // Each change stores the trimmed name in detail at once, so getFlupTemplate
                    // does not need to read the field.
                    detail.setName(s.toString().trim().toString());
                }
                mTvCount.setText(s.toString().trim().length() + "/" + textCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtn_delete_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();

            }
        });
        ll_add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses any open row editor before the task is added. The adapter's data is
                // then copied back into detail, so its task list stays in step.
                mAdapter.closeExpandEditText();
                mAdapter.createTask();
                if (detail != null) {
                    detail.setTaskList(mAdapter.getData());
                }
            }
        });

        mLv_TaskList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (!isAdded()) {
                    return;
                }
                // Only a finger-driven scroll hides the keyboard and collapses the row editor.
                // Flings and the idle state are ignored.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    defaultCallback.getHostActivity().hideInputMethod();
                    // 关闭文本输入框
                    if (mAdapter.closeExpandEditText()) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Hiding the keyboard also collapses the row editor, so no edit box stays expanded
                // without a keyboard.
                if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                    isKeyboardOpen = false;
                    mAdapter.setKeyboardOpen(isKeyboardOpen);
                    // 收起输入框
                    if (mAdapter.closeExpandEditText()) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                    isKeyboardOpen = true;
                    mAdapter.setKeyboardOpen(isKeyboardOpen);
                }

            }
        });
    }


    private void initView() {
        View view = getView();
        mLv_TaskList = (XListView) view.findViewById(R.id.x_list);
        mLv_TaskList.setPullRefreshEnable(false);
        mLv_TaskList.setPullLoadEnable(false);
        keyboardLayout = (KeyboardLayout) view.findViewById(R.id.content_view);
        initHeadView();
        initFootView();
        initListener();
    }


    /**
     * Receives the type chosen in the date dialog. It stores the type in detail and in the
     * adapter, updates the header title, and redraws the rows.
     */
    SelectTaskDateTypeDialog.IReceiveCallBack receiveCallBack = new SelectTaskDateTypeDialog.IReceiveCallBack() {
        @Override
        public void receive(BeginDateType beanType) {
            detail.setBeginDateType(beanType);
            mAdapter.setmBeginDateType(beanType);
            mTvBeginType.setText(beanType.getTitle());
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 选择开始日期
     */
    View.OnClickListener selectDateTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Collapses any expanded row editor before opening the picker.
            if (mAdapter.closeExpandEditText()) {
                mAdapter.notifyDataSetChanged();
            }
            showSelectDateDialog();
        }
    };

    /**
     * 设置数据
     */
    public void refreshData() {
        // When the host is another type of activity, detail and template keep their earlier
        // values.
        if (getActivity() instanceof TemplateDetailActivity) {
            activity = (TemplateDetailActivity) getActivity();
            detail = activity.getTemplateDetail();
            template = activity.getTemplate();
        }
        // Templates whose type is 1 get no delete button. A null template shows it.
        if (template != null && template.getType() == 1) {
            mll_btn_delete.setVisibility(View.GONE);
        } else {
            mll_btn_delete.setVisibility(View.VISIBLE);
        }
        if (detail == null) {
            return;
        }
        mEtTemplateName.setText(detail.getName());
        // The setText call above has already fired the text watcher, which stored the trimmed name
        // in detail. This length therefore matches the trimmed count, and a null name has become
        // an empty string by this point.
        mTvCount.setText(detail.getName().length() + "/" + textCount);
        BeginDateType beanType = detail.getBeginDateType();
        if (beanType != null) {
            mAdapter.setmBeginDateType(beanType);
            mTvBeginType.setText(beanType.getTitle());
        }
        mAdapter.updateData(detail.getTaskList());
    }

    public FlupPlanModel getFlupTemplate() {
        // Returns null when no detail has been loaded. Otherwise it copies the adapter's task list
        // into detail and returns that same object.
        if (detail == null) return null;
        detail.setTaskList(mAdapter.getTaskListData());
        return detail;
    }


    View.OnClickListener onEditTextClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Acts only when the name field has focus: it clears that focus and then calls
            // requestChildFocus on the field's parent.
            if (mEtTemplateName.hasFocus()) {
                mEtTemplateName.clearFocus();
                mEtTemplateName.getParent().requestChildFocus(mEtTemplateName, mTvCount);
            }

        }
    };

    private void showSelectDateDialog() {
        // With no types loaded, it fetches them with showDialog set to true and returns. The
        // dialog then opens from onBeginTypeLoaded if the fetch succeeds.
        if (beginDateTypeList == null) {
            getBeginTypeDate(true);
            return;
        }
        // The dialog is built once and keeps the type list and callback it was given then. Later
        // calls only update the selected name.
        if (dateTypeDialog == null) {
            dateTypeDialog = new SelectTaskDateTypeDialog(mContext);
            dateTypeDialog.setBeanList(beginDateTypeList);
            dateTypeDialog.setmCallBack(receiveCallBack);
        }
        if (detail != null && detail.getBeginDateType() != null) {
            dateTypeDialog.setSelectName(detail.getBeginDateType().getTitle());
        }
        dateTypeDialog.show();
    }


    private void deleteTemplate() {
        // On success with a host activity, this shows a toast, sets RESULT_OK on the host and
        // finishes it. A failure, or a null activity, does nothing.
        if (template == null) return;
        ApiRequest<String> apiReq = new StringApiRequest(mContext, ApiUrls.ACCOMPANY_TEMPLATE_DEL);
        apiReq.put("templateId", template.getTemplateId());
        apiReq.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (throwable == null) {
                    if (activity != null) {
                        ToastUtils.showToastInContext(mContext, "删除成功");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            }
        });
    }


    private void showDeleteDialog() {
        GlobalDialogUtils.createTwoBtnDialog(mContext, "", "删除模板后已编辑内容将全部取消", "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion runs only for the button this dialog reports as BUTTON_NEGATIVE.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    deleteTemplate();
                }
            }
        });
    }

}
