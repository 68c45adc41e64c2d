/*
 * Shows follow-up templates in an expandable list with two groups, system templates at index 0 and
 * custom templates at index 1, and sends taps on to the other plan screens. onActivityCreated
 * builds the views and adapter, attaches the listeners, creates the two group models and shows
 * progress. The loadData override then fetches the lists, and showTemplates rebuilds the shared
 * templateModels list that the adapter reads. A child tap opens the template detail, and an
 * adapter view with id 0 opens the full system list. A confirmed long press on a custom template
 * posts a delete and then reloads the lists.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FetchTemplateListRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.adapter.TemplateListAdapter;
import com.quavalix.anxindoctor.common.DialogUtil;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.vo.TempLateList;
import com.quavalix.anxindoctor.vo.TemplateListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板列表
 */

public class FlupTemplateFragment extends BaseFragment {

    private ExpandableListView templateListView;
    private TemplateListAdapter adapter;
    /**
     * This is the same list instance that initViews hands to TemplateListAdapter. showTemplates
     * clears and refills it in place and then notifies, so it stays empty until the first
     * successful fetch.
     */
    private List<TemplateListModel> templateModels = new ArrayList<>();

    /**
     * This group sits at index 0 after every load. Its template list also feeds
     * openSystemTemplates, and the long-press guard treats this index as not deletable.
     */
    private TemplateListModel systemTemplateModel;
    /**
     * This group sits at index 1, and only its children pass the delete guard in
     * confirmRemoveTemplate.
     */
    private TemplateListModel customTemplateModel;
    /**
     * Shown only when the server returns an empty custom list.
     */
    private TextView emptyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flup_template, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initListeners, which dereferences templateListView and
        // adapter.
        initViews();
        initListeners();
        // The group models are created here, but they are only added to templateModels once a
        // response arrives.
        initTemplateModels();
        showDefaultProgress();
        checkLazyLoad();
    }

    private void initListeners() {
        getView().findViewById(R.id.btn_create_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateTemplate();
            }
        });
        templateListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group index and i1 the child index. templateModels is indexed directly,
                // so its order must match the adapter's groups.
                FlupTemplate flupTemplate = templateModels.get(i).getFlupTemplateList().get(i1);
                openTemplateDetail(flupTemplate);
                return false;
            }
        });
        templateListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming every group click keeps groups from collapsing, so the list stays
                // fully expanded.
                return true;
            }
        });
        adapter.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a view with id 0 opens the system template list; clicks reported for any
                // other id are ignored.
                if (view.getId() == 0) {
                    openSystemTemplates();
                }
            }
        });
        templateListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position is a flat row index. For a group row, getPackedPositionChild yields -1,
                // which confirmRemoveTemplate rejects. Returning true consumes the long press even
                // when nothing is deleted.
                long packedPosition = templateListView.getExpandableListPosition(position);
                final int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                confirmRemoveTemplate(groupPosition, childPosition);
                return true;
            }
        });
    }

    private void initViews() {
        emptyTextView = (TextView) getView().findViewById(R.id.tv_empty);
        templateListView = (ExpandableListView) getView().findViewById(R.id.ex_list);
        adapter = new TemplateListAdapter(activity, templateModels);
        templateListView.setAdapter(adapter);
        // Expands whatever groups the adapter reports at this point; showTemplates repeats this
        // after each load, because groups added later start collapsed.
        expandAllGroups();
    }

    private void initTemplateModels() {

        systemTemplateModel = new TemplateListModel();
        systemTemplateModel.setTemplateTypeName("系统模板");
        customTemplateModel = new TemplateListModel();
        customTemplateModel.setTemplateTypeName("自定义模板");
    }

    @Override
    protected void loadData() {
        loadTemplates();
    }

    private void loadTemplates() {
        // Runs on every loadData call, including the one made after a successful delete.
        FetchTemplateListRequest request = new FetchTemplateListRequest(activity);
        request.execute(new ApiRequest.ResultCallback<TempLateList>() {
            @Override
            public void onResult(Throwable error, TempLateList response) {
                // On failure the previous lists stay on screen; progress is still hidden when isAdded()
                // holds.
                if (error == null) {
                    showTemplates(response);
                }
                // The callback can arrive after the fragment is detached, so progress is hidden
                // only while the fragment is still added.
                if (isAdded()) {
                    hideProgress();
                }
            }
        });
    }

    /**
     * A non-null custom list shows or hides the empty text by its size, while a null custom list
     * hides the text and keeps the old custom entries. A null system list also keeps the previous
     * system entries. Example: custom [] with system [a, b] gives a visible empty text and the
     * groups system(a, b), custom().
     */
    private void showTemplates(TempLateList response) {
        if (response.getCustomList() != null) {
            customTemplateModel.setFlupTemplateList(response.getCustomList());
            if (response.getCustomList().size() == 0) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }
        } else {
            setEmptyViewVisible(false);
        }
        if (response.getSystemList() != null) {
            systemTemplateModel.setFlupTemplateList(response.getSystemList());
        }
        // Clearing and re-adding fixes the order as system then custom on every load, which the
        // group checks in confirmRemoveTemplate and openSystemTemplates rely on.
        templateModels.clear();
        templateModels.add(systemTemplateModel);
        templateModels.add(customTemplateModel);
        adapter.notifyDataSetChanged();
        expandAllGroups();
    }

    private void expandAllGroups() {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            templateListView.expandGroup(i);
        }
    }

    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    private void openTemplateDetail(FlupTemplate flupTemplate) {
        Intent intent = new Intent(activity, TemplateDetailActivity.class);
        // TemplateDetailActivity reads this same obj extra back with getSerializableExtra.
        intent.putExtra("obj", flupTemplate);
        host.getHostActivity().startActivityWithAnim(intent);
    }

    private void openSystemTemplates() {
        Intent intent = new Intent(activity, SystemTemplateActivity.class);
        // No from_type extra is sent, so SystemTemplateActivity falls back to FROM_TYPE_TEMPLATE
        // and opens template details; no patientId is sent either.
        intent.putExtra("obj", (Serializable) systemTemplateModel.getFlupTemplateList());
        host.getHostActivity().startActivityWithAnim(intent);
    }

    private void openCreateTemplate() {
        Intent intent = new Intent(activity, CreateTemplateActivity.class);
        host.getHostActivity().startActivityWithAnim(intent);
    }

    private void removeTemplateAt(int groupPosition, int childPosition) {
        TemplateListModel listModel = templateModels.get(groupPosition);
        List<FlupTemplate> templates = listModel.getFlupTemplateList();
        // Checked again because the list may have been reloaded between the long press and the
        // confirmation; a null or shorter list skips the delete.
        if (templates != null && templates.size() > childPosition) {
            FlupTemplate flupTemplate = templates.get(childPosition);
            requestTemplateDelete(flupTemplate);
        }
    }

    // only custom templates (group 1) can be deleted
    private void confirmRemoveTemplate(final int groupPosition, final int childPosition) {
        // -1 marks a long press on a group header rather than on a template row.
        if (childPosition != -1) {
            // Group 0 holds the system templates, so long presses there show no dialog.
            if (groupPosition != 0) {
                DialogUtil.showConfirmDialog(activity, "", "是否确认删除模板?", "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // -2 is DialogInterface.BUTTON_NEGATIVE. Only that button result
                                // starts the delete, matching the confirm checks in the other plan
                                // screens.
                                if (i == -2) {
                                    removeTemplateAt(groupPosition, childPosition);
                                }
                            }
                        });
            }
        }
    }

    private void requestTemplateDelete(FlupTemplate flupTemplate) {
        // Progress stays up until the delete result. On success, loadData fetches fresh lists, and
        // that reload hides progress again when it finishes.
        showDefaultProgress();
        PostRequest postRequest = new PostRequest(activity, "https://mobile.example/home/accompany/templateDel");
        postRequest.addParam("templateId", flupTemplate.getTemplateId());
        postRequest.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String response) {
                if (error == null) {
                    // The lists are fetched again rather than edited locally, so what is shown
                    // comes from the server rather than from a local removal.
                    loadData();
                }
                if (isAdded()) {
                    hideProgress();
                }
            }
        });
    }
}
