/*
 * Lets the user choose which patient groups one patient belongs to, then saves that choice. The
 * starting selection comes from the "group" intent extra and is kept in selectGroups. That list
 * drives three things: the removable tags in the flow layout, the checkEx flags on the list rows,
 * and the comma-joined ids sent on confirm. Each onResume starts a network group fetch. Its
 * callback calls initData, which reads every group from the local DAO on a background thread and
 * then marks the rows already selected. Tapping the title's right action saves the choice and
 * closes the screen with RESULT_OK on success.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.PatientGroupAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.XCFlowLayout;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description 患者集合的列表对象
 */
@Route(path = "/patient/view/patientGroup")
public class PatientGroupActivity extends BaseActivity implements TitleBar.TitleActionListener {

    @Autowired
    PatientModule patientModule;

    private TextView group_title_tv, select_group_count_tv, select_group_hint_tv, add_group_tv;

    private XListView groupListView;

    private PatientGroupAdapter groupAdapter;

    private ScrollView select_group_sv;

    private XCFlowLayout flowllayout;

    private ViewGroup.MarginLayoutParams layoutParams;

    /**
     * Request code for the add-group screen; when the user comes back, onResume fetches the groups
     * again, so a newly added group shows up in the list.
     */
    private static int REQUEST_CODE_UPDATE = 99;

    /**
     * The current selection and the single source for the tags, the row check flags and the saved
     * ids; initSelectData makes sure it is never null.
     */
    private ArrayList<PatientGroup> selectGroups;

    private String patientId;

    private EmptyHintView emptyView;

    /**
     * Each tag's view tag holds its groupId, so one tap removes the tag, drops that id from the
     * selection, clears the matching row's check and refreshes the count and hint.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            flowllayout.removeView(v);
            String id = v.getTag().toString();
            removeSelectGroupById(id);
            unCheckOfName(id);
            checkSelect();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.patient_group_activity, R.color.white);
        RouterManager.getInstance().inject(this);
        titleBar.setHeader("", "全部群组", "确定", R.drawable.back_icon, 0, 0);
        initSelectData();
        initView();
        initListener();
        initLayoutParams();
        // Must follow initView and initLayoutParams, because building the tags needs flowllayout,
        // layoutParams and the hint views to exist already.
        addSelectView();
        startProgressBar();
    }

    private void addSelectView() {
        // Clears every tag and rebuilds them from selectGroups, so calling this after any change
        // keeps the tags and the count in step with the list.
        flowllayout.removeAllViews();
        for (PatientGroup group : selectGroups) {
            addToSelectView(group);
        }
        checkSelect();
    }

    private void addToSelectView(PatientGroup group) {
        TextView groupTextView = new TextView(this);
        groupTextView.setTag(group.getGroupId());
        // The trailing " x" marks the tag as tap-to-remove; the click goes to mOnClickListener.
        groupTextView.setText(group.getName() + " x");
        groupTextView.setOnClickListener(mOnClickListener);
        groupTextView.setTextColor(getResources().getColor(R.color.white));
        groupTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_text_view_yellow_bg));
        flowllayout.addView(groupTextView, layoutParams);
        // Posting delays the height update until after the next layout pass, once the line heights
        // include the new tag.
        flowllayout.post(new Runnable() {
            @Override
            public void run() {
                setFlowlayoutHeight();
            }
        });
    }

    /**
     * 比较新老列表，设置选择标志的显示
     */
    private void checkOldSelect(List<PatientGroup> resultList) {
        // Resets every flag first, so stale flags on reused entities are cleared. Example:
        // selection [A, C] and list [A, B, C] give A true, B false, C true, matched by groupId
        // rather than by object identity.
        for (PatientGroup group : resultList) {
            group.checkEx = false;
            for (PatientGroup oldGroup : selectGroups) {
                if (group.getGroupId().equals(oldGroup.getGroupId())) {
                    group.checkEx = true;
                    break;
                }
            }
        }
    }

    private void checkSelect() {
        // With no selection, the hint text replaces the empty flow layout; the count label is
        // updated in both cases.
        if (selectGroups.size() > 0) {
            select_group_hint_tv.setVisibility(View.GONE);
            flowllayout.setVisibility(View.VISIBLE);
        } else {
            select_group_hint_tv.setVisibility(View.VISIBLE);
            flowllayout.setVisibility(View.GONE);
        }
        select_group_count_tv.setText(getString(R.string.patient_group_count, selectGroups.size() ));
    }

    private void getGroupForNet() {
        // The callback ignores both the error and the returned groups and only calls initData, so
        // the list always comes from the local DAO.
        patientModule.getPatientCmdService().getGroups((throwable, groups) -> {
            onGroupsLoaded(throwable, groups);
        });
    }

    private void onGroupsLoaded(Throwable throwable, List groups) {
        initData();
    }

    private void initLayoutParams() {
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // These margins are plain pixel values, not dp, so the gap between tags gets smaller on
        // screens with more pixels per inch.
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        add_group_tv.setOnClickListener(v -> onAddGroupClick(v));
        groupListView.setOnItemClickListener((parent, view, position, id) -> onGroupItemClick(parent, view, position, id));
    }

    private void initSelectData() {
        patientId = getIntent().getStringExtra("patientId");
        // A missing or empty extra gives a fresh empty list. A non-empty one is used as is, so
        // later edits change that same deserialized list.
        ArrayList<PatientGroup> list = (ArrayList<PatientGroup>) getIntent().getSerializableExtra("group");
        if (list != null && list.size() > 0) {
            selectGroups = list;
        } else {
            selectGroups = new ArrayList<>();
        }
    }

