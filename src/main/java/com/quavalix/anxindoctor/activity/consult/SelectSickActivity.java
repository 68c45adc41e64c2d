/*
 * Two-column picker whose left list holds diseases and right list holds the illnesses of the
 * checked disease; it returns diseaseId, sickId and sickName as the activity result. Each list is
 * filled first from the database, then a server request runs and, on success, the database is read
 * again, so the display follows the stored data. The disease named "其他" is special: its illnesses
 * come from OtherSickDaoHelper with type 1, and a footer row lets the user add a new illness
 * through SickInfoRequest. The selection from the intent extras is reapplied after each load. List
 * positions in both XListViews run one ahead of adapter indexes, so the code converts with plus or
 * minus one.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.DiseaseListRequest;
import com.quavalix.anxindoctor.api.request.OtherSickListRequest;
import com.quavalix.anxindoctor.api.request.SickInfoRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.DiseaseAdapter;
import com.quavalix.anxindoctor.adapter.OtherSickAdapter;
import com.quavalix.anxindoctor.dialog.InputDialog;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.db.helper.DiseaseDaoHelper;
import com.quavalix.anxindoctor.db.helper.OtherSickDaoHelper;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class SelectSickActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private XListView diseaseListView;
    private XListView illnessListView;
    private DiseaseAdapter diseaseAdapter;
    private OtherSickAdapter illnessAdapter;
    // 底部布局，点击后输入新的病症
    private View footerLayout;
    private String sickName;
    /**
     * Starts as the id from the extras and is replaced by the id of a newly added illness so that
     * the new row gets checked.
     */
    private String sickId;
    private String diseaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_illnsee_avtivity, R.color.white);
        // readArguments finds the list views, so it must run before initViews sets their adapters.
        readArguments();
        initViews();
        bindListeners();
        // The database read gives an immediate display; the server fetch follows, and both end in
        // loadDiseasesFromDb.
        loadDiseasesFromDb();
        fetchDiseaseList();
    }

    private void loadDiseasesFromDb() {
        new AsyncTask<Void, Void, List<Disease>>() {
            @Override
            protected List<Disease> doInBackground(Void... params) {
                return queryDiseases(params);
            }

            @Override
            protected void onPostExecute(List<Disease> diseases) {
                onDiseasesLoaded(diseases);
            }

            protected List<Disease> queryDiseases(Void... params) {
                return new DiseaseDaoHelper().findAll();
            }

            protected void onDiseasesLoaded(List<Disease> diseases) {
                super.onPostExecute(diseases);
                diseaseAdapter.setData(diseases);
                // Reapplies the requested disease after every refill of the adapter.
                selectDiseaseFromArgs();
            }
        }.execute();
    }

    /**
     * 从数据库加载其他病症
     */
    private void loadOtherSicksFromDb() {
        new AsyncTask<Void, Void, List<SickInfo>>() {
            @Override
            protected List<SickInfo> doInBackground(Void... params) {
                return queryOtherSicks(params);
            }

            @Override
            protected void onPostExecute(List<SickInfo> sickInfos) {
                onOtherSicksLoaded(sickInfos);
            }

            protected List<SickInfo> queryOtherSicks(Void... params) {
                // Type 1 is the same value used when submitSelection stores a chosen "其他" illness.
                return new OtherSickDaoHelper().findAll(1);
            }

            protected void onOtherSicksLoaded(List<SickInfo> sickInfos) {
                super.onPostExecute(sickInfos);
                // Drops the result if another disease has been checked since the read started.
                int position = diseaseListView.getCheckedItemPosition();
                if (position < 1 || position > diseaseAdapter.getCount()
                        || !diseaseAdapter.getItem(position - 1).getDiseaseName().equals("其他")) {
                    return;
                }
                illnessAdapter.setData(sickInfos);
                selectSickFromArgs();
            }
        }.execute();
    }

    private void bindListeners() {
        titleBar.setTitleBarListener(this);
        diseaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Disease disease = (Disease) parent.getAdapter().getItem(position);
                // Unchecks the current illness so a check from the previous disease does not carry
                // over.
                illnessListView.setItemChecked(illnessListView.getCheckedItemPosition(), false);
                // "其他" loads its illnesses from the database and the server and shows the add
                // footer; any other disease uses its embedded sub-list and hides the footer.
                if (disease.getDiseaseName().equals("其他")) {
                    illnessAdapter.clear();
                    footerLayout.setVisibility(View.VISIBLE);
                    loadOtherSicksFromDb();
                    fetchOtherSickList();
                } else {
                    illnessAdapter.setData(disease.getSubList());
                    footerLayout.setVisibility(View.GONE);
                }
            }
        });
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(selfRef,
                        new InputDialog.InputListener() {
                            @Override
                            public void onInput(CharSequence context) {
                                // Empty input is ignored and no request is sent.
                                if (TextUtils.isEmpty(context)) {
                                    return;
                                }
                                // The footer is visible only while "其他" is checked, so the checked
                                // position minus one is taken as that disease's index.
                                Disease disease = diseaseAdapter.getItem(diseaseListView.getCheckedItemPosition() - 1);
                                SickInfoRequest request = new SickInfoRequest(selfRef,
                                        disease.getDiseaseId(), context.toString());
                                request.send(new ApiRequest.ResultCallback<SickInfo>() {
                                    @Override
                                    public void onResult(Throwable error, SickInfo result) {
                                        if (error == null) {
                                            illnessAdapter.addItem(result);
                                            // The new item was appended above, so setting sickId
                                            // and rerunning the selection checks the new row.
                                            sickId = result.getSickId();
                                            selectSickFromArgs();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    /**
     * On success the "其他" list is reread from the database; on error the current list stays.
     */
    private void fetchOtherSickList() {
        new OtherSickListRequest(this).send(new ApiRequest.ResultCallback<List<SickInfo>>() {
            @Override
            public void onResult(Throwable error, List<SickInfo> result) {
                if (error == null) {
                    loadOtherSicksFromDb();
                }
            }
        });
    }

    private void selectDiseaseFromArgs() {
        int i;
        // Finds the index of the requested disease; e.g. with five rows and no match the loop ends
        // at i == 5, which falls back to 0.
        if (!TextUtils.isEmpty(diseaseId)) {
            for (i = 0; i < diseaseAdapter.getCount(); i++) {
                if (diseaseId.equals(((Disease) diseaseAdapter.getData().get(i)).getDiseaseId())) {
                    break;
                }
            }
            // 未找到时默认选中第一项
            if (i == diseaseAdapter.getCount()) {
                i = 0;
            }
        } else {
            i = 0;
        }
        if (diseaseAdapter.getCount() > 0) {
            // The checked position adds one for the leading row, while setSelection scrolls by the
            // raw index.
            diseaseListView.setItemChecked(i + 1, true);
            diseaseListView.setSelection(i);
            // Selecting "其他" starts its own database and server loads, which apply the illness
            // selection when they finish.
            if (diseaseAdapter.getItem(i).getDiseaseName().equals("其他")) {
                footerLayout.setVisibility(View.VISIBLE);
                loadOtherSicksFromDb();
                fetchOtherSickList();
            } else {
                illnessAdapter.setData(diseaseAdapter.getItem(i).getSubList());
                selectSickFromArgs();
            }
        }
    }

    private void selectSickFromArgs() {
        if (!TextUtils.isEmpty(sickId)) {
            for (int i = 0; i < illnessAdapter.getCount(); i++) {
                if (sickId.equals(((SickInfo) illnessAdapter.getData().get(i)).getSickId())) {
                    // The illness is checked at list position i + 1; an empty sickId, or one not
                    // found, leaves nothing checked.
                    illnessListView.setItemChecked(i + 1, true);
                    illnessListView.setSelection(i + 1);
                    break;
                }
            }
        }

    }

    private void initViews() {
        illnessAdapter = new OtherSickAdapter(this);
        diseaseAdapter = new DiseaseAdapter(this);
        diseaseListView.setAdapter(diseaseAdapter);
        illnessListView.setAdapter(illnessAdapter);
        View v = View.inflate(this, R.layout.item_illness_foot, null);
        illnessListView.addFooterView(v);
        // The add footer stays hidden until "其他" is checked.
        footerLayout = v.findViewById(R.id.illness_foot_ll);
        footerLayout.setVisibility(View.GONE);
    }

    private void readArguments() {
        // Without extras all three fields stay null; the TextUtils.isEmpty checks treat that like
        // an empty string.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sickName = b.getString("sickName", "");
            diseaseId = b.getString("diseaseId", "");
            sickId = b.getString("sickId", "");
        }
        titleBar.init("", "选择病症", "提交", R.drawable.back_icon, 0, 0);
        diseaseListView = (XListView) findView(R.id.disease_lv);
        illnessListView = (XListView) findView(R.id.illnsee_lv);
        // Both lists are plain pickers, so pull-to-refresh and load-more are switched off.
        diseaseListView.setPullRefreshEnable(false);
        diseaseListView.setPullLoadEnable(false);
        illnessListView.setPullLoadEnable(false);
        illnessListView.setPullRefreshEnable(false);
    }

    private void fetchDiseaseList() {
        // A since-time of 0 asks for the full disease list.
        DiseaseListRequest request = new DiseaseListRequest(this, 0L);
        request.send(new ApiRequest.ResultCallback<List<Disease>>() {
            @Override
            public void onResult(Throwable error, List<Disease> result) {
                if (error == null) {
                    // The database is reread only when the server returned at least one disease.
                    if (result.size() > 0) {
                        loadDiseasesFromDb();
                    }
                }
            }
        });
    }

    @Override
    public void onTitleAction(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            // Only the right title action submits; any other action is ignored here.
            case RIGHT:
                submitSelection();
                break;
        }
    }

    private void submitSelection() {
        int diseasePosition = diseaseListView.getCheckedItemPosition();
        int illnessPosition = illnessListView.getCheckedItemPosition();
        // -1 means nothing is checked in that list.
        if (diseasePosition == -1 || illnessPosition == -1) {
            showToast("请选择病症");
            return;
        }
        // Both positions are converted to adapter indexes by subtracting one.
        Disease disease = diseaseAdapter.getItem(diseasePosition - 1);
        final SickInfo illness = illnessAdapter.getItem(illnessPosition - 1);
        if (disease.getDiseaseName().equals("其他")) {
            // 记录最近使用时间
            illness.setLocalUpdateTime(System.currentTimeMillis() / 1000);
            // The chosen illness is stored with type 1, so it appears in the "其他" list that
            // loadOtherSicksFromDb reads.
            new OtherSickDaoHelper().addData(illness, 1);
            new OtherSickDaoHelper().save(illness);
        }
        Intent data = new Intent();
        // The result keys match those read in readArguments, so a caller can pass them back to
        // preselect the same choice.
        data.putExtra("diseaseId", disease.getDiseaseId());
        data.putExtra("sickId", illness.getSickId());
        data.putExtra("sickName", illness.getSickName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
