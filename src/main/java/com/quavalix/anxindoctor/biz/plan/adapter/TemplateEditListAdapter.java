/*
 * Drives an editable list of tasks for a template. Each row shows the offset from the begin type,
 * lets the user pick a time through SelectTaskTimeDialog, add one content entry through
 * SelectTaskContentDialog, type its text inline or delete it, and remove the row. At most one
 * row's edit field is open: mSparseArray records its position, expandEditText and
 * closeExpandEditText change it, and getView reads it when binding. The overridden
 * notifyDataSetChanged refocuses that open field after a short delay. createTask appends a row
 * whose day offset does not clash with existing rows, and getTaskListData returns only rows with
 * written content.
 */
package com.quavalix.anxindoctor.biz.plan.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.dialog.SelectTaskContentDialog;
import com.quavalix.anxindoctor.dialog.SelectTaskTimeDialog;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.TaskBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplateEditListAdapter extends MyBaseAdapter<TaskBean> {
    /**
     * Edit field most recently opened by showEditText; the delayed refocus in notifyDataSetChanged
     * acts on it.
     */
    private EditText editText;

    /**
     * Only changed through setKeyboardOpen, so it reflects what the caller reports; a false value
     * makes the delayed refocus toggle the soft keyboard.
     */
    private boolean isKeyboardOpen;

    /**
     * Invoked with a null view just before a row's content text opens into its edit field.
     */
    private View.OnClickListener onEditTextClick;

    private BeginDateType mBeginDateType = null;         //模板开始时间
    private List<TaskBean.ContentBean> mConentBeans = null;   //任务内容类型

    /**
     * Keyed by list position; a true value marks the row whose edit field is open, and absent keys
     * count as false.
     */
    private SparseArray<Boolean> mSparseArray = new SparseArray<>(); //判断文本框是否展示的集合

    /**
     * createTask refuses to add once getCount reaches this value.
     */
    private int TaskCount = 52;   //设置最大的任务个数,超过不能添加

    /**
     * Length at which the counter under the edit field turns red; it is also the denominator shown
     * in the counter.
     */
    private int textCount = 300;  //文本的最大字数

    /**
     * Title chosen last in the content dialog, passed back as its preselection the next time it
     * opens.
     */
    private String selectTaskContent = "";  //记录用户上次选择的任务内容
    public TemplateEditListAdapter(Context context) {
        super(context);
    }
    /**
     * Replaces the task's contents with a new one-element list holding the chosen title and text,
     * then redraws so the row switches to its content view.
     */
    private void addConent(TaskBean mTaskBean, String content, String title) {
        List<TaskBean.ContentBean> mContent = new ArrayList<>();
        TaskBean.ContentBean mContentBean = new TaskBean.ContentBean();
        mContentBean.setContent(content);
        mContentBean.setTitle(title);
        mContent.add(mContentBean);
        mTaskBean.setContents(mContent);
        notifyDataSetChanged();
    }
    /**
     * Writes an entry for every current position, true only at position, so opening one row closes
     * any other.
     */
    private void expandEditText(int position) {
        for (int i = 0; i < getCount(); i++) {
            if (position == i) {
                mSparseArray.put(i, true);
            } else {
                mSparseArray.put(i, false);
            }
        }
    }
    /**
     * Works on a copy, so the adapter's own list is untouched. Tasks with no contents, or whose
     * first entry has empty or null text, are dropped: of three tasks whose first texts are "a",
     * "" and absent, only the first is returned.
     */
    private List<TaskBean> getTaskList(List<TaskBean> list) { //数据移除处理
        List<TaskBean> taskBeans = new ArrayList<>();
        taskBeans.addAll(list);
        Iterator<TaskBean> iterator = taskBeans.iterator();
        while (iterator.hasNext()) {
            TaskBean task = iterator.next();
            if (task.getContents() != null && task.getContents().size() > 0) {
                if (TextUtils.isEmpty(task.getContents().get(0).getContent())) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
        return taskBeans;
    }

    /**
     * Clearing focus and making the field unfocusable keeps a hidden field from holding focus; the
     * read-only text is shown and the counter hidden instead.
     */
    private void hideEditText(TemplateEditHolder mholder) {  //任务内容编辑框隐藏
        mholder.contentEdit.clearFocus();
        mholder.contentEdit.setFocusable(false);
        mholder.contentEdit.setFocusableInTouchMode(false);
        mholder.contentEdit.setVisibility(View.GONE);
        mholder.taskContentText.setVisibility(View.VISIBLE);
        mholder.countText.setVisibility(View.GONE);
    }
    //处理数据的重复问题
    private boolean isSampleDays(TaskBean mTaskBean, int mType, int mTag) {
        // Compares day counts from AppUtils.toDaysByUnit, so tasks in different units still clash
        // when they land on the same count. The task being edited is skipped by equals; createTask
        // passes null because its new task is not yet in the list. The loop keeps going after a
        // match, but the result only says whether any other task matched.
        int samTag = AppUtils.toDaysByUnit(mType, mTag);
        int resultTag;
        boolean isFlag = false;
        for (TaskBean task : getData()) {
            resultTag = AppUtils.toDaysByUnit(task.getUnitType(), task.getIntervalNumber());
            if (task.equals(mTaskBean)) {
                continue;   //除去自己本身
            }
            if (samTag == resultTag) {
                isFlag = true;
                continue;
            }

        }
        return isFlag;
    }

    /**
     * Binds the content part of a row and all its click handlers. With at least one content entry,
     * the row shows the first entry, which can be edited inline or deleted; without one, it shows
     * the add prompt and opens the content dialog. Every listener captures this position and task,
     * so they are rebuilt on each bind.
     */
    private void setTaskData(final TaskBean mTaskBean, final TemplateEditHolder mholder, final int position) { //任务内容显示处理
        List<TaskBean.ContentBean> contents = mTaskBean.getContents();
        if (contents != null && contents.size() > 0) {
            final TaskBean.ContentBean mContentBean = contents.get(0);
            // The tag records which position this field is bound to; the watcher compares it with
            // its own captured position before writing.
            mholder.contentEdit.setTag(position);
            // The watcher from this row's previous bind is removed, so only the watcher bound to
            // the current task writes into its bean.
            if (mholder.contentWatcher != null) {
                mholder.contentEdit.removeTextChangedListener(mholder.contentWatcher);
            }
            // Updates the counter and stores the trimmed text into the first content entry as the
            // user types. It is added before setText below, so binding itself fires it once,
            // refreshing the counter and writing the trimmed text back into the bean.
            mholder.contentWatcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ((int) mholder.contentEdit.getTag() != position) {
                        return;
                    }
                    // Example: at 300 characters or more the counter turns red and reads 300/300
                    // or higher; below that it is gray.
                    if (s.length() >= textCount) {
                        mholder.countText.setTextColor(mContext.getResources().getColor(R.color.red_text)); //设置字数超过最大的红色显示
                    } else {
                        mholder.countText.setTextColor(mContext.getResources().getColor(R.color.gray_level_one)); //设置字数未超过最大的灰色显示
                    }
                    mholder.countText.setText(s.length() + "/" + textCount);

                    mContentBean.setContent(s.toString().trim());
                }
            };
            mholder.contentEdit.addTextChangedListener(mholder.contentWatcher);
            mholder.taskContentLayout.setVisibility(View.VISIBLE);
            mholder.addTaskText.setText("随访内容");
            // With content present the label is a heading, so any add listener from an earlier
            // bind is cleared.
            mholder.addTaskText.setOnClickListener(null);
            mholder.taskContentText.setText(mContentBean.getContent());
            // For null content the watcher fires on setText below with an empty field and writes
            // 0/300 instead.
            if (mContentBean.getContent() != null) {
                mholder.countText.setText(mContentBean.getContent().length() + "/" + textCount);
            }
            // Tapping the read-only text notifies onEditTextClick, marks this row as the only open
            // one and redraws, so getView calls showEditText for it.
            mholder.taskContentText.setOnClickListener(new View.OnClickListener() {     //单击任务展示
                @Override
                public void onClick(View v) {
                    if (onEditTextClick != null) {
                        onEditTextClick.onClick(null);
                    }
                    expandEditText(position);
                    //展开输入框的时候通知重新渲染界面
                    notifyDataSetChanged();
                }
            });
            mholder.contentEdit.setText(mContentBean.getContent());
            // While a finger is on the field, the parent is told not to intercept touches, so a
            // drag goes to the field rather than the list; ACTION_UP hands scrolling back.
            // Returning false lets the EditText still handle the event.
            mholder.contentEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });

            mholder.taskTypeText.setText(mContentBean.getTitle());
            mholder.deleteIcon.setBackgroundResource(R.drawable.delete_task_white);  //删除任务
            // Removes the shown content entry, not the task, after closing any open edit field;
            // the redraw then shows the add prompt if no entry remains.
            mholder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {    //删除当前选择的行
                    closeExpandEditText();
                    contents.remove(mContentBean);
                    notifyDataSetChanged();
                }
            });

            // Open state comes from mSparseArray rather than the view, because a reused view may
            // have been open for another position.
            if (mSparseArray.get(position, false)) {
                showEditText(mholder);
            } else {
                hideEditText(mholder);
            }
        } else {
            mholder.taskContentLayout.setVisibility(View.GONE);
            mholder.addTaskText.setText("添加随访内容");
            // Both the label and the add icon open the content dialog, first closing any open edit
            // field and redrawing only if one was open.
            mholder.addTaskText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeExpandEditText()) {
                        notifyDataSetChanged();
                    }
                    showSelectContentDialog(mTaskBean);         //点击后弹出框显示选择任务内容类型
                }
            });
            mholder.deleteIcon.setBackgroundResource(R.drawable.add_task_white); //点击添加任务
            mholder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeExpandEditText()) {
                        notifyDataSetChanged();
                    }
                    showSelectContentDialog(mTaskBean);
                }
            });
            // Clears the text and listener left from a bind where this view showed content.
            mholder.taskContentText.setText("");
            mholder.taskContentText.setOnClickListener(null);
            mholder.countText.setText("");
            mholder.taskTypeText.setText("");
        }

        // The first row cannot be removed: it gets the plain axis icon and no handler, while later
        // rows delete themselves through the base adapter's deleteItem.
        if (position == 0) {
            mholder.timeAxisIcon.setBackgroundResource(R.drawable.timeaxis_default);
            mholder.timeAxisIcon.setOnClickListener(null);
        } else {
            mholder.timeAxisIcon.setBackgroundResource(R.drawable.time_axis_delete);
            mholder.timeAxisIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeExpandEditText();
                    deleteItem(position);
                }
            });
        }
        // Tapping the offset area opens the time dialog for this task after closing any open edit
        // field.
        mholder.beginDaysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeExpandEditText()) {
                    notifyDataSetChanged();
                }
                showSelectTimeDialog(mTaskBean);
            }
        });

    }

    /**
     * Makes the field focusable again, since hideEditText turned that off, focuses it with the
     * cursor at the end, and records it in editText for the delayed refocus.
     */
    private void showEditText(TemplateEditHolder holder) {         //任务内容编辑框展示
        holder.taskContentText.setVisibility(View.GONE);
        holder.countText.setVisibility(View.VISIBLE);
        holder.contentEdit.setVisibility(View.VISIBLE);
        holder.contentEdit.setFocusable(true);
        holder.contentEdit.setFocusableInTouchMode(true);
        holder.contentEdit.requestFocus();
        holder.contentEdit.setSelection(holder.contentEdit.getText().length());
        editText = holder.contentEdit;
    }
    /**
     * Does nothing until setmConentBean has supplied the list of content types. The chosen entry
     * replaces the task's contents through addConent, and its title is remembered for preselection
     * next time.
     */
    private void showSelectContentDialog(final TaskBean mTaskBean) {  //显示任务内容
        if (mConentBeans == null) {
            return;
        }
        final SelectTaskContentDialog dialog = new SelectTaskContentDialog((Activity) mContext);
        dialog.setBeanList(mConentBeans); //数据源
        if (!TextUtils.isEmpty(selectTaskContent)) {
            dialog.setSelectName(selectTaskContent);//设置之前选择的任务内容类型
        }
        dialog.setmCallBack(new SelectTaskContentDialog.IReceiveCallBack() {
            @Override
            public void receive(TaskBean.ContentBean data) {
                addConent(mTaskBean, data.getContent(), data.getTitle());
                selectTaskContent = data.getTitle();
            }
        });
        dialog.show();
    }

    /**
     * Starts the dialog on the task's current unit and interval. A choice that lands on the same
     * day count as another task shows a toast and leaves the dialog open; otherwise the dialog
     * closes and the task takes the new unit and interval.
     */
    private void showSelectTimeDialog(final TaskBean mTaskBean) {  //显示任务时间选择
        final SelectTaskTimeDialog mDialog = new SelectTaskTimeDialog((Activity) mContext);
        mDialog.setSelect(mTaskBean.getUnitType(), mTaskBean.getIntervalNumber());
        mDialog.setmCallBack(new SelectTaskTimeDialog.IReceiveCallBack() {
            @Override
            public void receive(int type, int number) {
                if (isSampleDays(mTaskBean, type, number)) {
                    ToastUtils.showToastInContext(mContext, "该日期已添加");
                } else {
                    mDialog.dismiss();
                    mTaskBean.setUnitType(type);
                    mTaskBean.setIntervalNumber(number);
                    notifyDataSetChanged();
                }
            }
        });
        mDialog.show();
    }

    /**
     * Returns whether any row had been open, so callers can skip a redraw when nothing changed; it
     * only clears state and does not redraw itself.
     */
    public boolean closeExpandEditText() {     //关闭打开的文本框
        boolean isFlag = false;
        for (int i = 0; i < getCount(); i++) {
            if (mSparseArray.get(i, false)) {
                mSparseArray.put(i, false);
                isFlag = true;
            }
        }
        return isFlag;
    }

    //创建随访任务
    public void createTask() {
        // Builds the next task from the last one, using the same unit and the interval plus one,
        // or unit type 2 with interval 1 when the list is empty.
        TaskBean bean = new TaskBean();
        int getSize = getData().size(); //获取数据的个数
        if (getSize > 0) {
            TaskBean getTaskBean = getData().get(getData().size() - 1);
            bean.setUnitType(getTaskBean.getUnitType());
            bean.setIntervalNumber(getTaskBean.getIntervalNumber() + 1);
        }
        if (getSize == 0) {
            bean.setUnitType(2);
            bean.setIntervalNumber(1);
        }
        //在添加之前判断是不是存在这天
        boolean isSame = isSampleDays(null, bean.getUnitType(), bean.getIntervalNumber());
        // Raises the interval until no existing task has the same day count. Example: a last task
        // at interval 3 gives 4; if another task already maps to that day count, the loop tries 5,
        // and so on.
        while (isSame) {
            bean.setIntervalNumber(bean.getIntervalNumber() + 1);
            if (isSampleDays(null, bean.getUnitType(), bean.getIntervalNumber())) {
                continue;
            }
            isSame = false;
        }
        // The cap is checked after the interval search, and a refused add leaves the list
        // unchanged.
        if (getCount() >= TaskCount) {
            ToastUtils.showToastInContext(mContext, "已超过任务上限,不能添加");
            return;
        }
        getData().add(bean);
        notifyDataSetChanged();
    }


    /**
     * Scans positions in order and returns the first open one, or -1 when none is open.
     */
    public int getExpandEditTextPosition() {
        for (int i = 0; i < getCount(); i++) {
            if (mSparseArray.get(i, false)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a filtered copy in which rows without written content are left out, while the
     * adapter keeps them.
     */
    public List<TaskBean> getTaskListData() {
        return getTaskList(getData());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskBean task;
        TemplateEditHolder holder;

        task = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_template_task_edit_list, parent, false);
            holder = new TemplateEditHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TemplateEditHolder) convertView.getTag();
        }
        // The begin label is only written once a begin type has been set through
        // setmBeginDateType.
        if (mBeginDateType != null) {
            holder.beginTypeText.setText("距离" + mBeginDateType.getTitle() + "后");
        }
        // Shows the raw interval and unit name, not the day count used for duplicate checks.
        holder.daysText.setText(task.getIntervalNumber() + AppUtils.getUnitName(task.getUnitType()));
        setTaskData(task, holder, position);

        return convertView;
    }

    public boolean isKeyboardOpen() {
        return isKeyboardOpen;
    }

    /**
     * After every redraw, if a row is open, it waits 150 ms so the list can rebind rows, during
     * which showEditText assigns editText. It then refocuses that field and toggles the soft
     * keyboard when the caller reports it closed. Internal redraws also go through here, so
     * opening a row raises the keyboard.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getExpandEditTextPosition() != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (editText != null) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        if (!isKeyboardOpen) {
                            KeyboardUtils.toggleSoftInput(mContext);
                        }
                    }
                }
            }, 150);
        }
    }
    public void setKeyboardOpen(boolean isKeyboardOpen) {
        this.isKeyboardOpen = isKeyboardOpen;
    }

    public void setOnEditTextClick(View.OnClickListener onEditTextClick) {
        this.onEditTextClick = onEditTextClick;
    }

    public void setmBeginDateType(BeginDateType mBeginDateType) {
        this.mBeginDateType = mBeginDateType;
    }

    public void setmConentBean(List<TaskBean.ContentBean> mConentBean) {
        this.mConentBeans = mConentBean;
    }

    /**
     * Caches the row's views, plus the text watcher currently attached to contentEdit so the next
     * bind can remove it.
     */
    class TemplateEditHolder {    //任务编辑ViewHolder

        public TextView beginTypeText;
        public TextView daysText;
        public ImageView timeAxisIcon;
        public View beginDaysLayout;
        public View deleteLayout;
        public TextView taskTypeText;
        public EditText contentEdit;
        public TextView countText;
        public TextView addTaskText;
        public ImageView deleteIcon;
        public View taskContentLayout;
        public TextView taskContentText;
        public SimpleTextWatcher contentWatcher;

        public TemplateEditHolder(View view) {
            this.beginTypeText = (TextView) view.findViewById(R.id.tv_begin_type);
            this.daysText = (TextView) view.findViewById(R.id.tv_days);
            this.timeAxisIcon = (ImageView) view.findViewById(R.id.iv_timeaxis_icon);
            this.beginDaysLayout = view.findViewById(R.id.ll_begin_days);
            this.deleteLayout = view.findViewById(R.id.ll_iv_delete);
            this.taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            this.contentEdit = (EditText) view.findViewById(R.id.et_task_content);
            this.countText = (TextView) view.findViewById(R.id.tv_count);
            this.addTaskText = (TextView) view.findViewById(R.id.tv_add_task);
            this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            this.taskContentLayout = view.findViewById(R.id.ll_task_content);
            this.taskContentText = (TextView) view.findViewById(R.id.tv_task_content);
        }
    }
}
