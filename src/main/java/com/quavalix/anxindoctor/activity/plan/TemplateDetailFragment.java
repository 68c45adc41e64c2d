/*
 * Shows a read-only view of a template: a list whose header holds the template name and begin-date
 * title, and whose rows come from a TemplateDetailAdapter. The data comes from the plan returned
 * by the host TemplateDetailActivity's initConfigDao. initView builds the list once, when the
 * activity is created. refreshData is public, so it can be called again later to pull the plan and
 * repaint the header and rows.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.widgets.XListView;

/**
 * Description : 模板详情的fragment
 */
public class TemplateDetailFragment extends BaseFragment {

    private XListView listView;
    private TemplateDetailAdapter adapter;
    /**
     * Holds the last plan fetched from the host. It stays null when the host is not a
     * TemplateDetailActivity, and then refreshData leaves all views unchanged.
     */
    private FlupPlanModel plan = null;
    private TemplateDetailActivity activity;
    private TextView nameView;
    private TextView beginTypeView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void loadData() {

    }

    /**
     * The header is added before setAdapter because ListView on older Android versions rejects
     * headers added after an adapter is set. refreshData runs last because it writes into the
     * header's text views.
     */
    private void initView() {
        listView = (XListView) getView().findViewById(R.id.x_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new TemplateDetailAdapter(getActivity());
        addHeaderView();
        listView.setAdapter(adapter);
        refreshData();
    }

    public void refreshData() {
        // If the fragment is detached, getActivity() could be null, so the refresh stops here.
        if (!isAdded()){
            return;
        }
        if (getActivity() instanceof TemplateDetailActivity) {
            activity = (TemplateDetailActivity) getActivity();
            plan = activity.initConfigDao();
        }
        if (plan != null) {
            BeginDateType beginDateType = plan.getBeginDateType();
            // The begin-date title goes to both the adapter and the header. When the plan has no
            // type, both keep their previous values.
            if (beginDateType != null) {
                adapter.setBeginDateTitle(beginDateType.getTitle());
                beginTypeView.setText(beginDateType.getTitle());
            }
            adapter.setTasks(plan.getTaskList());
            nameView.setText(plan.getName());
        }
    }

    private void addHeaderView() {
        View header = LayoutInflater.from(hostActivity).inflate(R.layout.header_template_detail, null);
        nameView = (TextView) header.findViewById(R.id.template_name);
        beginTypeView = (TextView) header.findViewById(R.id.tv_begin_type);
        // Passing false makes the header row not selectable.
        listView.addHeaderView(header, null, false);
    }
}
