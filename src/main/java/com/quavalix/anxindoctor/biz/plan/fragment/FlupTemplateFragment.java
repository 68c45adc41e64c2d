/*
 * Shows follow-up templates in an expandable list with two groups, system templates first and
 * custom templates second, and lets the user open, create or delete them. Once the activity is
 * created, the services are injected, views and listeners are wired and the two group models are
 * built, and then a progress bar starts before data fetching is prepared. updateUI fetches the
 * list through planCmdService, and onTemplateListLoaded passes the result to setData, which fills
 * both group models and rebuilds templateListModels. A successful delete calls updateUI, so the
 * whole list is fetched again.
 */
package com.quavalix.anxindoctor.biz.plan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.TemplateListAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.vo.TempLateList;
import com.quavalix.anxindoctor.vo.TemplateListModel;

import java.util.ArrayList;
import java.util.List;

public class FlupTemplateFragment extends BaseFragment {

    /**
     * Backing list shared with mAdapter. It is empty until setData runs, and after that group 0 is
     * the system model and group 1 the custom model.
     */
    private List<TemplateListModel> templateListModels = new ArrayList<>();
    private TemplateListModel systemModel;
    private TemplateListModel customModel;
    private ExpandableListView exListView;
    private TemplateListAdapter mAdapter;
    private TextView tvEmpty;

    /**
     * Set by RouterManager.inject in onActivityCreated and null before that.
     */
    @Autowired
    PlanService planService;

    @Autowired
    PlanCmdService planCmdService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flup_template, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before any service call. initView must run before initListener,
        // which uses exListView and mAdapter. initData must run before a load result arrives,
        // because setData writes into systemModel and customModel.
        RouterManager.getInstance().inject(this);
        initView();
        initListener();
        initData();
        startProgressBar();
        prepareFetchData();
    }

    /**
     * A failed request skips setData but still closes the progress bar, unless the fragment is no
     * longer added.
     */
    private void onTemplateListLoaded(Throwable throwable, TempLateList result) {
        if (throwable == null) {
            setData(result);
        }

        // Fragment 已脱离宿主
        if (!isAdded()) {
            return;
        }

        closeProgressBar();
    }

    private void onChildClicked(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The group index maps straight into templateListModels, so group 0 opens a system
        // template and group 1 a custom one.
        List<FlupTemplate> flupTemplateList = templateListModels.get(groupPosition).getFlupTemplateList();
        FlupTemplate template = flupTemplateList.get(childPosition);
        planService.startTemplateDetail(template);
    }

    private void onItemLongClicked(AdapterView parent, View view, int position, long id) {
        // Converts the flat position, which counts group headers and expanded children, into a
        // packed position. For a group header the child part is -1, which showDeleteDialog
        // rejects.
        long packedPosition = exListView.getExpandableListPosition(position);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        showDeleteDialog(groupPosition, childPosition);
    }

    private void onMoreClicked(View view) {
        if (view.getId() == 0) {
            startToSystemTemplateList();
        }
    }

    private void onCreateTemplateClicked(View view) {
        createTemplate();
    }


    /**
     * 展开控件
     */
    private void expandList() {
        // Expands every group. Group clicks are consumed in initListener, so the groups are never
        // collapsed by a tap.
        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            exListView.expandGroup(i);
        }
    }

    /**
     * 设置数据和UI
     */
    private void setData(TempLateList templateList) {
        // A null custom list keeps the previous custom data and hides the empty hint. An empty
        // list, size 0, shows the hint.
        if (templateList.getCustomList() != null) {
            customModel.setFlupTemplateList(templateList.getCustomList());

            if (templateList.getCustomList().size() == 0) {
                showEmptyView(true);
            } else {

                showEmptyView(false);
            }
        } else {
            showEmptyView(false);
        }
        // A null system list leaves whatever the system model already held.
        if (templateList.getSystemList() != null) {
            systemModel.setFlupTemplateList(templateList.getSystemList());
        }

        // Both models are re-added in fixed order on each load, so the list always has exactly two
        // groups after setData.
        templateListModels.clear();
        templateListModels.add(systemModel);
        templateListModels.add(customModel);
        mAdapter.notifyDataSetChanged();

        expandList();
    }


    private void createTemplate() {
        planService.startCreateTemplate(getActivity(), 0);
    }

    private void startToSystemTemplateList() {
        planService.startSystemTemplate(systemModel.getFlupTemplateList());
    }


    private void deleteTemplate(final int groupPosition, int childPosition) {
        List<FlupTemplate> flupTemplateList = templateListModels.get(groupPosition).getFlupTemplateList();
        // Guards against a child index that no longer exists in the group's current list.
        if (flupTemplateList == null || flupTemplateList.size() <= childPosition) {
            return;
        }

        FlupTemplate template = flupTemplateList.get(childPosition);

        doDeleteFromNet(template);
    }

    /**
     * 通过网络删除模板
     */
    private void doDeleteFromNet(FlupTemplate template) {
        startProgressBar();
        // Sends only the template id. On success, updateUI fetches the whole list again rather
        // than removing the row locally.
        ApiRequest<String> apiReq = new StringApiRequest(mContext, ApiUrls.ACCOMPANY_TEMPLATE_DEL);
        apiReq.put("templateId", template.getTemplateId());

        apiReq.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (throwable == null) {
                    updateUI();
                }

                // Fragment 已脱离宿主
                if (!isAdded()) {
                    return;
                }

                closeProgressBar();
            }
        });

    }


    private void initData() {
        // Built once per activity creation. setData later only replaces their template lists.
        systemModel = new TemplateListModel();
        systemModel.setTemplateTypeName("系统模板");
        customModel = new TemplateListModel();
        customModel.setTemplateTypeName("自定义模板");
    }

    private void initListener() {
        View view = getView();
        // Child clicks return false after starting the detail screen, so the list's default
        // handling still runs.
        view.findViewById(R.id.btn_create_template).setOnClickListener((v) -> onCreateTemplateClicked(v));
        exListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            onChildClicked(parent, v, groupPosition, childPosition, id);
            return false;
        });
        // Returning true consumes group clicks, which keeps the expanded groups from collapsing.
        exListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true;
        });
        mAdapter.setOnMoreClickListener((v) -> onMoreClicked(v));
        // Returning true consumes the long press.
        exListView.setOnItemLongClickListener((parent, view1, position, id) -> {
            onItemLongClicked(parent, view1, position, id);
            return true;
        });
    }

    private void initView() {
        View view = getView();
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        exListView = (ExpandableListView) view.findViewById(R.id.ex_list);
        mAdapter = new TemplateListAdapter(mContext, templateListModels);
        exListView.setAdapter(mAdapter);
        // Groups are expanded again in setData once data has arrived.
        expandList();
    }

    @Override
    protected void updateUI() {
        getTemplateList();
    }

    private void getTemplateList() {
        planCmdService.getTemplateList((throwable, result) -> onTemplateListLoaded(throwable, result));
    }

    /**
     * 删除模板的弹框
     */
    private void showDeleteDialog(final int groupPosition, final int childPosition) {
        // Group headers (child -1) and the system group (group 0) never reach the dialog, so only
        // custom templates can be deleted.
        if (childPosition == -1) {
            return;
        }
        if (groupPosition == 0) {
            return;
        }
        GlobalDialogUtils.createTwoBtnDialog(mContext, "", "是否确认删除模板?", "取消", "确认", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion runs only for the button this dialog reports as BUTTON_NEGATIVE.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    deleteTemplate(groupPosition, childPosition);
                }
            }
        });
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }
}
