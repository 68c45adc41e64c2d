/*
 * Lets the user pick the groups a patient belongs to, then saves that choice. The starting
 * selection comes from the intent and is drawn at once as removable tags in a flow layout. On each
 * onResume a group request is sent, and when it returns the full list is reloaded from the local
 * database, with rows already in the selection marked. Tapping a row or a tag keeps
 * selectedGroups, the checkEx flags on the adapter's items and the tags in step. The title bar's
 * right action sends the selected ids for patientId and closes with RESULT_OK on success.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.GroupListRequest;
import com.quavalix.anxindoctor.net.request.GroupSubmitRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.GroupAdapter2;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.db.helper.GroupDaoHelper;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.view.XCFlowLayout;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 患者分组
 */
public class PatientGroupActivity extends BaseActivity implements TitleBar.TitleBarListener {

    /**
     * Reads groups from the local database; it is queried off the main thread in initConfigDao.
     */
    private GroupDaoHelper groupDao = new GroupDaoHelper();
    private ScrollView scrollView;
    private TextView hintView;
    private TextView countView;
    private XListView listView;
    private TextView titleView;
    private TextView addGroupView;
    private XCFlowLayout flowLayout;
    private EmptyView emptyView;
    private GroupAdapter2 groupAdapter;
    /**
     * Groups the user has chosen, in the order picked; it drives the tags, the count text and the
     * submitted ids, and is matched to list rows by group id rather than by object.
     */
    private ArrayList<Group> selectedGroups;
    /**
     * Layout params shared by every tag view; initTagMargins must fill it before refreshTags adds
     * any tag.
     */
    private ViewGroup.MarginLayoutParams itemMargins;
    private static int requestCode = 99;

    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.patient_group_activity, R.color.white);
        titleBar.setup("", "全部群组", "确定", R.drawable.back_icon, 0, 0);
        readIntent();
        initViews();
        bindListeners();
        initTagMargins();
        // Tags for the intent's selection appear before the group list has loaded.
        refreshTags();
        // The loading indicator stays up until initConfigDao's result arrives after onResume.
        showDefaultLoading();
    }

    /**
     * Ignores both the error and the result of the request; either way the list is then reloaded
     * from the local database, so the screen still fills when the request fails.
     */
    private void fetchGroups() {
        GroupListRequest request = new GroupListRequest(this);
        request.send(new ApiRequest.ResultCallback<List<Group>>() {
            @Override
            public void onResult(Throwable error, List<Group> result) {
                // 加载本地数据
                initConfigDao();
            }
        });
    }

    private void readIntent() {
        patientId = getIntent().getStringExtra("patientId");
        // A missing or empty extra gives a fresh empty list, so selectedGroups is never null after
        // this.
        ArrayList<Group> list = (ArrayList<Group>) getIntent().getSerializableExtra("group");
        if (list != null && list.size() > 0) {
            selectedGroups = list;
        } else {
            selectedGroups = new ArrayList<>();
        }
    }

    private void initTagMargins() {
        itemMargins = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 5 on each side, not converted from dp.
        itemMargins.leftMargin = 5;
        itemMargins.rightMargin = 5;
        itemMargins.topMargin = 5;
        itemMargins.bottomMargin = 5;
    }

    private void bindListeners() {
        titleBar.setListener(this);
        addGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isAdd", true);
                intent.setClass(getApplicationContext(), AddNewGroup.class);
                startActivityForResultWithAnim(intent, requestCode);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the click position minus one, so list position 1 maps to
                // the adapter's first group.
                Group group = (Group) groupAdapter.getItem(position - 1);
                // A checked row is being unchecked, so its group is dropped from the selection by
                // id; an unchecked row is appended to the selection instead.
                if (group.checkEx) {
                    flowLayout.removeView(view);
                    showLoadingDialog(group.getGroupId());
                } else {
                    selectedGroups.add(group);
                }
                // The flag flips after the selection has changed, and refreshTags then rebuilds
                // every tag from selectedGroups, so the tags match the list.
                group.checkEx = !group.checkEx;
                groupAdapter.notifyDataSetChanged();
                refreshTags();
            }
        });
    }

    private void showLoadingDialog(String id) {
        // Removes only the first selected group with a matching id; removing through the iterator
        // avoids a ConcurrentModificationException during the loop.
        for (Iterator<Group> iterator = selectedGroups.iterator(); iterator.hasNext(); ) {
            Group group = iterator.next();
            if (group.getGroupId().equals(id)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Each tag's view tag holds its group id, set in addGroupTag. A tap removes only that tag,
     * drops the group from the selection, unchecks the matching list row and refreshes the count,
     * without rebuilding the other tags.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            flowLayout.removeView(v);
            String tag = v.getTag().toString();
            showLoadingDialog(tag);
            uncheckGroup(tag);
            updateCount();
        }
    };

    /**
     * Clears only the first list item with this id; if the list has not loaded yet, nothing
     * changes.
     */
    private void uncheckGroup(String gId) {
        for (Group tmp : groupAdapter.getList()) {
            if (tmp.getGroupId().equals(gId)) {
                tmp.checkEx = false;
                groupAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void addGroupTag(Group group) {
        TextView view = new TextView(this);
        view.setTag(group.getGroupId());
        // The label is the group name followed by " x", e.g. "Family x".
        view.setText(group.getName() + " x");
        view.setOnClickListener(tagClickListener);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_text_view_yellow_bg));
        flowLayout.addView(view, itemMargins);
        // Height is adjusted after the layout pass, once the flow layout has measured its line
        // heights.
        flowLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustFlowHeight();
            }
        });
    }

    /**
     * Rebuilds all tags from scratch, so their order follows selectedGroups; it also refreshes the
     * hint and the count.
     */
    private void refreshTags() {
        flowLayout.removeAllViews();
        for (Group group : selectedGroups) {
            addGroupTag(group);
        }
        updateCount();
    }

    private void adjustFlowHeight() {
        ViewGroup.LayoutParams lp = flowLayout.getLayoutParams();
        int total = 0;
        for (Integer height : flowLayout.getmLineHeight()) {
            total += height;
        }
        // Grows to the sum of the line heights when that sum plus the first line's height is more
        // than the current height. E.g. two lines of 40 px with height 100 give 80 + 40 = 120 >
        // 100, so the height becomes 80. In every other case, including no lines, it falls back to
        // 80 dp.
        if (flowLayout.getmLineHeight().size() > 0 &&
                total + flowLayout.getmLineHeight().get(0) > lp.height) {
            lp.height = total;
        } else {
            lp.height = DensityUtils.dip2px(this, 80.0F);
        }
        flowLayout.setLayoutParams(lp);
    }

    private void updateCount() {
        // With no selection the hint replaces the tag area; the count text shows the selection
        // size either way.
        if (selectedGroups.size() > 0) {
            hintView.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);
        }
        countView.setText(getString(R.string.patient_group_count, selectedGroups.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from the add-group screen.
        fetchGroups();
    }

    /**
     * Reads all groups on a background thread and refills the adapter on the main thread; the
     * loading indicator is hidden whether or not any groups were found.
     */
    public void initConfigDao() {
        new AsyncTask<Void, Integer, List<Group>>() {
            @Override
            protected List<Group> doInBackground(Void... params) {
                return groupDao.findAllGroup();
            }

            @Override
            protected void onPostExecute(List<Group> groups) {
                dismissLoading();
                listView.setVisibility(View.VISIBLE);
                if (groups != null && groups.size() > 0) {
                    titleView.setText(getString(R.string.group_title_count, groups.size()));
                    emptyView.showEmpty(false);
                    groupAdapter.clearData();
                    // Marks before adding, so rows render with the right check state.
                    markCheckedGroups(groups);
                    groupAdapter.addData(groups);
                } else {
                    titleView.setText(getString(R.string.group_title_count, 0));
                    groupAdapter.clearData();
                    emptyView.showEmpty(true);
                }
            }
        }.execute();
    }

    /**
     * Resets every item's flag, then sets it only where the id appears in selectedGroups; n items
     * and m selected cost n×m comparisons.
     */
    private void markCheckedGroups(List<Group> list) {
        for (Group group : list) {
            group.checkEx = false;
            for (Group item : selectedGroups) {
                if (group.getGroupId().equals(item.getGroupId())) {
                    group.checkEx = true;
                    break;
                }
            }
        }
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.groupListView);
        titleView = (TextView) findView(R.id.group_title_tv);
        titleView.setText(getString(R.string.group_title_count, 0));
        countView = (TextView) findView(R.id.select_group_count_tv);
        emptyView = new EmptyView(this);
        emptyView.setMessage(getString(R.string.not_has_group));
        emptyView.setIcon(R.drawable.icon_group_empty);
        emptyView.attachTo(listView);
        addGroupView = (TextView) findViewById(R.id.add_group_tv);
        flowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        hintView = (TextView) findViewById(R.id.select_group_hint_tv);

        // Both pull actions are off, so the list changes only through initConfigDao.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        groupAdapter = new GroupAdapter2(this);
        listView.setAdapter(groupAdapter);
    }

    @Override
    public void onTitleBarAction(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                submitGroups();
                break;
            default:
                break;
        }
    }

    private void submitGroups() {
        // Joins the selected ids with commas and strips the trailing one: ids a and b build "a,b,"
        // and then "a,b". With no selection an empty string is sent.
        StringBuffer sb = new StringBuffer();
        for (Group group : selectedGroups) {
            sb.append(group.getGroupId());
            sb.append(",");
        }
        String gids = "";
        if (!TextUtils.isEmpty(sb.toString())) {
            gids = sb.toString().substring(0, sb.toString().length() - 1);
        }
        GroupSubmitRequest request = new GroupSubmitRequest(this, patientId, gids);
        request.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                // Only success returns RESULT_OK and closes; on failure the screen stays open with
                // the selection intact.
                if (error == null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("保存失败");
                }
            }
        });
    }
}
