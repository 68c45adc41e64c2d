/*
 * Lets the user pick a disease and then one of its sicks from two lists: diseases come from the
 * local database, and the sick list shows the checked disease's sub-list, or for the disease named
 * "其他" the locally stored custom sicks plus a footer for adding one. Stored diseases appear first,
 * and a server refresh then rereads the database. Both lists count positions one past adapter
 * indices, so the code adds 1 to check an item and subtracts 1 to read it. Submitting returns
 * diseaseId, sickId and sickName with RESULT_OK.
 */
package com.quavalix.anxindoctor.biz.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.DiseaseAdapter;
import com.quavalix.anxindoctor.adapter.SickAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.dialog.AddSickDialog;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

/**
 * 选择病症
 */
@Route(path = "/common/view/selectSick")
public class SelectSickActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private XListView disease_lv;//疾病
    private XListView illness_lv;//疾病病症
    private DiseaseAdapter adapter;
    private String diseaseId;
    private String sickId;
    private SickAdapter illnessAdapter;
    private String sickName;
    private View illness_foot_ll;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    ConsultModule consultModule;
    @Autowired(name = "/common/dao/otherSick")
    OtherSickDaoService otherSickDaoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_illnsee_avtivity, R.color.white);
        // initView must come first because it finds the lists; initData then sets the adapters and
        // the footer, which initListener needs.
        initView();
        initData();
        initListener();
        // Shows whatever diseases are already stored, then asks the server for the list;
        // onDiseaseListResult rereads the database only when that request succeeds with a
        // non-empty list.
        getDiseaseListFromDB();
        getDiseaseSickList();
    }

    private void initData() {
        // Sets the @Autowired services; getDiseaseSickList in onCreate calls commonCmdService
        // right after this, so the injection must stay ahead of it.
        RouterManager.getInstance().inject(this);
        illnessAdapter = new SickAdapter(this);
        adapter = new DiseaseAdapter(this);
        disease_lv.setAdapter(adapter);
        illness_lv.setAdapter(illnessAdapter);
        // The add-custom-sick footer sits below the sick list and stays hidden until the "其他"
        // disease is checked.
        View footerView = View.inflate(this, R.layout.item_illness_foot, null);
        illness_lv.addFooterView(footerView);
        illness_foot_ll = footerView.findViewById(R.id.illness_foot_ll);
        illness_foot_ll.setVisibility(View.GONE);
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        disease_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                final Disease disease = (Disease) parent.getAdapter().getItem(position);
                // Clears the sick check so that a sick from the previous disease cannot be
                // submitted with the new one.
                int checkedItem = illness_lv.getCheckedItemPosition();
                illness_lv.setItemChecked(checkedItem, false);
                // For "其他", shows the stored custom sicks right away and also requests them from
                // the server, which rereads the database on success; other diseases simply show
                // their own sub-list.
                if (disease.getDiseaseName().equals("其他")) {
                    illnessAdapter.clearData();
                    illness_foot_ll.setVisibility(View.VISIBLE);
                    getSickListFromDB();
                    getOtherSick();
                } else {
                    illnessAdapter.updateData(disease.getSubList());
                    illness_foot_ll.setVisibility(View.GONE);
                }
            }
        });
        illness_foot_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddSickDialog(mActivity, new AddSickDialog.DialogListener() {
                    @Override
                    public void onSaveClick(CharSequence name) {
                        if (!TextUtils.isEmpty(name)) {
                            // List positions are one past adapter indices, so a checked position
                            // of 3 reads adapter item 2.
                            int position = disease_lv.getCheckedItemPosition();
                            Disease disease = adapter.getItem(position - 1);
                            consultModule.getConsultCmdService().addOtherSickCmd(disease.getDiseaseId(), name.toString(), this::onAddSickResult);
                        }
                    }

                    // On success the new sick goes to the top, its id becomes sickId, and
                    // selectSick then checks it at list position 1; on failure nothing changes.
                    private void onAddSickResult(Throwable e, SickInfo sickInfo) {
                        if (e == null) {
                            illnessAdapter.addFirst(sickInfo);
                            sickId = sickInfo.getSickId();
                            selectSick();
                        }
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
            }
        });
    }

    private void getOtherSick() {
        consultModule.getConsultCmdService().getOtherSick(this::onOtherSickResult);
    }

    /**
     * A failed request is ignored, and the list keeps what the first database read showed.
     */
    private void onOtherSickResult(Throwable e, List result) {
        if (e == null) {
            getSickListFromDB();
        }
    }


    private void getSickListFromDB() {
        new AsyncTask<Void, Void, List<SickInfo>>() {

            @Override
            protected List<SickInfo> doInBackground(Void... params) {
                return otherSickDaoHelper.findAll(1);
            }

            @Override
            protected void onPostExecute(List<SickInfo> sicks) {
                super.onPostExecute(sicks);
                // Drops the result if another disease has been checked since the read started.
                int position = disease_lv.getCheckedItemPosition();
                // Positions below 1 include the unchecked value; with 5 diseases only positions 1
                // to 5 pass, so position - 1 is a valid index.
                if (position < 1 || position > adapter.getCount()
                        || !adapter.getItem(position - 1).getDiseaseName().equals("其他")) {
                    return;
                }
                // After the list is replaced, the incoming or newly added sickId is checked again.
                illnessAdapter.updateData(sicks);
                selectSick();
            }
        }.execute();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to empty, and without extras the fields stay null;
            // selectDisease and selectSick treat both as no preselection.
            sickName = bundle.getString("sickName", "");
            diseaseId = bundle.getString("diseaseId", "");
            sickId = bundle.getString("sickId", "");
        }
        titleBar.setHeader("", "选择病症", "提交", R.drawable.back_icon, 0, 0);
        disease_lv = (XListView) findById(R.id.disease_lv);
        illness_lv = (XListView) findById(R.id.illnsee_lv);
        disease_lv.setPullRefreshEnable(false);
        disease_lv.setPullLoadEnable(false);
        illness_lv.setPullLoadEnable(false);
        illness_lv.setPullRefreshEnable(false);
    }

    private void getDiseaseSickList() {
        commonCmdService.getDiseaseList(this::onDiseaseListResult);
    }

    private void onDiseaseListResult(Throwable e, List result) {
        // An empty server list keeps the cached diseases on screen.
        if (e == null && result.size() > 0) {
            getDiseaseListFromDB();
        }
    }

    private void getDiseaseListFromDB() {
        new AsyncTask<Void, Void, List<Disease>>() {

            @Override
            protected List<Disease> doInBackground(Void... params) {
                // Runs on a background thread; the disease DAO is looked up by its route path on
                // each read.
                return ((DaoHelper) RouterManager.getInstance().getService("/common/dao/disease")).findAll();
            }

            @Override
            protected void onPostExecute(List<Disease> diseases) {
                super.onPostExecute(diseases);
                adapter.updateData(diseases);
                // Runs after every completed read, so the second read, triggered by the server
                // refresh, applies the preselection again.
                selectDisease();
            }
        }.execute();
    }

    /**
     * Picks the first disease whose id equals diseaseId, or index 0 when diseaseId is empty or
     * unmatched. If it matches the third item (index 2), list position 3 is checked. The chosen
     * disease then fills the sick list just as a click would, and an ordinary disease also gets
     * its sick preselected.
     */
    private void selectDisease() {
        int diseasePosition = 0;
        if (!TextUtils.isEmpty(diseaseId)) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Disease disease = adapter.getData().get(i);
                if (diseaseId.equals(disease.getDiseaseId())) {
                    diseasePosition = i;
                    break;
                }
            }
        }
        if (adapter.getCount() > 0) {
            disease_lv.setItemChecked(diseasePosition + 1, true);
            disease_lv.setSelection(diseasePosition);
            Disease disease = adapter.getItem(diseasePosition);
            if (disease.getDiseaseName().equals("其他")) {
                illness_foot_ll.setVisibility(View.VISIBLE);
                getSickListFromDB();
                getOtherSick();
            } else {
                illnessAdapter.updateData(adapter.getItem(diseasePosition).getSubList());
                selectSick();
            }
        }
    }

    /**
     * Checks the first sick whose id equals sickId, at list position index + 1; an empty or
     * unmatched sickId leaves the checks as they are.
     */
    private void selectSick() {
        if (!TextUtils.isEmpty(sickId)) {
            for (int i = 0; i < illnessAdapter.getCount(); i++) {
                SickInfo sick = illnessAdapter.getData().get(i);
                if (sickId.equals(sick.getSickId())) {
                    illness_lv.setItemChecked(i + 1, true);
                    illness_lv.setSelection(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        // Only the right header action, labelled "提交" in initView, submits; other actions do
        // nothing.
        switch (action) {
            case RIGHT:
                commit();
                break;
        }
    }

    /**
     * Needs a checked item in both lists. A custom sick under "其他" is stamped with the current
     * time in seconds and written through the DAO with addData and then save before the ids and
     * sick name are returned; otherwise a toast asks for a sick to be picked.
     */
    private void commit() {
        int diseasePosition = disease_lv.getCheckedItemPosition();
        int sickPosition = illness_lv.getCheckedItemPosition();
        if (diseasePosition != XListView.INVALID_POSITION && sickPosition != XListView.INVALID_POSITION) {
            Disease disease = adapter.getItem(diseasePosition - 1);
            SickInfo sickInfo = illnessAdapter.getItem(sickPosition - 1);
            if ((disease.getDiseaseName()).equals("其他")) {
                sickInfo.setLocalUpdateTime(System.currentTimeMillis() / 1000);
                otherSickDaoHelper.addData(sickInfo, 1);
                otherSickDaoHelper.save(sickInfo);
            }
            Intent intent = new Intent();
            intent.putExtra("diseaseId", disease.getDiseaseId());
            intent.putExtra("sickId", sickInfo.getSickId());
            intent.putExtra("sickName", sickInfo.getSickName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            toast("请选择病症");
        }
    }
}
