/*
 * Shows the list of patient groups and lets the user search, add, open, rename or delete them.
 * onCreate starts a background database query in initData and a network request in getGroupForNet;
 * whichever finishes, a non-empty result replaces the adapter contents and `groups`. Typing in the
 * search bar filters `groups` locally by name, and matching queries are saved as history that a
 * popup offers when the search field is tapped or focused. Add, rename and detail screens are
 * started with REQUEST_CODE_UPDATE, and a RESULT_OK return reloads from the network. initView must
 * run before any loading, because it performs the injection that sets patientModule.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.GroupAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.patient.db.SearchHistoryDaoServiceImpl;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.popup.SearchPopup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.SearchViewHelper;
import com.quavalix.anxindoctor.widgets.UpdateDeleteDialog;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/patient/view/group")
public class GroupActivity extends BaseActivity {
    /**
     * groups holds the last non-empty list from the database or network and is what searches filter.
     * searchGroups is the buffer of matches, and initData recreates it on every call.
     */
    private List<PatientGroup> groups,searchGroups;
    private TextView group_title_tv, add_group_tv;
    private SearchViewHelper searchLayout;
    private XListView groupListView;
    private GroupAdapter groupAdapter;
    private EmptyHintView emptyView;
    private View content_view;
    private SearchPopup searchPop;
    private SearchHistoryDaoServiceImpl searchHistoryDaoHelper;
    //分组查找
    private String searchStr;
    /**
     * Used for every screen this activity starts; onActivityResult matches the literal 99, so the
     * two must stay equal for refreshes to happen.
     */
    private static int REQUEST_CODE_UPDATE = 99;
    /**
     * Expected to be filled by the RouterManager inject call at the start of initView; all loading
     * and navigation go through it.
     */
    @Autowired
    PatientModule patientModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_group, R.color.white);
        // The progress bar is closed in initData's onPostExecute, not in the network callback.
        startProgressBar();
        initView();
        setListener();
        initData();
        getGroupForNet();
    }

    private void getGroupForNet() {
        // The result is handled by onGroupsLoaded, which runs independently of the database task
        // started just before.
        patientModule.getPatientCmdService().getGroups(this::onGroupsLoaded);
    }

    /**
     * On error nothing changes, and a null or empty list switches to the empty hint. A non-empty
     * list replaces groups, so searching filters the latest copy.
     */
    private void onGroupsLoaded(Throwable throwable, List<PatientGroup> news) {
        if (throwable == null) {
            if (news != null && news.size() > 0) {
                setEmptyView(true);
                groupAdapter.clearData();
                groupAdapter.updateData(news);
                groups = news;
                // The count comes from this result's size, so three groups format
                // group_title_count with 3.
                group_title_tv.setText(getString(R.string.group_title_count, news.size()));
            } else {
                setEmptyView(false);
            }
        }
    }

    private void initView() {
        // Comes first so patientModule is set before setListener, initData and getGroupForNet use
        // it.
        RouterManager.getInstance().inject(this);
        content_view = findById(R.id.content_view);
        // Stays hidden until the database task's onPostExecute shows it, whatever that task
        // returns.
        content_view.setVisibility(View.GONE);
        group_title_tv = (TextView) findById(R.id.group_title_tv);
        searchHistoryDaoHelper = new SearchHistoryDaoServiceImpl();
        searchLayout = new SearchViewHelper(this);
        titleBar.setHeader("", getString(R.string.group), "", R.drawable.back_icon, 0, 0);
        groupListView = (XListView) findViewById(R.id.groupListView);
        // Pull loading and pull refresh are both off; the list reloads only through deletes and
        // results from started screens.
        groupListView.setPullLoadEnable(false);
        groupListView.setPullRefreshEnable(false);
        emptyView = new EmptyHintView(this);
        emptyView.setLineVisible(true);
        emptyView.setHintText(getString(R.string.not_has_group));
        emptyView.setHintIcon(R.drawable.icon_group_empty);
        groupAdapter = new GroupAdapter(mActivity);
        add_group_tv = (TextView) findById(R.id.add_group_tv);
        searchLayout.getContainer().setBackgroundColor(getResources().getColor(R.color.search_bg));
        // The callback field is already initialised here, since field initialisers run when the
        // activity is constructed, before onCreate.
        searchLayout.setTextChangeListener(callback);
        searchLayout.setSearchHint(getString(R.string.search_group));
        groupListView.setAdapter(groupAdapter);
    }

    private void setListener() {
        searchLayout.getSearchEdit().setOnClickListener(this::onSearchClick);
        searchLayout.getSearchEdit().setOnFocusChangeListener(this::onSearchFocusChange);
        add_group_tv.setOnClickListener(this::onAddGroupClick);
        groupListView.setOnItemClickListener(this::onGroupItemClick);
        groupListView.setOnItemLongClickListener(this::onGroupItemLongClick);
    }

    private void onAddGroupClick(View v) {
        patientModule.getPatientService().startAddNewGroup(mActivity, "", "", REQUEST_CODE_UPDATE);
    }

    private void showSearchPop() {
        List<SearchHistory> histories = searchHistoryDaoHelper.getGroupHistory();
        // A new popup is built on each show, from the stored group search history and the current
        // searchStr; a chosen entry comes back through callBack.
        searchPop = new SearchPopup(defaultCallback.getActivity(), callBack, histories, searchStr, getString(R.string.search_group));
        searchPop.showAt(titleBar.getTitleBar());
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onResult(Object obj) {
            // Writes the chosen history entry into the search field.
            searchLayout.setSearchText(obj.toString());
            Logger.warn("callBack", "receiveData:" + obj.toString());
        }
    };

    private SearchViewHelper.OnTextChangeListener callback = new SearchViewHelper.OnTextChangeListener() {
        @Override
        public void onSearchTextChanged(CharSequence s) {
            // Each text change stores the text and filters the list right away.
            searchStr = s.toString();
            searchGroups(s.toString());
        }
    };

    private void onSearchClick(View v) {
        showSearchPop();
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSearchPop();
        }
    }

    private void onGroupItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions are one ahead of the adapter data, so position 1 maps to the first group;
        // this lookup has no range check, unlike the long-click path.
        PatientGroup group = groupAdapter.getData().get(i - 1);
        patientModule.getPatientService().startGroupDetail(mActivity, group, REQUEST_CODE_UPDATE);
    }

    private boolean onGroupItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem may return null, and then no menu is shown.
        PatientGroup group = groupAdapter.getItem(position - 1);
        if (group != null) {
            UpdateDeleteDialog menuPop = new UpdateDeleteDialog(mActivity);
            menuPop.show();
            menuPop.setButtonTexts(getString(R.string.del_group), getString(R.string.modify));
            menuPop.setClickListeners(v -> onGroupMenuClick(menuPop, group, v));
        }
        // Returning true consumes the long press even when no menu opened, so no item click
        // follows it.
        return true;
    }

    private void onGroupMenuClick(UpdateDeleteDialog menuPop, PatientGroup group, View view) {
        switch (view.getId()) {
            case R.id.change_tv_1://删除
                menuPop.dismiss();
                deleteGroup(group);
                break;
            case R.id.change_tv_2://修改
                menuPop.dismiss();
                // Passing the existing id and name opens the add screen so it edits this group.
                patientModule.getPatientService().startAddNewGroup(mActivity, group.getGroupId(),group.getName(), REQUEST_CODE_UPDATE);
                break;
        }
    }

    /**
     * 删除分组
     */
    public void deleteGroup(PatientGroup group) {
        // A null group is ignored and no request is sent.
        if (group != null) {
            patientModule.getPatientCmdService().deleteGroup(group.getGroupId(), GroupActivity.this::onDeleteGroupDone);
        }
    }

    private void onDeleteGroupDone(Throwable throwable, String s) {
        if (throwable == null) {
            // After a successful delete the list reloads from the database; on error nothing
            // changes.
            initData();
        }
    }

    public void initData() {
        // Recreating the match buffer here drops any earlier matches before the reload.
        searchGroups = new ArrayList<>();
        //查询数据库
        //查询完成刷新列表
        new AsyncTask<Void, Void, List<PatientGroup>>() {
            @Override
            protected List<PatientGroup> doInBackground(Void... voids) {
                // Runs on a background thread; the list and views are only touched in
                // onPostExecute on the main thread.
                List<PatientGroup> news = patientModule.getGroupDaoService().findAllGroup();
                return news;
            }

            @Override
            protected void onPostExecute(List<PatientGroup> news) {
                // The progress bar closes and the content appears whether the query found groups
                // or not.
                closeProgressBar();
                content_view.setVisibility(View.VISIBLE);
                groupListView.setVisibility(View.VISIBLE);
                if (news != null && news.size() > 0) {
                    setEmptyView(true);
                    groupAdapter.clearData();
                    groupAdapter.updateData(news);
                    groups = news;
                    group_title_tv.setText(getString(R.string.group_title_count, news.size()));
                } else {
                    // Only the empty hint is shown; `groups` keeps whatever list it held before.
                    setEmptyView(false);
                }
            }
        }.execute();
    }

    /**
     * 按名称在本地筛选分组
     */
    private void searchGroups(String content) {
        // While no groups are loaded, search text changes have no effect.
        if (groups != null && groups.size() > 0) {
            // Clearing the search text restores the full list.
            if (TextUtils.isEmpty(content)) {
                groupAdapter.updateData(groups);
            } else {
                searchGroups.clear();
                for (PatientGroup group : groups) {
                    String name = group.getName();
                    // A case-sensitive substring match, e.g. "ea" matches "Heart" but not
                    // "Diabetes"; each group name must be non-null here.
                    if (name.contains(content)) {
                        searchGroups.add(group);
                    }
                }
                // Only a query with matches is saved, and since this runs on each text change,
                // typing can save every matching prefix of the query in turn.
                if (searchGroups.size() > 0) {
                    groupAdapter.updateData(searchGroups);
                    //该搜索记录存入数据库
                    searchHistoryDaoHelper.save(SearchHistory.getGroupHistory(content));
                } else {
                    // With no matches the user gets a toast and the full list comes back, rather
                    // than an empty list.
                    ToastUtils.showToast(getString(R.string.not_search_group));
                    groupAdapter.updateData(groups);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        super.onActivityResult(requestCode, resultCode, results);
        // Cancelled or failed returns leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    getGroupForNet();//重新刷新
                    break;
            }
        }
    }

    /**
     * true shows the list, title and search bar and hides the hint; false does the reverse.
     */
    public void setEmptyView(boolean notEmpty) {
        emptyView.showHintState(!notEmpty);
        groupListView.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        group_title_tv.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        searchLayout.getContainer().setVisibility(notEmpty ? View.VISIBLE : View.GONE);
    }
}