    private void initView() {
        groupListView = (XListView) findViewById(R.id.groupListView);
        group_title_tv = (TextView) findById(R.id.group_title_tv);
        // Shows zero until initData reports how many groups it loaded.
        group_title_tv.setText(getString(R.string.group_title_count, 0));
        select_group_count_tv = (TextView) findById(R.id.select_group_count_tv);
        emptyView = new EmptyHintView(this);
        emptyView.setHintText(getString(R.string.not_has_group));
        emptyView.setHintIcon(R.drawable.icon_group_empty);
        emptyView.setExtraView(groupListView);
        add_group_tv = (TextView) findViewById(R.id.add_group_tv);
        flowllayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        select_group_hint_tv = (TextView) findViewById(R.id.select_group_hint_tv);
        // Both pull gestures are off; the list shows every group at once with no paging.
        groupListView.setPullLoadEnable(false);
        groupListView.setPullRefreshEnable(false);
        groupAdapter = new PatientGroupAdapter(this);
        groupListView.setAdapter(groupAdapter);
    }

    private void onAddGroupClick(View v) {
        patientModule.getPatientService().startAddNewGroup(mActivity, "", "", REQUEST_CODE_UPDATE);
    }

    private void onGroupItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is offset by one because the code treats position 0 as a row with no data; the
        // first group is at position 1.
        PatientGroup item = groupAdapter.getItem(position - 1);
        // A checked row is removed from the selection by id; an unchecked row is appended. The
        // flag is flipped afterwards and the tags are rebuilt from the list.
        if (item.checkEx) {
            flowllayout.removeView(view);
            removeSelectGroupById(item.getGroupId());
        } else {
            selectGroups.add(item);
        }
        item.checkEx = !item.checkEx;
        groupAdapter.notifyDataSetChanged();
        addSelectView();
    }

    private void onGroupSetResult(Throwable throwable, String o) {
        // On success this returns RESULT_OK with no data and closes. On failure it only shows a
        // toast, so the user can tap confirm again.
        if (throwable == null) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast("保存失败");
        }
    }


    /**
     * Stops at the first matching id, so it relies on each groupId appearing at most once in the
     * selection.
     */
    private void removeSelectGroupById(String id) {
        Iterator<PatientGroup> it = selectGroups.iterator();
        while (it.hasNext()) {
            PatientGroup next = it.next();
            if (next.getGroupId().equals(id)) {
                it.remove();
                break;
            }
        }
    }

    private void setFlowlayoutHeight() {
        ViewGroup.LayoutParams layoutParams = flowllayout.getLayoutParams();
        // 全部高度
        int totalHeight = 0;
        for (Integer integer : flowllayout.getmLineHeight()) {
            totalHeight += integer;
        }

        if (flowllayout.getmLineHeight().size() > 0
                && (flowllayout.getmLineHeight().get(0) + totalHeight) > layoutParams.height) {
            layoutParams.height = totalHeight;
        } else {
            // 默认高度80dp
            layoutParams.height = DensityUtils.dp2px(this, 80);
        }
        flowllayout.setLayoutParams(layoutParams);
    }

    private void setGroupId() {
        StringBuffer sb = new StringBuffer();
        for (PatientGroup group : selectGroups) {
            sb.append(group.getGroupId());
            sb.append(",");
        }
        // Joins the ids and cuts the trailing comma: "3" and "7" become "3,7," and then "3,7". An
        // empty selection sends an empty string.
        String groupIds = "";
        if (!TextUtils.isEmpty(sb.toString())) {
            groupIds = sb.toString().substring(0, sb.toString().length() - 1);
        }
        patientModule.getPatientCmdService().setPaintGroup(patientId, groupIds, (throwable, o) -> onGroupSetResult(throwable, o));
    }

    /**
     * Clears the flag on the first adapter row with this id and redraws; if no row matches,
     * nothing changes.
     */
    private void unCheckOfName(String id) {
        List<PatientGroup> groupList = groupAdapter.getData();
        for (PatientGroup group : groupList) {
            if (group.getGroupId().equals(id)) {
                group.checkEx = false;
                groupAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void doTitleAction(View actionView, TitleBar.TitleAction action) {
        // Only the right action is handled; every other title action is ignored here.
        switch (action) {
            case RIGHT:
                setGroupId();
                break;
        }
    }

    public void initData() {
        new AsyncTask<Void, Void, List<PatientGroup>>() {

            @Override
            protected List<PatientGroup> doInBackground(Void... voids) {
                // Runs off the main thread; onPostExecute then updates the views on the main
                // thread.
                return patientModule.getGroupDaoService().findAllGroup();
            }


            @Override
            protected void onPostExecute(List<PatientGroup> list) {
                closeProgressBar();
                groupListView.setVisibility(View.VISIBLE);
                // A null result is treated like an empty list. The title shows 0 and the empty
                // hint appears in place of rows.
                if (list != null && list.size() > 0) {
                    group_title_tv.setText(getString(R.string.group_title_count, list.size()));
                    emptyView.showHintState(false);
                    groupAdapter.clearData();
                    // The check flags must be set before the list reaches the adapter, so the rows
                    // draw with the right checks.
                    checkOldSelect(list);
                    groupAdapter.setmData(list);
                } else {
                    group_title_tv.setText(getString(R.string.group_title_count, 0));
                    emptyView.showHintState(true);
                }
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from the add-group screen, so
        // the list is reloaded each time.
        getGroupForNet();
    }
}
