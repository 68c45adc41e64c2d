/*
 * Shows a doctor's patient home tab: a header with total and contracted patient counts, the group
 * count and two system-group rows, above a paged, pull-to-refresh list of new patients.
 * onCreateView binds the header and list, and onActivityCreated builds the helpers, wires clicks
 * and starts the first loads. updateUI fetches everything again from the network. Each network
 * callback then either writes its result into a header row or rereads counts from the local DAOs.
 * The page field is shared by refresh and load-more: onRefresh resets it, and setPatients advances
 * it only after a full page arrives.
 */
package com.quavalix.anxindoctor.biz.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.PatientListAdapter;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.notice.service.NoticeService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.view.HeadNameView;
import com.quavalix.anxindoctor.vo.NewPatientResult;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewPaintsFragment extends BaseFragment implements XListView.XListViewListener {
    private TextView tv_new_count;
    private View ll_notice;
    private View ll_follow;
    private HeadNameView itemAllPatient;
    private HeadNameView itemGroups;

    private EmptyHintView emptyLayout;
    private XListView patient_lv;
    private LinearLayout system_group_ll;
    private View ll_list_title;

    private PatientListAdapter adapter;
    /**
     * One-based page number sent with each new-patient request and read when that request starts.
     */
    private int page = 1;
    /**
     * Page size, and also the threshold that decides whether load-more stays enabled.
     */
    private int pageSize = 20;
    @Autowired
    PatientModule patientModule;
    @Autowired
    MeModule meModule;
    @Autowired
    NoticeService noticeService;
    @Autowired
    PlanService planService;

    /**
     * System-group header rows in the order setSystemData adds them: index 0 is type 10 and index
     * 1 is type 11, and getSystemGroupCountForDb depends on that order.
     */
    private List<HeadNameView> items;

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeDaoHelper;

    /**
     * On success the counts are reread from the local DAOs rather than from the doctor passed in.
     * On error the old text stays.
     */
    private void onDoctorLoaded(Throwable throwable, Doctor doctor) {
        if (throwable == null) {
            initPatientCount();
        }
    }

    private void onGroupsLoaded(Throwable throwable, List groups) {
        if (throwable == null && groups != null) {
            // For example, a list of 3 groups shows "3组". An error or a null list leaves the
            // previous text.
            itemGroups.hintText.setText(groups.size() + "组");
        }
    }

    /**
     * On success, a countAll of 45 shows "（45人）" and the rows go to setPatients. On failure the
     * adapter keeps its rows, and only the empty hint and list title are toggled by whether any
     * rows exist.
     */
    private void onNewPatientsLoaded(boolean isRefresh, Throwable throwable, NewPatientResult data) {
        if (throwable == null) {
            tv_new_count.setText(String.format("（%d人）", data.countAll));
            setPatients(data.list, isRefresh);
        } else {
            if (adapter.getCount() == 0) {
                emptyLayout.showHintState(true);
                ll_list_title.setVisibility(View.GONE);
            } else {
                ll_list_title.setVisibility(View.VISIBLE);
                emptyLayout.showHintState(false);
            }
        }
        //刷新上啦 加载更多
        patient_lv.stopRefresh();
        // Both stop calls run on success and on failure, so the list's refresh and load-more
        // indicators always end.
        patient_lv.stopLoadMore();
    }

    private void onSystemGroupLoaded(Throwable throwable, List systemGroups) {
        if (throwable == null) {
            // The returned list is not used; the counts come from the local system-group DAO.
            getSystemGroupCountForDb();
        }
    }

    private void getDoctorMe() {
        meModule.getMeService().getDoctorInfo(this::onDoctorLoaded);
    }

    private void getGroupForNet() {
        patientModule.getPatientCmdService().getGroups(true, this::onGroupsLoaded);
    }

    private void getNewPatients(boolean isRefresh) {
        // isRefresh is captured so the callback knows whether to replace or append the rows.
        patientModule.getPatientCmdService().getNewPatient(page, pageSize, (throwable, newPatientResult) -> onNewPatientsLoaded(isRefresh, throwable, newPatientResult));
    }

    private void getSystemGroup() {
        patientModule.getPatientCmdService().getSystemGroup((throwable, systemGroupInfos) -> onSystemGroupLoaded(throwable, systemGroupInfos));
    }

    // 10：未注册患者，11：付费患者
    private void getSystemGroupCountForDb() {
        // Synchronous DAO reads. items must already hold two rows from initSysGroup, or get(0) and
        // get(1) throw IndexOutOfBoundsException.
        int unregisteredCount = patientModule.getSysGroupDaoService().getGroupCountByType(10);
        String unregisteredText = String.format("%d人", unregisteredCount);
        items.get(0).hintText.setText(unregisteredText);

        int paidCount = patientModule.getSysGroupDaoService().getGroupCountByType(11);
        String paidText = String.format("%d人", paidCount);
        items.get(1).hintText.setText(paidText);
    }

    private void onPatientItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the list's own adapter, at the position the list reports.
        Patient patient = (Patient) parent.getAdapter().getItem(position);
        patientModule.getPatientService().startPatientDetail(patient.getPid(), false, false);
    }

    private void initData() {
        bizUpdateTimeDaoHelper.setTimeById("group_cache", 0L);
        // Needs getView(), so onCreateView must already have returned a view.
        emptyLayout = new EmptyHintView(getActivity(), getView());
        // Must exist before initSysGroup adds rows to it.
        items = new ArrayList<>();
        emptyLayout.setHintText(getString(R.string.new_patient_empty));
        tv_new_count.setText(mContext.getString(R.string.new_patient_count, 0));
    }

    private void initPatientCount() {
        long total = patientModule.getPatientDaoService().getTotalCount();
        int contration = meModule.getMeDaoService().findDoctor().getPatientAmount();
        // For example, 12 stored patients and a patient amount of 50 show "12/50人".
        itemAllPatient.hintText.setText(String.format("%1$d/%2$d人", total, contration));
    }

    private void initSysGroup() {
        // The call order fixes the items indexes that getSystemGroupCountForDb reads.
        setSystemData("未注册患者", 10, R.drawable.system_group_type_1_3);
        setSystemData("付费患者", 11, R.drawable.system_group_type_2_3);
    }

    private void onAllPatientClick(View view) {
        patientModule.getPatientService().startAllPatient();
    }

    private void onGroupClick(View view) {
        patientModule.getPatientService().startPatientGroup();
    }

    private void onNoticeClick(View view) {
        noticeService.startMain();
    }

    private void onFollowClick(View view) {
        planService.startPlanMain();
    }

    private void onSystemGroupClick(int type, String name, View view) {
        patientModule.getPatientService().startSystemGroup(type, name);
    }

    private void setPatients(List<Patient> patients, boolean isRefresh) {
        // Fewer rows than pageSize marks the last page: load-more turns off and page stays. A full
        // page of 20 moves page from 1 to 2, so the next onLoadMore asks for page 2. If the last
        // page holds exactly 20 rows, one more request returns fewer rows and turns load-more off.
        if (patients.size() < pageSize) {
            patient_lv.setPullLoadEnable(false);
        } else {
            page++;
            patient_lv.setPullLoadEnable(true);
        }
        // A refresh replaces the rows and sets the empty state. Load-more only appends and leaves
        // the empty state as it was.
        if (isRefresh) {
            if (patients.size() > 0) {
                emptyLayout.showHintState(false);
                ll_list_title.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.showHintState(true);
                ll_list_title.setVisibility(View.GONE);
            }
            adapter.updateData(patients);
        } else {
            adapter.addData(patients);
        }
    }

    private void setSystemData(String name, int type, int icon) {
        // Each call inflates one row, adds it to system_group_ll and to items. Calling
        // initSysGroup twice would therefore add duplicate rows.
        View view = View.inflate(getActivity(), R.layout.patient_item, null);
        HeadNameView headNameView = new HeadNameView(view);
        items.add(headNameView);
        system_group_ll.addView(view);
        headNameView.nameText.setText(name);
        // type and name are captured so each row opens its own system group.
        headNameView.rootView.setOnClickListener(v -> onSystemGroupClick(type, name, v));
    }


    /**
     * Uses views bound in onCreateView, so it must run after that.
     */
    public void initListener() {
        patient_lv.setOnItemClickListener((parent, view, position, id) -> {
            onPatientItemClick(parent, view, position, id);
        });
        itemAllPatient.getRootView().setOnClickListener(v -> {
            onAllPatientClick(v);
        });
        itemGroups.getRootView().setOnClickListener(v -> {
            onGroupClick(v);
        });
        ll_notice.setOnClickListener(v -> {
            onNoticeClick(v);
        });
        ll_follow.setOnClickListener(v -> {
            onFollowClick(v);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters. initData creates emptyLayout and items before anything uses them.
        // onRefresh starts the first page fetch. initSysGroup must run before
        // getSystemGroupCountForDb, which indexes items. Local counts are shown before
        // getSystemGroup fetches from the network and rereads them.
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
        onRefresh();
        initSysGroup();
        getSystemGroupCountForDb();
        initPatientCount();
        getSystemGroup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_paints_1, container, false);

        // The header is inflated without a parent and attached to the list below as a
        // non-selectable header.
        View head_view = inflater.inflate(R.layout.my_paints_head_item_1, null);
        tv_new_count = head_view.findViewById(R.id.tv_new_count);
        ll_notice = head_view.findViewById(R.id.ll_notice);
        ll_follow = head_view.findViewById(R.id.ll_follow);
        itemAllPatient = new HeadNameView(head_view.findViewById(R.id.all_patient_ll));
        itemGroups = new HeadNameView(head_view.findViewById(R.id.group_ll));
        itemAllPatient.nameText.setText("全部患者");
        itemGroups.nameText.setText("患者群组");
        system_group_ll = head_view.findViewById(R.id.system_group_ll);
        ll_list_title = (LinearLayout) head_view.findViewById(R.id.ll_list_title);
        patient_lv = view.findViewById(R.id.patient_lv);

        adapter = new PatientListAdapter(getActivity());
        patient_lv.addHeaderView(head_view, null, false);
        patient_lv.setAdapter(adapter);
        // Load-more stays off until a full first page arrives in setPatients.
        patient_lv.setPullLoadEnable(false);
        patient_lv.setPullRefreshEnable(true);
        patient_lv.setXListViewListener(this);
        return view;
    }

    @Override
    public void onLoadMore() {
        getNewPatients(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes a refresh reload from the first page; setPatients then replaces the
        // adapter rows.
        page = 1;
        getNewPatients(true);
    }


    @Override
    protected void updateUI() {
        // Each call fetches from the network and updates its own part of the screen from its
        // callback.
        onRefresh();
        getGroupForNet();
        getSystemGroup();
        getDoctorMe();
    }
}
