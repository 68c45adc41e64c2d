/*
 * Lists the account's prescribing templates and opens the add or view screen for them. The list
 * reloads in every onResume, so changes made on other screens show on return. The progress bar
 * started in onCreate is closed by the first load, whether it succeeds or fails. The right title
 * action and the empty view's button both go through toAdd, which enforces the server's template
 * limit. The empty view offers adding only when the account's QR drug service flag is not 0.
 */
package com.quavalix.anxindoctor.biz.template;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.template.adapter.TemplateListAdapter;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.template.TemplateService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.vo.TemplateDrug;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

@Route(path = "/template/view/templateList")
public class TemplateListActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private TemplateListAdapter mAdapter;
    private SuperRecyclerView rv_list;
    private EmptyHintView emptyLayout;
    @Autowired
    TemplateService templateService;
    @Autowired
    MeService meService;
    /**
     * Replaced by each successful load; toAdd reads its list size and maxCount.
     */
    private TemplateDrug templateDrug = new TemplateDrug();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.template_list_activity, R.color.white);
        initIntent();
        initView();
        initListener();
        initList();
    }


    private void initIntent() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        getDrugList();
    }


    private void getDrugList() {
        templateService.getDrugList(this::onDrugListLoaded);
    }


    private void onDrugListLoaded(Throwable throwable, TemplateDrug data) {
        if(throwable == null) {
            // On failure the previous data and title stay as they were.
            templateDrug = data;
            mAdapter.updateData(templateDrug.getList());
            // "Add" appears in the title only when templates exist; an empty list offers adding
            // through the empty view instead.
            if(templateDrug.getList().size() > 0) {
                titleBar.setRightContent(0, "添加");
            } else {
                titleBar.setRightContent(0, "");
            }
            emptyLayout.showHintState(templateDrug.getList().size() == 0);
        }
        closeProgressBar();
    }


    private void initList() {
        // Closed in onDrugListLoaded after the load that onResume starts.
        startProgressBar();
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        mAdapter.setOnItemClickListener(this::onTemplateItemClick);
    }

    private void initView() {
        titleBar.getRightText().setTextColor(ContextCompat.getColor(this, R.color.black));
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintTextColor(R.color.black);
        mAdapter = new TemplateListAdapter(this);
        rv_list = (SuperRecyclerView) findById(R.id.rv_list);
        titleBar.setBackTitle("开药二维码");
        AppUtils.setupRecyclerView(rv_list, false, false);
        rv_list.setAdapter(mAdapter);
        emptyLayout.setExtraView(rv_list);
        initEmptyView();
    }

    private void initEmptyView() {
        // A flag of 0 shows the not-enabled hint with no commit button, so an empty list gives no
        // way to add; any other value shows the add prompt and button.
        if(meService.getAccountConfig().getQrDrugServiceEnable() == 0) {
            emptyLayout.setHintText("您还未开通服务，\n如需开通请联系客户经理或留言给客服");
            emptyLayout.setHintIcon(R.drawable.empty_qr_drug_service);
        } else {
            emptyLayout.setHintText("添加后自动生成二维码，\n分享给患者即可在线购买，线上药房配送");
            emptyLayout.setHintIcon(R.drawable.empty_qr_drug_list);
            emptyLayout.showCommitText("添加开药模版");
            emptyLayout.getCommitView().setOnClickListener(this::onAddButtonClick);
        }


    }

    private void onAddButtonClick(View view) {
        toAdd();
    }

    private void onTemplateItemClick(View view, Object object, int position) {
        TemplateDrug.ListBean bean = (TemplateDrug.ListBean) object;
        // Passes the tapped template's id; toAdd calls the no-argument form to start a new
        // template.
        templateService.startEditTemplate(bean.getTemplateId());
    }

    private void toAdd() {
        // Example: with maxCount 10 and 10 templates loaded, this toasts the limit and does not
        // navigate.
        if(templateDrug.getList().size() >= templateDrug.getMaxCount()) {
            toast(String.format("最多可以添加%d个模版", templateDrug.getMaxCount()));
            return;
        }
        templateService.startEditTemplate();
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        if(action == TitleBar.TitleAction.RIGHT) {
            toAdd();
        }
    }
}
