/*
 * Shows the doctor's patients as a letter-grouped list: either all local patients or the members
 * of one patient group, optionally in a selection mode with checkboxes. The arguments read in
 * onActivityCreated pick the mode. onResume then loads data, either straight from the local
 * patient store or after fetching the group's member ids from the server. Both load paths end in
 * updatePatients, which fills the adapter, reapplies the selection and toggles the empty hint. The
 * refresh button starts a paging loop: getLocalPatientCount opens a progress dialog showing a
 * percentage, and getNewPatients keeps requesting until a page comes back empty or isCancel is
 * set, then reloads local data.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.patient.adapter.PatientGroupListAdapter;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.dialog.CustomProgressDialog;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.dialog.ProgressDialogUtil;
import com.quavalix.anxindoctor.event.RefreshDataEvent;
import com.quavalix.anxindoctor.popup.SearchPopup;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.SearchViewHelper;
import com.quavalix.anxindoctor.widgets.AssortView;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPaintsFragment extends BaseFragment {
    private AssortView mAssortView;
    private EmptyHintView emptyLayout;
    private SearchViewHelper searchLayout;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout sticky_layout;
    @BindView(R.id.rv_list)
    RecyclerView lv;
    private ImageView refresh_iv;
    private View check_patient_head;
    private TextView select_patient_hint_tv;
    private View add_patient_ll;
    private String searchHint;
    private String emptyStr;
    private String searchStr;
    /**
     * Doctor's patient total, read in onActivityCreated. It is the denominator of the loading
     * percentage, and when it is zero it selects the no-followers empty text and stops a refresh
     * with a toast.
     */
    private int patientCount;
    /**
     * Number of patients asked for on each getPaints request in the refresh loop.
     */
    private int pageSize = 50;
    private PatientGroupListAdapter mAdapter;
    /**
     * Set by the progress dialog's dismiss callback, by onDestroy or by setIsCancel; the refresh
     * loop checks it after each page and stops requesting more once it is true.
     */
    private boolean isCancel = false;
    private int currentPatientCount;
    @Autowired
    PatientModule patientModule;
    @Autowired
    MeModule meModule;
    
    /**
     * 分组id
     */
    private String id;
    /**
     * 分组详情 true 分组列表 false
     */
    private boolean isGroupDetail;
    /**
     * 分组模式 true 选择模式 false 普通
     */
    private boolean isCheckMode;
    private SearchPopup searchPop;
    /**
     * Ids of selected patients: seeded from the "checkIds" argument, kept in step with each check
     * toggle, and handed to the adapter after each load.
     */
    private List<String> checkUsers = new ArrayList<>();
    /**
     * 分组信息
     */
    private PatientGroup group;
    private CheckCallBack checkCallBack;

    /**
     * Given to the progress dialog, so dismissing it ends the paging loop at its next callback.
     */
    private CustomProgressDialog.ProgressBarCancelCallBack onDismissListener = () -> cancelLoading();

    /**
     * Receives the text chosen in the search popup, puts it into the search box and saves
     * non-empty text as a patient search history entry.
     */
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onResult(Object object) {
            searchLayout.setSearchText(object.toString());
            Logger.warn("callBack", "receiveData:" + object.toString());
            if (!TextUtils.isEmpty(object.toString())) {
                patientModule.getSearchHistoryDaoService().save(SearchHistory.getPatientHistory(object.toString()));
            }
        }
    };

    @Override
    protected void updateUI() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_paints, container, false);
        check_patient_head = view.findViewById(R.id.check_patient_head);
        refresh_iv = view.findViewById(R.id.refresh_iv);
        check_patient_head.setVisibility(View.GONE);
        mAssortView = view.findViewById(R.id.assortView);
        mAssortView.setVisibility(View.GONE);
        add_patient_ll = view.findViewById(R.id.add_patient_ll);
        select_patient_hint_tv = view.findViewById(R.id.select_patient_hint_tv);
        select_patient_hint_tv.setText("");
        return view;
    }

    private View.OnLongClickListener onLongClickListener = view -> this.onPatientLongClick(view);

    private boolean onPatientLongClick(View view) {
        // Item views carry the group index in the tag of patient_level_iv and the child index in
        // the tag of user_icon_iv. Both tags must be set, since delPatient takes ints and unboxing
        // a null tag throws NullPointerException.
        Integer group = (Integer) view.findViewById(R.id.patient_level_iv).getTag();
        Integer child = (Integer) view.findViewById(R.id.user_icon_iv).getTag();
        delPatient(group, child);
        // Returning true consumes the event, so no click fires after the long press.
        return true;
    }

    /**
     * Asks for confirmation first; the patient is looked up only when OK is pressed, so the
     * indexes must still point at the same entry then.
     */
    public void delPatient(int group, int child) {
        DialogUtils.dialogEnterCancel(getActivity(), getString(R.string.hint_str), getString(R.string.remove_group), (dialog, which) -> {
            onDeleteConfirmed(group, child, dialog, which);
        }, getString(R.string.ok), getString(R.string.cancel));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Read before initHeadLayout, which uses it to choose the empty text.
        patientCount = meModule.getMeDaoService().findDoctor().getPatientAmount();
        emptyLayout = new EmptyHintView(getActivity());
        searchLayout = new SearchViewHelper(getActivity());
        searchLayout.init();
        // Initialize fields from bundle
        if (args != null) {
            isGroupDetail = args.getBoolean("isGroupDetail", false);
            isCheckMode = args.getBoolean("checkMode", false);
            group = (PatientGroup) args.getSerializable("group");
            ArrayList<String> checkStringList = args.getStringArrayList("checkIds");
            if (checkStringList != null) {
                checkUsers.addAll(checkStringList);
            }
            if (group != null) {
                id = group.getGroupId();
            }
        } else {
            isGroupDetail = false;
            isCheckMode = false;
        }
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Order matters: the adapter must exist before initListener and initHeadLayout attach
        // listeners to it, and initHeadLayout must set emptyStr and searchHint before they are
        // applied below.
        mAdapter = new PatientGroupListAdapter(defaultCallback, isCheckMode);
        initAssortView();
        initTextWatcher();
        initListener();
        lv.setAdapter(mAdapter);
        initHeadLayout();
        // Closed by updatePatients or onGroupPatientsLoaded once the onResume load finishes.
        startProgressBar();
        emptyLayout.setText(emptyStr);
        searchLayout.setHint(searchHint);
    }

    private void removePatientAt(int group, int child, Throwable throwable, String str) {
        // Only a successful delete removes the row; on error the list stays as it was.
        if (throwable == null) {
            mAdapter.getUseData().removeChild(group, child);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onDeleteConfirmed(int group, int child, DialogInterface dialog, int which) {
        Patient info = mAdapter.getUseData().getChildren(group).get(child);
        // Removes the patient from the group whose id came from the arguments.
        patientModule.getPatientCmdService().deleteGroupPaint(info.getPid(), id, (o, s) -> {
            removePatientAt(group, child, o, s);
        });
    }

    /**
     * 初始化分组详情
     */
    public void initGroupDetailData(List<String> pIds, boolean isAllData) {
        // The query runs off the main thread, and onPostExecute hands the result to updatePatients
        // on the main thread. With isAllData true, the patients already in the adapter are
        // filtered again by searchStr, so a search inside a group narrows the current members.
        // With false, the given pIds are used.
        new AsyncTask<Void, Void, List<Patient>>() {
            @Override
            protected List<Patient> doInBackground(Void... params) {
                return patientModule.getPatientDaoService()
                        .findGroupUserByName(isAllData ? mAdapter.getPatients() : pIds, searchStr);
            }

            @Override
            protected void onPostExecute(List<Patient> s) {
                super.onPostExecute(s);
                updatePatients(s);
            }
        }.execute();
    }

    public void initListener() {
        refresh_iv.setOnClickListener(view -> this.onRefreshClick(view));
        searchLayout.getEditText().setOnClickListener(view -> onSearchClick(view));
        searchLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChange(view, hasFocus));
        add_patient_ll.setOnClickListener(view -> this.onAddPatientClick(view));
        mAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> onChildClick(adapter, holder, groupPosition, childPosition));
    }

    private void checkAll(boolean b) {
        for (Patient data : mAdapter.getOriData()) {
            data.checkEx = b;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success, collects the returned member ids and loads the matching local patients; on error
     * nothing is loaded. The progress bar is closed in both cases.
     */
    private void onGroupPatientsLoaded(Throwable throwable, List patients) {
        if (throwable == null) {
            List<String> pIds = new ArrayList<>();
            for (Patient data : (List<Patient>) patients) {
                pIds.add(data.getPid());
            }
            initGroupDetailData(pIds, false);
        }
        closeProgressBar();
    }

    /**
     * 初始化病人详情
     */
    public void initPatientDetailData() {
        new AsyncTask<Void, Void, List<Patient>>() {
            @Override
            protected List<Patient> doInBackground(Void... params) {
                // Blank search text lists all patients sorted; otherwise only those matching
                // searchStr are listed.
                return StringUtils.isBlankOrNullText(searchStr)
                        ? patientModule.getPatientDaoService().findAndSortPatient()
                        : patientModule.getPatientDaoService().findAndSortPatientByName(searchStr);
            }

            @Override
            protected void onPostExecute(List<Patient> s) {
                super.onPostExecute(s);
                updatePatients(s);
            }
        }.execute();
    }

    /**
     * Group detail enables long-press removal and the add-patient row. Check mode shows the
     * selection header and turns long press off. The plain list shows neither.
     */
    private void initHeadLayout() {
        add_patient_ll.setVisibility(View.GONE);
        if (isGroupDetail) {//分组详情
            emptyStr = mContext.getString(R.string.empty_group_patient);
            emptyLayout.setShowImage(true);
            emptyLayout.setImage(R.drawable.empty_patient);
            searchLayout.getLayout().setBackgroundColor(getResources().getColor(R.color.search_bg));
            mAdapter.setOnLongClickListener(onLongClickListener);
            add_patient_ll.setVisibility(View.VISIBLE);
            searchHint = "搜索组内患者";
        } else {
            if (isCheckMode) {
                mAdapter.setOnLongClickListener(null);
                emptyLayout.setShowImage(true);
                check_patient_head.setVisibility(View.VISIBLE);
                searchLayout.getLayout().setBackgroundColor(getResources().getColor(R.color.search_bg));
            } else {
                add_patient_ll.setVisibility(View.GONE);
                emptyLayout.setShowImage(false);
            }
            // Picks the no-followers text when patientCount is 0, and the refresh prompt for any
            // other count.
            emptyStr = patientCount == 0 ? "还没有患者关注您，快去通知他们吧" : "请刷新患者";
            searchHint = "搜索患者";
        }
    }

    private void initAssortView() {
        mAssortView.setOnAssortTouchListener(new AssortView.OnAssortTouchListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to its group title index, then to the adapter position
                // of that group's header, and scrolls so the header sits at the top; a letter with
                // no group is ignored.
                int index = mAdapter.getUseData().getGroupTitles().indexOf(letter);
                if (index != -1) {//参数是section下标，返回值是true列表下标
                    int position = mAdapter.getPositionForGroupHeader(index);
                    LinearLayoutManager manager = (LinearLayoutManager) lv.getLayoutManager();
                    manager.scrollToPositionWithOffset(position, 0);
                    manager.setStackFromEnd(false);
                }
            }

            @Override
            public void onTouchRelease() {
            }
        });
    }

    private void initTextWatcher() {
        searchLayout.setOnTextChangedListener((s) -> onSearchTextChanged(s));
    }

    private void onSearchClick(View view) {
        showSearchPop();
    }

    private void onSearchFocusChange(View v, boolean focus) {
        if (focus) {
            showSearchPop();
        }
    }

    private void onAddPatientClick(View view) {
        patientModule.getPatientService().startCheckPaintsToGroup(group);
    }

    private void onChildClick(com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter parent, com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        Patient data = mAdapter.getChild(groupPosition, childPosition);
        if (isCheckMode) {//选择分组
            CheckBox checkBox = (CheckBox) holder.get(R.id.check_paints);
            getCheckId();
            int count = getCheckSize();
            // Only adding a selection can be vetoed. The callback gets the count before this
            // click, and returning true blocks the click; unchecking always goes through. Example:
            // if checkCount(5) returns true, a sixth patient can't be added, but any of the five
            // can be removed.
            if (!data.checkEx) {
                if (checkCallBack != null && checkCallBack.checkCount(count)) {
                    return;
                }
            }
            // checkUsers and the patient's checkEx flag are toggled together, so the ids handed
            // back to the adapter after a reload match the boxes shown.
            if (data.checkEx) {
                checkUsers.remove(data.getPid());
            } else {
                checkUsers.add(data.getPid());
            }
            data.checkEx = !data.checkEx;
            checkBox.setChecked(data.checkEx);
            getCheckId();
            count = getCheckSize();
            if (count == 0) {
                select_patient_hint_tv.setText(getString(R.string.check_patient_count, 0));
            } else {
                select_patient_hint_tv.setText(getString(R.string.check_patient_count, count));
            }
            mAdapter.notifyDataSetChanged();
        } else if (data != null) {
            patientModule.getPatientService().startPatientDetail(data.getPid(), false, false);
        }
    }

    private void onSearchTextChanged(CharSequence s) {
        // Spaces are stripped before searching, so "a b" searches for "ab".
        searchStr = s.toString().replace(" ", "");
        if (isGroupDetail) {
            //分组详情
            initGroupDetailData(null, true);
        } else {
            initPatientDetailData();
        }
    }

    private void setEmptyView(boolean isEmpty) {
        emptyLayout.setVisible(isEmpty);
        // While search text is present, the hint reports no match and the search bar stays visible
        // so the query can be edited. With no search text, an empty list also hides the search
        // bar.
        emptyLayout.setText(StringUtils.isBlankOrNullText(searchStr) ? emptyStr : "没有搜索到患者");
        mAssortView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (StringUtils.isBlankOrNullText(searchStr)) {
            searchLayout.getLayout().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rebuilds checkUsers from the adapter's comma-joined selected ids, e.g. "p1,p2" gives p1 and
     * p2. When nothing is selected the list is kept, so ids passed in through the arguments
     * survive until the adapter has them.
     */
    private void setSelectUser() {
        String checkId = getCheckId();
        int size = getCheckSize();
        if (size > 0) {
            checkUsers.clear();
            String str[] = TextUtils.split(checkId, ",");
            Collections.addAll(checkUsers, str);
        }
    }


    private void showSearchPop() {
        // The popup needs the hosting activity and its title bar, so nothing is shown while the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }
        List<SearchHistory> histories = patientModule.getSearchHistoryDaoService().getPatientHistory();
        searchPop = new SearchPopup(defaultCallback.getBaseActivity(), callBack, histories, searchLayout.getSearchText(), searchHint);
        searchPop.show(defaultCallback.getBaseActivity().getTitleBar().getTitleLayout());
    }

    private void onRefreshClick(View view) {
        if (isCheckMode) {
            setSelectUser();
        }
        // Cleared so a cancel from an earlier refresh does not stop this one at its first page.
        isCancel = false;
        getLocalPatientCount(true);
    }

    private void cancelLoading() {
        isCancel = true;
    }

    private void onNewPatientsFetched(Throwable throwable, List aList) {
        if (throwable == null) {
            // A cancelled loop or an empty page ends paging: local data is reloaded and the dialog
            // closed. Otherwise the next page is requested. Each successful page also refreshes
            // the percentage, and an error just closes the dialog.
            if (isCancel || aList.size() == 0) {
                initPatientDetailData();
                closeProgressBar();
            } else {
                getNewPatients();
            }
            getLocalPatientCount(false);
        } else {
            closeProgressBar();
        }
    }

    private void getNewPatients() {
        // Each call makes the same request; onNewPatientsFetched calls this again until a page
        // comes back empty or loading is cancelled.
        patientModule.getPatientCmdService().getPaints(0L, pageSize, true, (o, aList) -> {
            onNewPatientsFetched(o, aList);
        });
    }

    private void getGroupPatients(String group) {
        patientModule.getPatientCmdService().getPatientsOfGroup(group, (o, patients) -> {
            onGroupPatientsLoaded(o, patients);
        });
    }

    private void updatePatients(List<Patient> users) {
        // Both load paths call this on the main thread. It always closes the progress bar,
        // including for an empty or null result.
        mAdapter.setDataAndGroupContact(users);
        if (users != null && users.size() > 0) {
            setEmptyView(false);
            //设置选择用户
            if (isCheckMode) {
                // In check mode the stored selection is reapplied to the fresh data and the
                // selected-count hint is updated.
                mAdapter.setCheckUsers(checkUsers);
                getCheckId();
                int count = getCheckSize();
                if (count != 0) {
                    select_patient_hint_tv.setText(getString(R.string.check_patient_count, count));
                } else {
                    select_patient_hint_tv.setText(getString(R.string.check_patient_count, 0));
                }
            }
        } else {
            setEmptyView(true);
        }
        closeProgressBar();
    }

    /**
     * 选中的paintId
     */
    public String getCheckId() {
        return mAdapter.getCheckPaintsId();
    }

    /**
     * Joins the names of checked patients with commas and drops the trailing comma: two checked
     * patients A and B give "A,B", and none gives an empty string.
     */
    public String getCheckName() {
        List<Patient> all = mAdapter.getOriData();
        StringBuilder sb = new StringBuilder();
        for (Patient checkPaints : all) {
            if (checkPaints.checkEx) {
                sb.append(checkPaints.getName());
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public int getCheckSize() {
        return mAdapter.getCheckSize();
    }

    public void getLocalPatientCount(final boolean isFirst) {
        // Skips the count while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        AsyncTask<Void, Void, Long> asyncTask = new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                return patientModule.getPatientDaoService().getTotalCount();
            }

            @Override
            protected void onPostExecute(Long aLong) {
                super.onPostExecute(aLong);
                if (patientCount != 0) {
                    // Percentage of the doctor's patients already stored locally; %% prints a
                    // literal percent sign. Example: 30 local of 120 gives 30 * 1.0 / 120 * 100 =
                    // 25, shown as 25%.
                    String persent = String.format("已加载%1$d%%", (int) (aLong * 1.0 / patientCount * 100));
                    // The first call opens the non-cancelable dialog, attaches the dismiss
                    // listener and starts the paging loop; later calls from the loop only update
                    // the dialog text. With patientCount 0 a toast is shown and no fetch starts.
                    if (isFirst) {
                        startProgressBar(persent);
                        ProgressDialogUtil.setOnDismissListener(onDismissListener);
                        ProgressDialogUtil.setIsCancelable(false);
                        ProgressDialogUtil.setIsBack(true);
                        getNewPatients();
                    } else {
                        ProgressDialogUtil.setDialogText(persent);
                    }
                } else {
                    ToastUtils.showToast("还没有患者关注您");
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Runs on the main thread for each RefreshDataEvent and only toggles the empty hint and the
     * letter index by the adapter's group count; it reloads nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(RefreshDataEvent patient) {
        if (mAdapter.getGroupCount() == 0) {
            emptyLayout.setVisibleWithText(true, "没有搜索到患者");
            mAssortView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisible(false);
            mAssortView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Set so a page still in flight ends the paging loop instead of requesting more.
        isCancel = true;
        super.onDestroy();
    }

    public void setCheckCallBack(CheckCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In check mode the selection is captured from the adapter before the reload replaces its
        // data. Group detail first fetches the group's members from the server; the plain list
        // loads from the local store.
        if (isCheckMode) {
            setSelectUser();
        }
        if (!isGroupDetail) {
            initPatientDetailData();
        } else {
            getGroupPatients(id);
        }
    }

    /**
     * 选择回调
     */
    public interface CheckCallBack {
        /**
         * Returning true stops the user from selecting another patient when count patients are
         * already selected.
         */
        boolean checkCount(int count);
    }
}
