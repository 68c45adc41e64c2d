/*
 * Fragment listing patients from the local database in an always-expanded list grouped by index
 * key, with a side index and a search bar with history. Its arguments choose one of three modes.
 * In group detail, a long press removes a patient from the group, an add button opens a picker,
 * and the group is also fetched from the server. Check mode shows checkboxes with an optional
 * limit; otherwise it is a plain list. loadPatients queries the database off the main thread and
 * hands the result to showPatients, which fills the adapter, expands every group and toggles the
 * empty state. A refresh runs updateLoadProgress(true), which opens a progress dialog and starts
 * loadPatientPage. Each successful page response repeats the request until forceReload is set or
 * an empty page arrives, and recomputes the load percentage from the local patient count.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.GroupPatientsRequest;
import com.quavalix.anxindoctor.api.request.PatientPageRequest;
import com.quavalix.anxindoctor.api.request.RemovePatientRequest;
import com.quavalix.anxindoctor.activity.CheckPaintsActivity;
import com.quavalix.anxindoctor.adapter.PatientExpandableAdapter;
import com.quavalix.anxindoctor.dialog.DialogHelper;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.dialog.ListLoadEvents;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.GroupDaoHelper;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.db.helper.SearchHistoryDaoHelper;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.search.SearchHistoryAdapter;
import com.quavalix.anxindoctor.util.DataCallback;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.view.SearchBar;
import com.quavalix.anxindoctor.widgets.AssortView;
import com.melbetec.expandablelistview.SlideExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyPaintsFragment extends BaseFragment{
    private AssortView assortView;
    private PatientExpandableAdapter adapter;
    private SearchBar searchBar;
    private EmptyView emptyView;
    private Group group;
    private String searchHint;
    /**
     * Both come from the arguments and default to false; they decide which listeners, headers and
     * hints onActivityCreated sets up.
     */
    private boolean isGroupDetail, checkMode;
    private CheckLimitListener checkLimitListener;
    private TextView selectPatientHint;
    /**
     * Maximum number of patients selectable in check mode; 0 means no limit is enforced.
     */
    private int checkCount = 0;
    private PatientDaoHelper patientHelper = new PatientDaoHelper();
    /**
     * The doctor's patient count from the local record, read once in onActivityCreated. It is the
     * denominator of the load percentage; when it is 0, the no-followers hint is shown and loading
     * is skipped.
     */
    private int patientAmount;
    private ImageView refreshIcon;
    private String groupId;
    /**
     * Given to the progress dialog during a refresh; a reload there sets forceReload, so the next
     * page response ends the paging loop.
     */
    private ListLoadEvents.OnReloadListener reloadListener = new ListLoadEvents.OnReloadListener() {
        @Override
        public void onReload() {
            forceReload = true;
        }
    };
    private SlideExpandableListView listView;
    /**
     * Page size sent with every PatientPageRequest.
     */
    private int pageSize = 50;
    /**
     * Receives the text picked from the search history list, puts it in the search bar and, if it
     * is non-empty, saves it to patient search history again.
     */
    private DataCallback searchCallback = new DataCallback() {
        @Override
        public void onReceive(Object data) {
            searchBar.setText(data.toString());
            LogUtils.e("callBack","receiveData:" + data.toString());
            if(!TextUtils.isEmpty(data.toString()))
                searchHistoryHelper.save(SearchHistory.getPatientHistory(data.toString()));
        }
    };
    /**
     * Patient ids to show as checked; taken first from the "checkIds" argument and later rebuilt
     * from the adapter by restoreCheckedIds.
     */
    private List<String> checkedIds;
    /**
     * When true, the next successful page response stops paging instead of requesting again. It is
     * set by onPause and the dialog reload listener, and cleared before a refresh starts.
     */
    private boolean forceReload = false;

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.d(tag, "onItemLongClick");
            // Expects the adapter's row views to carry the group and child positions as Integer
            // tags on these two image views; the position argument itself is not used.
            int groupPosition = (int) view.findViewById(R.id.patient_level_iv).getTag();
            int childPosition = (int) view.findViewById(R.id.user_icon_iv).getTag();
            confirmRemovePatient(groupPosition, childPosition);
            return true;
        }
    };
    private View checkPatientHead;
    private View addPatientLayout;
    private SearchHistoryAdapter searchAdapter;
    private SearchHistoryDaoHelper searchHistoryHelper;

    public void setCheckLimitListener(CheckLimitListener listener) {
        this.checkLimitListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_paints, container, false);
        checkPatientHead = rootView.findViewById(R.id.check_patient_head);
        refreshIcon = (ImageView) rootView.findViewById(R.id.refresh_iv);
        checkPatientHead.setVisibility(View.GONE);
        listView = (SlideExpandableListView) rootView.findViewById(R.id.my_paints_ev);
        assortView = (AssortView) rootView.findViewById(R.id.assortView);
        addPatientLayout = rootView.findViewById(R.id.add_patient_ll);
        selectPatientHint = (TextView) rootView.findViewById(R.id.select_patient_hint_tv);
        selectPatientHint.setText("");
        return rootView;
    }

    public void setForceReload(boolean reload) {
        forceReload = reload;
    }

    /**
     * Leaving the screen sets forceReload, so a page request still in flight does not start
     * another one.
     */
    @Override
    public void onPause() {
        forceReload = true;
        super.onPause();
    }
    /**
     * Static so the hosting activity can stamp it when a refresh starts; it is only used in the
     * elapsed-time log.
     */
    public static long loadStartTime;
    private long requestStartTime;
    private void loadPatientPage() {
        // Reset for each page, so the logged fetch time covers a single request.
        requestStartTime = System.currentTimeMillis();
        PatientPageRequest request = new PatientPageRequest(getActivity(),0, pageSize);
        request.setSilent(true);
        request.send(new ApiRequest.ResultCallback<List<Patient>>(){
            @Override
            public void onResult(Throwable e, List<Patient> data) {
                if (e == null){
                    // Keep paging while not stopped and the server still returns patients. An
                    // empty page or a stop reloads the list from the database and closes the
                    // dialog.
                    if (!forceReload && data.size() != 0){
                        LogUtils.e(tag, "拉取总耗时: " + (System.currentTimeMillis() - requestStartTime));
                        loadPatientPage();
                    }else {
                        LogUtils.e(tag, "处理数据总耗时: " + (System.currentTimeMillis() - loadStartTime));
                        loadPatients();
                        hideProgress();
                    }
                    // Updates the dialog percentage from the current local count after every
                    // successful response.
                    updateLoadProgress(false);
                }else {
                    // On error the loop ends without reloading the list.
                    hideProgress();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Read first because the empty hint and the progress calculation both depend on it.
        patientAmount = (new DoctorDaoHelper()).getMe().getPatientAmount();
        searchHistoryHelper = new SearchHistoryDaoHelper();
        searchBar = new SearchBar(getActivity());
        emptyView = new EmptyView(getActivity());
        if (bundle != null){
            isGroupDetail = bundle.getBoolean("isGroupDetail", false);
            checkMode = bundle.getBoolean("checkMode", false);
            checkCount = bundle.getInt("checkCount", 0);
            group = (Group) bundle.getSerializable("group");
            checkedIds = bundle.getStringArrayList("checkIds");
            if (group != null) {
                groupId = group.getGroupId();
            }
        }else {
            isGroupDetail = false;
            checkMode = false;
        }

        // groupId stays null outside group detail, which makes loadPatients read every patient.
        adapter = new PatientExpandableAdapter(host, groupId, checkMode);
        addPatientLayout.setVisibility(View.GONE);

        bindAssortView();
        bindSearchBar();
        bindListeners();
        listView.setAdapter(adapter);
        String emptyHint;
        if (isGroupDetail) {
            emptyHint = activity.getString(R.string.empty_group_patient);
            emptyView.setImageShown(true);
            emptyView.setImage(R.drawable.empty_patient);
            searchBar.getRootLayout().setBackgroundColor(getResources().getColor(R.color.search_bg));
            listView.setOnItemLongClickListener(itemLongClickListener);
            addPatientLayout.setVisibility(View.VISIBLE);
            searchHint = "搜索组内患者";
        } else {
            if (checkMode) {
                listView.setOnItemLongClickListener(null);
                emptyView.setImageShown(true);
                checkPatientHead.setVisibility(View.VISIBLE);
                searchBar.getRootLayout().setBackgroundColor(getResources().getColor(R.color.search_bg));
            } else {
                addPatientLayout.setVisibility(View.GONE);
                searchBar.getRootLayout().setVisibility(View.GONE);
                emptyView.setImageShown(false);
            }
            // Shown only when the list is empty: with no followers at all it asks the doctor to
            // notify patients, otherwise it asks for a refresh.
            emptyHint = patientAmount == 0 ? "还没有患者关注您，快去通知他们吧" : "请刷新患者";
            searchHint = "搜索患者";
        }

        // loadPatients is asynchronous, so the progress indicator shown next stays up until
        // showPatients hides it.
        loadPatients();
        showDefaultProgress();
        emptyView.setText(emptyHint);
        searchBar.setHint(searchHint);
    }

     /**
      * Fetches the group's members from the server. Like the database query it ends in
      * showPatients, so whichever result arrives later is what the list shows.
      */
     private void loadGroupPatients(){
         GroupPatientsRequest request = new GroupPatientsRequest(getActivity(),groupId);
         request.send(new ApiRequest.ResultCallback<List<Patient>>() {
             @Override
             public void onResult(Throwable e, List<Patient> data) {
                 if (e == null) {
                     showPatients(data);
                 }
             }
         });
     }

    private void bindSearchBar() {
        searchBar.setSearchListener(new SearchBar.SearchListener() {
            public void onSearch(CharSequence content) {
                // The delays give the filter time to publish its results before groups are
                // expanded (200 ms) and the empty state is judged (500 ms).
                adapter.getPatientFilter().filter(content);

                listView.postDelayed(new ExpandGroupsRunnable(), 200);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.getGroupCount() == 0) {
                            emptyView.showWithText(true, "没有搜索到患者");
                            assortView.setVisibility(View.GONE);
                        } else {
                            emptyView.setShown(false);
                            assortView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            if (checkMode){
                // Captures the current selections before reloading, so showPatients can re-apply
                // them to the reloaded list.
                restoreCheckedIds();
            }
            loadPatients();
            if (isGroupDetail){
                loadGroupPatients();
            }
        }
    }

    @Override
    protected void loadData() {

    }

    private void showSearchHistory() {
        if(isAdded()){
            // Anchored under the host activity's title bar; the isAdded check matters because this
            // reaches into the host.
            List<SearchHistory> histories = searchHistoryHelper.getPatientHistory();
            searchAdapter = new SearchHistoryAdapter(host.getHostActivity(), searchCallback, histories, searchBar.getSearchLayout(), searchHint);
            searchAdapter.showAt(host.getHostActivity().getTitleBar().getLayout());
        }
    }

    /**
     * Rebuilds checkedIds by splitting the adapter's comma-separated id string, e.g. "p1,p2"
     * becomes [p1, p2]. With nothing checked, the previous list is kept.
     */
    private void restoreCheckedIds(){
        String checkIds = getCheckedIds();
        if (getCheckedCount() > 0) {
            checkedIds = new ArrayList<>();
            String[] ids = TextUtils.split(checkIds, ",");
            Collections.addAll(checkedIds, ids);
        }
    }

    public void bindListeners() {
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkMode){
                    restoreCheckedIds();
                }
                // Clears any stop request left by onPause or the dialog, so the new paging loop
                // can run.
                forceReload = false;
                updateLoadProgress(true);

            }
        });
        searchBar.getInputView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchHistory();
            }
        });
        searchBar.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSearchHistory();
                }
            }
        });
        addPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CheckPaintsActivity.class);
                intent.putExtra("group", group);
                // Opens the patient picker through the host activity with request code 6, passing
                // the current group.
                host.getHostActivity().startForResult(intent, 6);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes clicks on group headers, so groups cannot collapse and
                // stay expanded.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Patient patient = adapter.getPatient(groupPosition, childPosition);
                if(checkMode){
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_paints);
                    String checkIds = getCheckedIds();
                    int currentCount = getCheckedCount();
                    // The limit applies only when checkCount is non-zero, the tapped patient is
                    // unchecked and a listener is set. With checkCount 3 and three checked,
                    // tapping an unchecked patient reports 3 and changes nothing, while tapping a
                    // checked one still unchecks it.
                    if (checkCount != 0 && patient.checkEx != true && currentCount >= checkCount && checkLimitListener!= null) {
                        checkLimitListener.onCheckLimitReached(currentCount);
                    } else {
                        patient.checkEx = !patient.checkEx;
                        checkBox.setChecked(patient.checkEx);
                        // The count is read again after toggling so the hint shows the new total.
                        checkIds = getCheckedIds();
                        currentCount = getCheckedCount();
                        if (currentCount == 0){
                            selectPatientHint.setText(getString(R.string.check_patient_count, 0));
                        }else {
                            selectPatientHint.setText(getString(R.string.check_patient_count, currentCount));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
                    // A null patient still opens the detail screen, just without extras.
                    if (patient != null){
                        intent.putExtra("patientName", patient.getName());
                        intent.putExtra("patientId", patient.getPid());
                    }
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    class ExpandGroupsRunnable implements Runnable {
        @Override
        public void run() {
            expandAllGroups();
        }
    }

    /**
     * The positions are captured at the long press and reused after the server confirms, to remove
     * that entry from the adapter's data.
     */
    public void confirmRemovePatient(final int groupPosition, final int childPosition) {
        DialogUtils.showConfirm(getActivity(), getString(R.string.hint_str), getString(R.string.remove_group), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final Patient patient = adapter.getPatient(groupPosition, childPosition);
                RemovePatientRequest removePatientRequest = new RemovePatientRequest(getActivity(), patient.getPid(), groupId);
                removePatientRequest.send(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(Throwable e, String data) {
                        if (e == null) {
                            // The local list changes only after the server reports success.
                            adapter.getGroupData().remove(groupPosition, childPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, getString(R.string.ok), getString(R.string.cancel));
    }

    public String getCheckedIds() {
        return adapter.getCheckedIds();
    }

    public int getCheckedCount() {
       return adapter.getCheckedCount();
    }
    /**
     * Joins the names of checked patients with commas and drops the trailing comma: checked
     * patients A and B give "A,B", and none checked gives an empty string.
     */
    public String getCheckedNames() {
        StringBuilder selectNames = new StringBuilder();
        List<Patient> patients = adapter.getPatients();

        for (Patient p : patients) {
            if (p.checkEx) {
                selectNames.append(p.getName()).append(",");
            }
        }
        if (selectNames.length() > 0) {
            selectNames.deleteCharAt(selectNames.length() - 1);
        }
        return selectNames.toString();
    }
    /**
     * Sets the check flag on every patient the adapter holds and refreshes the list.
     */
    private void setAllChecked(boolean checked) {
        List<Patient> patients = adapter.getPatients();
        for (Patient p : patients) {
            p.checkEx = checked;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts local patients off the main thread. With reload true it then opens the progress
     * dialog and starts paging; with reload false it only updates the dialog text. Nothing runs
     * while the fragment is detached.
     */
    public void updateLoadProgress(final boolean reload){
        if (getActivity() != null){
            new AsyncTask(){

                @Override
                protected Object doInBackground(Object[] params) {
                    return queryTotalCount((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    showProgress((Long) result);
                }

                protected Long queryTotalCount(Void... params){
                    return patientHelper.getTotalCount();
                }

                protected void showProgress(Long totalCount){
                    super.onPostExecute(totalCount);
                    if (patientAmount != 0){
                        // Truncated share of the doctor's patients present locally: 50 of 200
                        // gives 25 and the text "已加载25%", where %% prints a literal percent sign.
                        String progressHint = String.format("已加载%1$d%%", (int)((totalCount * 1.0 / patientAmount) * 100));
                            if (reload){
                                MyPaintsFragment.this.showProgress(progressHint);
                                DialogHelper.setOnReloadListener(reloadListener);
                                DialogHelper.setCancelable(false);
                                DialogHelper.setLoading(true);
                                loadPatientPage();
                            }else{
                                DialogHelper.setMessage(progressHint);
                            }
                    } else {
                        ToastUtil.show("还没有患者关注您");
                    }
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Runs the database query on a background thread and hands the list to showPatients on the
     * main thread; skipped while the fragment is detached.
     */
    public void loadPatients(){
        if (getActivity() != null) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return queryPatients((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    showResult((List<Patient>) result);
                }

                protected List<Patient> queryPatients(Void... params){
                    // Without a group id, all patients are read. Otherwise the group is reloaded
                    // from the database, replacing the group field, and its member list is
                    // resolved to patients.
                    if (StringUtil.isEmpty(groupId)) {
                            List<Patient> patients = patientHelper.findAll();
                            LogUtils.e(tag, "patients.size:" + patients.size());
                            return patients;
                    } else {
                        group = new GroupDaoHelper().find(groupId);
                            return patientHelper.findGroupUser(group.getPatients());
                    }
                }

                protected void showResult(List<Patient> patients){
                    super.onPostExecute(patients);
                    showPatients(patients);
                }
            }.execute(new Void[0]);
        }
    }


    private void showPatients(List<Patient> patients){
        // A null or empty result switches to the empty state; in both cases the progress indicator
        // is hidden afterwards.
        if (patients != null && patients.size() > 0) {
            adapter.setPatients(patients);
            adapter.refreshGroups();
            expandAllGroups();
            setEmptyState(false);
            if (checkMode){
                // Re-applies the saved selections to the new data and refreshes the count hint.
                adapter.setCheckedIds(checkedIds);
                String checkIds = getCheckedIds();
                int currentCount = getCheckedCount();
                if (currentCount != 0) {
                    selectPatientHint.setText(getString(R.string.check_patient_count, currentCount));
                } else {
                    selectPatientHint.setText(getString(R.string.check_patient_count, 0));
                }
            }
        } else {
            setEmptyState(true);
        }
        hideProgress();
    }

    private void setEmptyState(boolean isEmpty) {
        emptyView.setShown(isEmpty);
        assortView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // Also shows the search bar whenever there is data, including in plain mode where
        // onActivityCreated hid it.
        searchBar.getRootLayout().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void bindAssortView() {
        assortView.setOnAssortTouchListener(new AssortView.OnAssortTouchListener() {
            @Override
            public void onAssortReleased() {

            }

            @Override
            public void onAssortSelected(String str) {
                // Maps the touched index letter to its group position; a letter with no group (-1)
                // is ignored.
                int position = adapter.getGroupData().getKeys().indexOf(str);
                if (position != -1) {
                    listView.setSelectedGroup(position);
                }
            }
        });
    }

    public void showProgressDialog(String msg) {
        host.getHostActivity().showLoading(msg);
    }

    private void expandAllGroups() {
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Lets the host react when a tap in check mode would exceed checkCount; it receives the
     * current selected count.
     */
    public static interface CheckLimitListener {
        void onCheckLimitReached(int selectedCount);
    }
}
