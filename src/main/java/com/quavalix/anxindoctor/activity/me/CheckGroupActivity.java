/*
 * Lets the user tick groups and returns their ids and names to the caller. Groups are read from
 * GroupDaoHelper off the main thread at startup, and read again after GroupListRequest succeeds.
 * Each read repaints the list and rebuilds the selection. The selection lives in two places that
 * are kept in step: the selectedGroups list and each Group's checkEx flag. The title bar's right
 * button calls isNotHomePage, which uses collectSelectedIds to join the choices into
 * comma-separated strings. It returns them with RESULT_OK only when some selected group holds
 * patients.
 */
package com.quavalix.anxindoctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.GroupListRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.GroupAdapter;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.db.helper.GroupDaoHelper;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class CheckGroupActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private XListView groupListView;
    private GroupAdapter groupAdapter;
    private CheckBox checkAllBox;
    private TextView titleText;
    private EmptyView emptyView;
    private View groupLayout;
    /**
     * Read only inside the background task of initConfigDao.
     */
    private GroupDaoHelper groupDao = new GroupDaoHelper();

    private ProgressBar progressBar;
    /**
     * Mirrors the groups whose checkEx is true, and its size is compared with the adapter count to
     * drive the select-all box.
     */
    private List<Group> selectedGroups;
    /**
     * Ids passed in through the intent. collectSelectedIds overwrites it with the chosen ids when
     * confirming.
     */
    private String checkIds;
    private String selectedNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.send_notice_check_group_activity, R.color.white);
        titleBar.setup("", "选择群组", "完成", R.drawable.back_icon, 0, 0);
        // initData must come first so selectedGroups exists before any load finishes, and
        // initViews before setListeners and initConfigDao, which use the views.
        initData();
        initViews();
        setListeners();
        initConfigDao();
        loadGroups();
    }

    private void loadGroups() {
        GroupListRequest request = new GroupListRequest(this);
        request.execute(new ApiRequest.ResultCallback<List<Group>>() {
            @Override
            public void onResult(Throwable t, List<Group> groups) {
                // A failed request shows nothing and leaves the first local read on screen.
                if (t == null) {
                    //刷新数据
                    initConfigDao();
                }
            }
        });
    }

    private void initData() {
        selectedGroups = new ArrayList<>();
        checkIds = getIntent().getStringExtra("checkIds");

    }

    private void setListeners() {
        titleBar.setTitleBarListener(this);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before lookup.
                Group group = (Group) groupAdapter.getItem(position - 1);
                if (group.getPatients() != null && group.getPatients().size() == 0) {

                }
                // Membership is changed from the old flag before it is flipped, so the list and
                // the flag stay in step.
                if (group.checkEx) {
                    selectedGroups.remove(group);
                } else {
                    selectedGroups.add(group);
                }
                group.checkEx = !group.checkEx;
                groupAdapter.notifyDataSetChanged();
                updateCheckAllState();
            }
        });
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the box and applies the new state to every group.
                checkAllBox.setChecked(!checkAllBox.isChecked());
                checkAllGroups(checkAllBox.isChecked());
            }
        });
    }

    /**
     * 初始化数据库操作
     */
    public void initConfigDao() {
        new AsyncTask<Void, Void, List<Group>>() {
            @Override
            protected List<Group> doInBackground(Void... params) {
                return groupDao.findAllGroup();
            }

            @Override
            protected void onPostExecute(List<Group> groups) {
                // The progress bar is hidden whether or not groups were found.
                progressBar.setVisibility(View.GONE);
                groupListView.setVisibility(View.VISIBLE);
                if (groups != null && groups.size() > 0) {
                    // The title shows the group count, falling back to 0 when the read returns
                    // null or nothing.
                    titleText.setText(getString(R.string.group_title_count, groups.size()));
                    updateEmptyState(true);
                    groupAdapter.setData(groups);
                    restoreChecked(groups);
                } else {
                    titleText.setText(getString(R.string.group_title_count, 0));
                    updateEmptyState(false);
                }
            }
        }.execute();


    }

    /**
     * Rebuilds the selection on each reload from the ids passed in or, with none, from the current
     * ticks, and each group is matched at most once.
     */
    private void restoreChecked(List<Group> groups) {
        String checked = checkIds;
        if (TextUtils.isEmpty(checked)) {
            List<String> currentIds = new ArrayList<>();
            for (Group group : selectedGroups) {
                currentIds.add(group.getGroupId());
            }
            checked = TextUtils.join(",", currentIds);
        }
        if (!TextUtils.isEmpty(checked)) {
            selectedGroups.clear();
            String[] ids = TextUtils.split(checked, ",");
            for (Group group : groups) {
                // Every group is cleared first, so with ids "a,c" and groups a, b and c, only a
                // and c end up ticked and b loses an earlier tick.
                group.checkEx = false;
                for (String id : ids) {
                    if (group.getGroupId().equals(id)) {
                        selectedGroups.add(group);
                        group.checkEx = true;
                        break;
                    }
                }
            }
            updateCheckAllState();
        }
   }

    /**
     * 加载的数据动态的和 数据库,有数据呈现当前view,没有数据呈现另外一个view
     */
    public void updateEmptyState(boolean empty) {
        // Passing true shows the list and hides the empty view, and passing false does the
        // reverse.
        emptyView.showEmpty(!empty);
        groupListView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        groupLayout = findViewById(R.id.group_ly);
        titleText = (TextView) findView(R.id.group_title_tv);
        titleText.setText(getString(R.string.group_title_count, 0));
        checkAllBox = (CheckBox) findViewById(R.id.check_group);
        progressBar = (ProgressBar) findViewById(R.id.refreshBar);
        emptyView = new EmptyView(this);
        emptyView.setEmptyText(getString(R.string.not_has_group));
        emptyView.setEmptyImage(R.drawable.icon_group_empty);
        groupListView = (XListView) findViewById(R.id.groupListView);
        groupListView.setPullLoadEnable(false);
        groupListView.setPullRefreshEnable(false);
        groupAdapter = new GroupAdapter(this);
        groupListView.setAdapter(groupAdapter);
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                isNotHomePage();
                break;
            default:
                break;
        }
    }

    private void updateCheckAllState() {
        // The box is ticked only when every row is selected. With no groups and no selection, 0
        // equals 0, so it is ticked.
        if (groupAdapter.getCount() == selectedGroups.size()) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
    }

    private void checkAllGroups(boolean isCheck) {
        // Cleared first, so unchecking leaves the selection empty and checking rebuilds it in
        // adapter order.
        selectedGroups.clear();
        for (Group group : groupAdapter.getData()) {
            if (isCheck) {
                selectedGroups.add(group);
            }
            group.checkEx = isCheck;
            groupAdapter.notifyDataSetChanged();
        }
    }

    public void isNotHomePage() {
        if (selectedGroups.size() == 0) {
            showToast2(R.string.check_noti);
        } else {
            // collectSelectedIds needs at least one selected group, which the size check above
            // guarantees.
            if (!collectSelectedIds()) {
                showToast3("所选群组内无患者");
            } else {
                Intent intent = new Intent();
                // Extras "checkIds" and "name" hold comma-separated lists in matching order.
                intent.putExtra("checkIds", checkIds);
                intent.putExtra("name", selectedNames);
                setResult(Activity.RESULT_OK, intent);
                finishWithAnimation();
            }
        }
    }

    /**
     * 获取已经选择项的ids
     *
     * @return 是否有发送的对象
     */
    private boolean collectSelectedIds() {
        StringBuffer buffer = new StringBuffer();
        StringBuffer nameBuffer = new StringBuffer();
        boolean hasSend = false;
        // hasSend becomes true once any selected group has a patient. Groups without patients are
        // still included in the ids and names.
        for (Group group : selectedGroups) {
            if (!hasSend) {
                if (group.getPatients() != null && group.getPatients().size() > 0) {
                    hasSend = true;
                }
            }
            buffer.append(group.getGroupId());
            nameBuffer.append(group.getName());
            buffer.append(",");
            nameBuffer.append(",");
        }
        // Each id is written followed by a comma and the last comma is cut off, so g1 and g2 give
        // "g1,g2," and then "g1,g2".
        checkIds = buffer.toString().substring(0, buffer.toString().length() - 1);
        selectedNames = nameBuffer.toString().substring(0, nameBuffer.toString().length() - 1);
        return hasSend;
    }
}
