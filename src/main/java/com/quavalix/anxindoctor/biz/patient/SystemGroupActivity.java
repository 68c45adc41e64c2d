/*
 * Shows a pull-to-refresh, paged list of patients for one group, where the group type and title
 * come from the launching intent. onCreate reads the intent, builds the views and starts a
 * first-page load through the injected patientModule. Each result comes back through
 * onGroupListLoaded, which hands patients to setPatients. setPatients either replaces or appends
 * adapter data and decides whether another page exists. The page counter is shared state:
 * onRefresh resets it, setPatients advances it and onLoadMore requests whatever value it holds.
 * Tapping a row opens that patient's detail screen.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SystemGroupListAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;
import com.quavalix.eventsdk.page.PageInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/patient/view/systemGroup")
public class SystemGroupActivity extends BaseActivity implements TitleBar.OnTitleActionListener,
        XListView.XListViewListener, PageInfoProvider {
    @Autowired
    PatientModule patientModule;

    private XListView patient_lv;
    private SystemGroupListAdapter adapter;
    private EmptyHintView emptyLayout;

    /**
     * Next page number to request, starting at 1; it advances only after a full page arrives.
     */
    private int page = 1;
    private int pageSize = 20;

    private int type;
    private String title;

    /**
     * Re-reads the intent first so the name reflects the intent's type even if this runs before
     * onCreate has set it.
     */
    @Override
    public String getPageName() {
        initData();
        return getName();
    }

    @Override
    public String getName() {
        // TAG followed by the group type, so type 10 yields TAG + "10" and each group type is
        // reported as a separate page.
        return String.format("%s%d", TAG, type);
    }

    @Override
    public Map<String, String> getParameter() {
        // Always an empty map; the page reports no extra parameters.
        Map<String, String> map = new HashMap<>();
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.system_group_activity, R.color.white);
        // initData must run before initView, because initView uses title for the header and type
        // for the adapter.
        initData();
        initView();
        startProgressBar();
        // The first load is a refresh, so page is reset to 1 and the result replaces the adapter
        // contents.
        onRefresh();
        setListener();
    }

    private void getGroupList(final boolean isRefresh) {
        // The isRefresh flag is captured by the callback so the result is later either swapped in
        // or appended.
        patientModule.getPatientCmdService().getSystemGroupList(type, page, pageSize, (err, list) -> onGroupListLoaded(isRefresh, err, list));
    }

    private void stopListLoading() {
        patient_lv.stopRefresh();
        patient_lv.stopLoadMore();
    }

    private void initData() {
        // Falls back to type 10 when the intent carries no "type" extra; title stays null when
        // "name" is absent.
        type = getIntent().getIntExtra("type", 10);
        title = getIntent().getStringExtra("name");
    }

    private void initView() {
        titleBar.setTitleActionListener(this);
        emptyLayout = new EmptyHintView(this);

        emptyLayout.setHintText("本群组内还没有患者");

        titleBar.setHeader("", title, "", R.drawable.back_icon, 0, 0);
        patient_lv = findById(R.id.patient_lv);
        // Load-more stays off until setPatients sees a full page.
        patient_lv.setPullLoadEnable(false);
        patient_lv.setPullRefreshEnable(true);
        patient_lv.setXListViewListener(this);
        emptyLayout.setExtraView(patient_lv);

        adapter = new SystemGroupListAdapter(this, type);
        patient_lv.setAdapter(adapter);
        // The list starts hidden; the empty-hint view was given it as its extra view above.
        patient_lv.setVisibility(View.GONE);
    }

    private void onGroupListLoaded(boolean isRefresh, Throwable err, List returnObj) {
        closeProgressBar();
        // On failure, existing rows are kept, and the empty hint appears only if nothing was ever
        // loaded.
        if (err != null) {
            if (adapter.getCount() == 0) {
                emptyLayout.showHintState(true);
            } else {
                emptyLayout.showHintState(false);
            }
        } else {
            // Unchecked cast: the raw list is assumed to hold Patient objects.
            final List<Patient> patients = (List<Patient>) returnObj;
            setPatients(patients, isRefresh);
        }
        // The refresh and load-more indicators stop after a 500 ms delay, posted on the looper of
        // the thread running this callback.
        new Handler().postDelayed(() -> stopListLoading(), 500);
    }

    private void onPatientItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter at the clicked position, and its pid opens
        // the detail screen with both flags false.
        Patient patient = (Patient) parent.getAdapter().getItem(position);
        patientModule.getPatientService().startPatientDetail(patient.getPid(), false, false);
    }

    private void setListener() {
        patient_lv.setOnItemClickListener((parent, view, position, id) -> onPatientItemClick(parent, view, position, id));
    }

    private void setPatients(List<Patient> patients, boolean isRefresh) {
        // A short page means the end was reached. With pageSize 20, 7 rows disable load-more and
        // leave page unchanged. 20 rows move page from 1 to 2 and enable load-more.
        if (patients.size() < pageSize) {
            patient_lv.setPullLoadEnable(false);
        } else {
            page++;
            patient_lv.setPullLoadEnable(true);
        }

        // A refresh replaces the data and toggles the empty hint; a load-more only appends and
        // leaves the hint alone.
        if (isRefresh) {
            if (patients.size() > 0) {
                emptyLayout.showHintState(false);
            } else {
                emptyLayout.showHintState(true);
            }
            adapter.updateData(patients);
        } else {
            adapter.addData(patients);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getGroupList(true);
    }

    @Override
    public void onLoadMore() {
        // Uses the page that setPatients already advanced after the last full page.
        getGroupList(false);
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        // No title action is handled here; RIGHT falls through with no effect.
        switch (action) {
            case RIGHT:
                break;
        }
    }
}
