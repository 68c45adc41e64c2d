/*
 * Shows a read-only view of a template: a list header holds the template name and the begin-date
 * type title, and the rows show the task list. The data is read from the host activity when it is
 * a TemplateDetailActivity. refreshData is public and re-reads the host's detail each time it
 * runs.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.plan.TemplateDetailActivity;
import com.quavalix.anxindoctor.biz.plan.adapter.TemplateTaskListAdapter;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.widgets.XListView;

public class TemplateDetailFragment extends BaseFragment {
    private TemplateDetailActivity activity;
    private FlupPlanModel detail = null;
    private XListView mLvTask;
    private TemplateTaskListAdapter mAdapter;
    private TextView mTvTemplateName, mTvbeginType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    protected void updateUI() {
    }

    private void init() {
        View view = getView();
        mLvTask = (XListView) view.findViewById(R.id.x_list);
        // Pull-to-refresh and load-more are both turned off, because all data comes from the host
        // activity.
        mLvTask.setPullLoadEnable(false);
        mLvTask.setPullRefreshEnable(false);
        mAdapter = new TemplateTaskListAdapter(getActivity());
        initHeaderView();
        mLvTask.setAdapter(mAdapter);
        refreshData();
    }

    /**
     * 初始化列表头部
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_template_detail, null);
        mTvTemplateName = (TextView) headerView.findViewById(R.id.template_name);
        mTvbeginType = (TextView) headerView.findViewById(R.id.tv_begin_type);
        // The header is added before setAdapter is called in init. Passing false makes it
        // non-selectable.
        mLvTask.addHeaderView(headerView, null, false);
    }

    public void refreshData() {
        // Returns early when the fragment is detached. If the host is not a
        // TemplateDetailActivity, the previously stored detail is reused, and a null detail leaves
        // the views unchanged.
        if (!isAdded()) {
            return;
        }
        if (getActivity() instanceof TemplateDetailActivity) {
            activity = (TemplateDetailActivity) getActivity();
            detail = activity.getTemplateDetail();
        }
        if (detail == null) {
            return;
        }
        BeginDateType beanType = detail.getBeginDateType();
        // A missing begin type leaves the old title on the adapter and in the header.
        if (beanType != null) {
            mAdapter.setBeginType(beanType.getTitle());
            mTvbeginType.setText(beanType.getTitle());
        }
        mAdapter.updateData(detail.getTaskList());
        mTvTemplateName.setText(detail.getName());
    }
}
