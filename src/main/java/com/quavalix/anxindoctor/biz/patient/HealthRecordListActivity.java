/*
 * Shows one patient's health record: a header with the patient's name line, icon and allergy,
 * operation/trauma and family-illness summaries, followed by a paged list of record items.
 * onCreate runs its setup steps in a fixed order, then requests the first page and the patient
 * details. Their callbacks update the header and the shared healthItems list, which is handed back
 * to the adapter after every change. pageIndex holds the next page for load-more, while refreshes
 * reload from page 1. A HealthRecordChangedEvent either reloads everything or prepends only the
 * newest item, and tapping an item opens a detail screen chosen by its biz type.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.HealthRecordAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.event.HealthRecordChangedEvent;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.HealthRecordBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through ARouter at this path; the patient id is read from the "patientId" string
 * extra.
 */
@Route(path = "/patient/view/healthRecord")
public class HealthRecordListActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    SuperRecyclerView recyclerView;
    /**
     * These services are filled by the generated ARouter injector, which looks each one up by
     * interface type; they must be set before getHealthList or any detail navigation uses them.
     */
    @Autowired
    TreatService treatService;
    @Autowired
    ConsultModule consultModule;
    @Autowired
    PatientModule patientModule;
    @Autowired
    RecipeModule recipeModule;
    @Autowired
    TreatCmdService treatCmdService;

    /**
     * Next page number for load-more; starts at 1 and grows only when a non-refresh load returns a
     * full page.
     */
    private int pageIndex = 1;
    /**
     * Page size for load-more requests, and also the smallest size a refresh asks for.
     */
    private int pageSize = 10;
    private String pid;
    private View line1;
    private View line2;
    private View line3;
    private View headerView;
    private TextView mTvAllergy;
    private TextView mTvOperation;
    private TextView mTvFamilyIllness;
    private TextView mTvPatientInfo;
    private ImageView mIvPatientIcon;

    /**
     * Last successfully loaded record, kept so setInfo can fill the header from it.
     */
    private HealthRecordBean mHealthRecord = null;
    private HealthRecordAdapter healthRecordListAdapter;
    /**
     * Items accumulated across pages; the adapter is given this same list after each change.
     */
    private List<HealthRecordBean.HealthItem> healthItems = new ArrayList<>();
    private LinearLayout emptyLayout;
    @BindView(R.id.content_view)
    View contentView;
    /**
     * Request code passed when opening the visit-note screen.
     */
    public static int REQUEST_CODE_ADD_ILLNESS = 55;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_health_record);
        startProgressBar();
        initIntentData();
        initView();
        initHeaderView();
        initData();
        getHealthList();
        getPatientInfo();
    }

    private void getHealthList() {
        getHealthList(pageIndex, pageSize, false);
    }

    /**
     * Looks the patient module up by path through RouterManager instead of using the injected
     * field; on failure the header's name line and icon stay as inflated.
     */
    private void getPatientInfo() {
        ((PatientModule) RouterManager.getInstance().getByPath("/patient/module")).getPatientService()
                .getPatientDetail(pid, new Request2.ResultHandler<Patient>() {
            @Override
            public void onComplete(Throwable e, Patient patient) {
                if (e == null) {
                    setData(patient);
                }
            }
        });
    }

    /**
     * index and size are captured in the callback so the handler can tell a first page or refresh
     * from a load-more.
     */
    private void getHealthList(final int index, final int size, final boolean isRefresh) {
        treatCmdService.getHealthRecord(pid, index, size,
                (e, healthRecord) -> onHealthListLoaded(index, size, isRefresh, e, healthRecord));
    }

    /**
     * Example: the first call asks for page 1, size 10; ten items come back, so pageIndex becomes
     * 2 and load-more stays on; a later load-more gets four items, fewer than ten, so load-more is
     * disabled and pageIndex stays 2.
     */
    private void onHealthListLoaded(int index, int size, boolean isRefresh, Throwable e, HealthRecordBean healthRecord) {
        if (e == null) {
            mHealthRecord = healthRecord;
            setInfo();
            List<HealthRecordBean.HealthItem> healthItemList = healthRecord.getList();
            // Page 1 replaces the list, which is how both the first load and a refresh drop old
            // items.
            if (index == 1) {
                healthItems.clear();
            }
            // A short page means there is no more data; on a refresh a full page leaves pageIndex
            // alone, because the refresh reread pages that were already counted.
            if (healthItemList.size() < size) {
                recyclerView.setLoadMoreEnabled(false);
            } else {
                if (!isRefresh) {
                    pageIndex++;
                } //判断是否是刷新
            }
            recyclerView.completeLoadMore();//数据请求完成后,停止刷新
            healthItems.addAll(healthItemList);
            healthRecordListAdapter.updateData(healthItems);
        } else {
            // On failure the list is kept as it is, but the loading indicator is still stopped and
            // the empty hint and content are updated below.
            recyclerView.completeLoadMore();
        }
        // Runs after both success and failure, so the empty hint matches whatever healthItems
        // holds after this response.
        if (healthItems.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        //内容显示
        contentView.setVisibility(View.VISIBLE);
        closeProgressBar();
    }

    private void initData() {
        healthRecordListAdapter = new HealthRecordAdapter(mActivity);
        // The header is added before the adapter is set, so it sits above every record item and
        // carries the empty hint.
        healthRecordListAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(healthRecordListAdapter);

        // Only HealthItem objects open a detail screen; anything else passed to the listener is
        // ignored.
        healthRecordListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object o, int position) {
                if (o instanceof HealthRecordBean.HealthItem) {
                    HealthRecordBean.HealthItem item = (HealthRecordBean.HealthItem) o;
                    toBizDetail(item);
                }
            }
        });
    }

    private void initHeaderView() {
        // The empty hint lives inside this header, so it appears under the patient summary rather
        // than replacing the whole list.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_health_record_list, null);
        mTvPatientInfo = headerView.findViewById(R.id.patient_info);
        mIvPatientIcon = headerView.findViewById(R.id.patient_icon);
        mTvAllergy = headerView.findViewById(R.id.tv_allergy);
        line1 = headerView.findViewById(R.id.line1);
        line2 = headerView.findViewById(R.id.line2);
        line3 = headerView.findViewById(R.id.line3);

        mTvOperation = headerView.findViewById(R.id.tv_operation);
        mTvFamilyIllness = headerView.findViewById(R.id.tv_familyIllness);
        emptyLayout = headerView.findViewById(R.id.empty_layout);
        // The hint is built once and left in its shown state; onHealthListLoaded hides or shows it
        // by toggling emptyLayout.
        EmptyHintView emptyHintView = new EmptyHintView(headerView, mActivity);
        emptyHintView.showHintState(true);
        emptyHintView.setHintText("暂无记录");
    }

    private void initIntentData() {
        // Injects the @Autowired fields before anything reads them; pid is null if the extra is
        // absent and is passed on unchanged.
        RouterManager.getInstance().inject(this);
        pid = getIntent().getStringExtra("patientId");
    }


    private void initView() {
        titleBar.setTitle("健康档案");
        AppUtils.setupRecyclerView(recyclerView, false, true);
        // The pull-to-refresh callback is empty; reloading from page 1 happens only through the
        // onRefresh method below.
        recyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                // Uses the current pageIndex, so each load-more asks for the page after the last
                // full one.
                getHealthList();
            }

            @Override
            public void onRefresh() {
            }
        });
        //内容隐藏不显示
        contentView.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread because it touches views. A true flag reloads the whole list; false
     * asks for page 1 with size 1 and prepends that newest item, leaving the paging state
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void healthRecordResultEvent(HealthRecordChangedEvent flagHolder) {
        if (flagHolder.flag) {
            onRefresh();
        } else {
            startProgressBar();
            treatCmdService.getHealthRecord(pid, 1, 1, (e, healthRecord) -> {
                preappLatestRecord(e, healthRecord);
            });
        }

    }

    /**
     * On success with at least one item, inserts that item at the top, updates the adapter,
     * scrolls to it and hides the empty hint; an empty or failed response only closes the progress
     * bar.
     */
    private void preappLatestRecord(Throwable e, HealthRecordBean healthRecord) {
        closeProgressBar();
        if (e == null) {
            List<HealthRecordBean.HealthItem> healthItemList = healthRecord.getList();
            if (healthItemList.size() > 0) {
                healthItems.add(0, healthItemList.get(0));
                healthRecordListAdapter.updateData(healthItems);
                recyclerView.smoothScrollToPosition(0);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads page 1 sized to cover everything already shown, so the list keeps its length: with
     * 23 items loaded it asks for 23, with 4 it asks for the 10-item minimum. isRefresh keeps
     * pageIndex from advancing.
     */
    public void onRefresh() {
        startProgressBar();
        getHealthList(1, healthRecordListAdapter.getDataCount() > pageSize ? healthRecordListAdapter.getDataCount() : pageSize, true);
    }

    /**
     * Fills the header's name line and circular icon from the patient details response.
     */
    private void setData(Patient patient) {
        mTvPatientInfo.setText(patient.getNameBirthAge());
        ImageUtils.loadCircleIcon(mActivity, patient.getIcon(), mIvPatientIcon);
    }

    /**
     * All three fields follow the same rule: null hides the text and its divider, an empty string
     * shows "无", and anything else is shown as it is.
     */
    private void setInfo() {
        if (mHealthRecord == null) return;
        String allergyStr = mHealthRecord.getAllergy();//过敏
        if (allergyStr == null) {
            mTvAllergy.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            allergyStr = TextUtils.equals(allergyStr, "") ? "无" : allergyStr;
            String allTitle = String.format("过敏史:  %s", allergyStr);
            // Colors only the value after the label: "过敏史:  无" is 7 characters long and the value
            // is 1, so the span runs from 6 to 7.
            mTvAllergy.setText(StringUtils.colorSpan(allTitle, allTitle.length() - allergyStr.length(), allTitle.length(),
                    getResources().getColor(R.color.black_level_two)));
            mTvAllergy.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        String operationBee = mHealthRecord.getOperation();
        if (operationBee == null) {
            mTvOperation.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            String operation = TextUtils.equals(operationBee, "") ? "无" : operationBee;
            mTvOperation.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            String operationBeeTitle = String.format("手术和外伤:  %s", operation);
            mTvOperation.setText(StringUtils.colorSpan(operationBeeTitle, operationBeeTitle.length() - operation.length(), operationBeeTitle.length(),
                    getResources().getColor(R.color.black_level_two)));
        }

        String familyIllnessBee = mHealthRecord.getFamilyIllness();
        if (familyIllnessBee == null) {
            line3.setVisibility(View.GONE);
            mTvFamilyIllness.setVisibility(View.GONE);
        } else {
            String familyIllness = TextUtils.equals(familyIllnessBee, "") ? "无" : familyIllnessBee;
            mTvFamilyIllness.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            String familyIllnessTitle = String.format("家族病史:  %s", familyIllness);
            mTvFamilyIllness.setText(StringUtils.colorSpan(familyIllnessTitle, familyIllnessTitle.length() - familyIllness.length(), familyIllnessTitle.length(),
                    getResources().getColor(R.color.black_level_two)));
        }
    }

    /**
     * Items without biz data are skipped; bizType 2 and 3 both open the suggestion detail and
     * differ only in the type number passed on, and values outside 1 to 5 do nothing.
     */
    private void toBizDetail(HealthRecordBean.HealthItem item) {
        HealthRecordBean.HealthBizData bizData = item.getBizData();
        if (bizData == null) return;
        switch (item.getBizType()) {
            case 1:
                toPrescribeDetail(bizData);
                break;
            case 2:
                toSuggestDetail(bizData, 4);
                break;
            case 3:
                toSuggestDetail(bizData, 7);
                break;
            case 4:
                toConsultNoteDetail(bizData);
                break;
            case 5:
                toVisitNoteDetail(bizData);
                break;
        }
    }

    private void toVisitNoteDetail(HealthRecordBean.HealthBizData bizData) {
        // A null bizData gives an empty treatment id, which is how the add button opens this
        // screen without an existing note.
        String treatmentId = bizData != null ? bizData.getTreatmentId() : "";
        patientModule.getPatientService().startVisitTreatNote(mActivity, treatmentId, pid, REQUEST_CODE_ADD_ILLNESS);
    }

    private void toConsultNoteDetail(HealthRecordBean.HealthBizData bizData) {
    }


    /**
     * Opens the recipe detail with the item's image url and treat id, passing an empty string as
     * the last argument.
     */
    private void toPrescribeDetail(HealthRecordBean.HealthBizData bizData) {
        String url = bizData.getImageUrl();
        String treatId = bizData.getTreatId();
        recipeModule.getRecipeService().startRecipeDetail(url, treatId, "");
    }


    private void toSuggestDetail(HealthRecordBean.HealthBizData bizData, int type) {
        // Passes the suggestion id, the type chosen by the caller and the treat id to the
        // treatment service.
        treatService.startSuggestDetail(bizData.getSuggestId(), type, bizData.getTreatId());
    }

    /**
     * The view binding class connects this method to the tv_add view.
     */
    @OnClick(R.id.tv_add)
    public void addVisitTreatNote() {
        toVisitNoteDetail(null);
    }

}
