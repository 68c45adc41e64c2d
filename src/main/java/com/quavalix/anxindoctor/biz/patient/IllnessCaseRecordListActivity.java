/*
 * Shows one patient's electronic case records: a header with the patient's name line and rounded
 * icon, then a paged list of case items from the patient command service. onCreate sets up views
 * and the adapter, then requests the first page and the patient details. pageIndex advances only
 * on full non-refresh pages, page 1 replaces the shared healthItems list, and a short page turns
 * load-more off. An EmptyHintView is shown when no items are loaded. Tapping an item opens either
 * the illness detail or the illness case screen, depending on whether the item is marked as added.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.patient.adapter.IllnessCaseRecordAdapter;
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
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.IllnessCaseBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/patient/view/IllnessCaseRecord")
public class IllnessCaseRecordListActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    SuperRecyclerView recyclerView;
    /**
     * Filled by the generated ARouter injector; getHealthList and toBizDetail read patientModule
     * and consultModule, so these fields must be set before either runs.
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
     * Next page for load-more; grows only when a non-refresh load returns a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String pid;
    private View headerView;
    private TextView mTvPatientInfo;
    private ImageView mIvPatientIcon;

    /**
     * Last successful response, replaced on each successful load.
     */
    private IllnessCaseBean illnessCaseBean = null;
    private IllnessCaseRecordAdapter illnessCaseRecordAdapter;
    /**
     * Items from all loaded pages; the adapter receives this list after each change.
     */
    private List<IllnessCaseBean.ListBean> healthItems = new ArrayList<>();
    private EmptyHintView empty;
    @BindView(R.id.content_view)
    View contentView;
    public static int REQUEST_CODE_ADD_ILLNESS = 55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initHeaderView must come before initData, which adds headerView to the adapter, and both
        // must come before the requests whose callbacks use them.
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_illness_case_record
                ,R.color.qianhui_bg);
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
     * The patient module is fetched by path when this runs; on failure the header stays as
     * inflated.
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

    private void getHealthList(final int index, final int size, final boolean isRefresh) {
        // Example: page 1, size 10 returns ten items, so pageIndex becomes 2; a later load-more
        // that returns six items turns load-more off and leaves pageIndex at 2.
        patientModule.getPatientCmdService().getIllnessCaseRecord(pid, index, size,
                (e, illnessCaseBean) -> onIllnessCaseListLoaded(index, size, isRefresh, e, illnessCaseBean));
    }

    private void onIllnessCaseListLoaded(int index, int size, boolean isRefresh, Throwable e, IllnessCaseBean illnessCaseBean) {
        if (e == null) {
            this.illnessCaseBean = illnessCaseBean;
            List<IllnessCaseBean.ListBean> healthItemList = illnessCaseBean.getList();
            // Page 1 discards the earlier items, which is why onRefresh replaces the list instead
            // of appending to it.
            if (index == 1) {
                healthItems.clear();
            }
            if (healthItemList.size() < size) {
                recyclerView.setLoadMoreEnabled(false);
            } else {
                // A refresh rereads pages that were already counted, so it must not advance
                // pageIndex.
                if (!isRefresh) {
                    pageIndex++;
                } //判断是否是刷新
            }
            recyclerView.completeLoadMore();//数据请求完成后,停止刷新
            healthItems.addAll(healthItemList);
            illnessCaseRecordAdapter.updateData(healthItems);
        } else {
            recyclerView.completeLoadMore();//数据请求完成后,停止刷新
        }
        // Runs after both success and failure, so the hint matches the list as it stands after
        // this response.
        if (healthItems.size() == 0) {
            empty.showHintState(true);
        } else {
            empty.showHintState(false);
        }
        //内容显示
        contentView.setVisibility(View.VISIBLE);
        closeProgressBar();
    }

    private void initData() {
        illnessCaseRecordAdapter = new IllnessCaseRecordAdapter(mActivity);
        illnessCaseRecordAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(illnessCaseRecordAdapter);

        illnessCaseRecordAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object o, int position) {
                if (o instanceof IllnessCaseBean.ListBean) {
                    IllnessCaseBean.ListBean item = (IllnessCaseBean.ListBean) o;
                    toBizDetail(item);
                }
            }
        });
    }

    private void initHeaderView() {
        // This header is added to the adapter in initData, so it scrolls together with the items.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_illness_case_record_list, null);
        mTvPatientInfo = headerView.findViewById(R.id.patient_info);
        mIvPatientIcon = headerView.findViewById(R.id.patient_icon);
        // The hint is built from the activity alone and starts hidden; onIllnessCaseListLoaded
        // shows it whenever no items are loaded.
        empty = new EmptyHintView(mActivity);
        empty.showHintState(false);
        empty.setHintText("暂无记录");
    }

    private void initIntentData() {
        // pid is null if the extra is missing; it is passed unchanged to both requests.
        pid = getIntent().getStringExtra("patientId");
    }


    private void initView() {
        titleBar.setTitle("电子病历");
        // Load-more requests the page in pageIndex; the pull-to-refresh callback is empty, so
        // reloading happens only through onRefresh.
        AppUtils.setupRecyclerView(recyclerView, false, true);
        recyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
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
     * Every HealthRecordChangedEvent triggers a full reload, whatever its flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void healthRecordResultEvent(HealthRecordChangedEvent flagHolder) {
        onRefresh();
    }


    /**
     * Reloads from page 1 with a size of max(item count, pageSize): 17 loaded items means one
     * request for 17, and 3 loaded items means a request for 10.
     */
    public void onRefresh() {
        startProgressBar();
        getHealthList(1, illnessCaseRecordAdapter.getDataCount() > pageSize ? illnessCaseRecordAdapter.getDataCount() : pageSize, true);
    }

    private void setData(Patient patient) {
        mTvPatientInfo.setText(patient.getNameBirthAge());
        // Loads the icon with the rounded-corner loader rather than the circular one.
        ImageUtils.loadDefaultRounded12(mActivity, patient.getIcon(), mIvPatientIcon);
    }

    /**
     * An isAdded of 1 opens the detail by illness case id; any other value opens the case screen
     * by biz id.
     */
    private void toBizDetail(IllnessCaseBean.ListBean item) {
        if (item.getIsAdded()==1) {
            consultModule.getConsultService().startIllnessDetail(item.getIllnessCaseId());
        }else {
            consultModule.getConsultService().startIllnessCase(item.getBizId());
        }
    }


}
