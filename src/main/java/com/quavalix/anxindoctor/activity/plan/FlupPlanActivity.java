/*
 * Lists follow-up templates in an expandable list with two groups, system and custom, loaded from
 * the server, so one can be picked for a patient's plan. onCreate reads the patient id, builds the
 * adapter over the shared groups list, attaches listeners, creates the two group models and then
 * fetches. Tapping a template opens CreateFlupPlanActivity with that template and the patient id.
 * The adapter's action views open the system template list or template creation, and returning
 * from creation reloads the list. A CloseFlupPlanEvent finishes this screen.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FetchTemplateListRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.TemplateListAdapter;
import com.quavalix.anxindoctor.event.CloseFlupPlanEvent;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.vo.TempLateList;
import com.quavalix.anxindoctor.vo.TemplateListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 增加随访 ，模板列表
 */
public class FlupPlanActivity extends BaseActivity {

    private TextView emptyView;

    private ExpandableListView expandableList;
    private TemplateListAdapter adapter;

    private TemplateListModel systemModel;
    private TemplateListModel customModel;

    /**
     * Marks the request to CreateTemplateActivity, so that its return triggers a reload.
     */
    private int requestCode = 201;
    private String patientId = "";

    /**
     * The adapter holds this same list instance, so showTemplates changes it in place and then
     * notifies the adapter.
     */
    private List<TemplateListModel> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_flup_plan);
        isNotHomePage();
        initConfigDao();
        setListeners();
        initModels();
        loadTemplates();
    }

    private void initConfigDao() {
        titleBar.init("", "制定随访计划", "", R.drawable.back_icon, 0, 0);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        expandableList = (ExpandableListView) findViewById(R.id.ex_list);
        adapter = new TemplateListAdapter(selfRef, groups);
        adapter.setPlanMode(true);
        expandableList.setAdapter(adapter);
        // groups is still empty here, so nothing expands; showTemplates expands the groups again
        // after loading.
        expandAll();
    }

    private void isNotHomePage() {
        patientId = getIntent().getStringExtra("patientId");
    }

    private void setListeners() {
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                FlupTemplate ft = groups.get(groupPosition).getFlupTemplateList().get(childPosition); //进入创造该计划页面
                openCreatePlan(ft);
                // Returning false leaves the default child click handling in place.
                return false;
            }
        });
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Consuming every group click keeps groups from collapsing, so all templates stay
                // visible.
                return true;
            }
        });

        adapter.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the raw view ids 0 and 1, not resource ids, so the adapter's action
                // views must carry exactly those ids; any other id does nothing.
                switch (v.getId()) {
                    case 0:
                        openSystemTemplates(); //进入系统模板
                        break;
                    case 1:
                        openCreateTemplate();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Created once and reused on each reload. If a later response has a null list for a group,
     * that group keeps its previous templates.
     */
    private void initModels() {
        systemModel = new TemplateListModel();
        systemModel.setTemplateTypeName("系统模板");
        customModel = new TemplateListModel();
        customModel.setTemplateTypeName("自定义模板");
    }

    private void loadTemplates() {
        showDefaultLoading();
        new FetchTemplateListRequest(selfRef).execute(new ApiRequest.ResultCallback<TempLateList>() {
            @Override
            public void onResult(Throwable error, TempLateList res) {
                if (error == null) {
                    showTemplates(res);
                }
                // Runs on success and on failure; after a failure the groups stay as they were.
                dismissLoading();
            }
        });
    }

    private void showTemplates(TempLateList res) {
        // The empty hint appears only when the custom list is present and empty; a null custom
        // list hides it.
        if (res.getCustomList() != null) {
            customModel.setFlupTemplateList(res.getCustomList());
            if (res.getCustomList().size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        } else {
            showEmptyView(false);
        }

        if (res.getSystemList() != null) {
            systemModel.setFlupTemplateList(res.getSystemList());
        }
        // Rebuilt on each load with the system group first, so group 0 is always the system
        // templates.
        groups.clear();
        groups.add(systemModel);
        groups.add(customModel);
        adapter.notifyDataSetChanged();
        expandAll();
    }

    private void expandAll() {
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableList.expandGroup(i);
        }
    }

    private void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 用所选模板创建随访计划
     */
    private void openCreatePlan(FlupTemplate flupTemplate) {
        Intent intent = new Intent(selfRef, CreateFlupPlanActivity.class);
        intent.putExtra("obj", flupTemplate);
        intent.putExtra("patientId", patientId);
        startActivityWithAnim(intent);
    }

    /**
     * 进入系统模板
     */
    private void openSystemTemplates() {
        Intent intent = new Intent(selfRef, SystemTemplateActivity.class);
        intent.putExtra("obj", (Serializable) systemModel.getFlupTemplateList());
        intent.putExtra("from_type", 2);
        intent.putExtra("patientId", patientId);
        startActivityWithAnim(intent);
    }

    /**
     * 立即创建模板
     */
    private void openCreateTemplate() {
        Intent intent = new Intent(selfRef, CreateTemplateActivity.class);
        startActivityForResultWithAnim(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with code 201 reloads, whatever the result code.
        if (requestCode == this.requestCode) {
            loadTemplates();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFlupPlanEvent(CloseFlupPlanEvent event) {
        finishWithAnimation();
    }
}
