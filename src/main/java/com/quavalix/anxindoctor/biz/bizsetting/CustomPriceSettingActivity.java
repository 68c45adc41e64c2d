/*
 * Shows the doctor's consultation price and discount settings, lets the doctor pick new values
 * from string lists and submits them. onCreate hides the content, wires the two rows to selection
 * dialogs and asks BizSettingModule for the current CustomPriceResult. onPriceLoaded stores that
 * result in customPriceResult and fills the rows. Both dialog callbacks write the chosen values
 * back into that same object, and the title bar's right action sends its current price and
 * discount id to saveCustomPrice. customPriceResult stays null until a load succeeds, and the
 * submit action does nothing while it is null.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.dialog.CommonSelectStringDialog;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.ListTopBar;
import com.quavalix.anxindoctor.vo.CustomPriceResult;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 定价设置
 */
@Route(path = "/bizSetting/view/customPrice")
public class CustomPriceSettingActivity extends BaseActivity implements TitleBar.TitleActionListener {
    @BindView(R.id.item_hint_tv)
    TextView item_hint_tv;
    @BindView(R.id.tv_item_hint_right)
    TextView tv_item_hint_right;
    @BindView(R.id.ll_custom_price)
    View ll_custom_price;
    @BindView(R.id.tv_custom_hint)
    TextView tv_custom_hint;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.ll_custom_dis)
    View ll_custom_dis;
    @BindView(R.id.tv_item_hint_right_dis)
    TextView tv_item_hint_right_dis;
    @BindView(R.id.item_hint_tv_dis)
    TextView item_hint_tv_dis;

    private ListTopBar customItemTitle;

    /**
     * Holds the loaded settings and the doctor's pending edits, and is sent as it stands on
     * submit.
     */
    private CustomPriceResult customPriceResult;

    @Autowired
    CommonModule commonModule;
    @Autowired
    BizSettingModule bizSettingModule;

    private void getConfig() {
        // The progress bar opened here is closed in onPriceLoaded on both success and failure.
        startProgressBar();
        bizSettingModule.getBizSetCmdService().getCustomPrice(this::onPriceLoaded);
    }

    /**
     * The progress bar is closed here. On success the screen finishes, and on failure a toast is
     * shown and the doctor stays on the screen.
     */
    private void onSaveResult(Throwable throwable, String s) {
        closeProgressBar();
        if (throwable == null) {
            toast("提交成功");
            finish();
        } else {
            toast("提交失败");
        }
    }

    private void initContentData() {
        getConfig();
        // Reads a locally stored tip; when none exists the hint keeps the text from the layout.
        TipBean tipBean = commonModule.getTipBeanDaoService().find(9L);
        if (tipBean != null) {
            tv_custom_hint.setText(tipBean.getTip());
        }
    }

    private void initListener() {
        ll_custom_price.setOnClickListener(this::onPriceClick);
        ll_custom_dis.setOnClickListener(this::onDiscountClick);
    }

    private void initView() {
        // Kept hidden until setData runs, so a failed load leaves the content invisible.
        ll_content.setVisibility(View.GONE);
        titleBar.setBackTitleWithRight("在线咨询", "提交");
        titleBar.setTitleActionListener(this);
        customItemTitle = new ListTopBar(this);
        customItemTitle.setTopHeight(50);
        customItemTitle.setTitleSize(16.0F);
        customItemTitle.setTitle("定价建议参考");
    }

    private void onPriceLoaded(Throwable throwable, CustomPriceResult result) {
        closeProgressBar();
        // On failure nothing else happens: no toast is shown and the content stays hidden.
        if (throwable == null) {
            setData(result);
        }
    }

    private void onPriceSelected(String s) {
        tv_item_hint_right.setText(s);
        // The parsed number is stored multiplied by 100, so picking "30" stores 3000 as the
        // current price.
        int price = StringUtils.toIntOrZero(s);
        customPriceResult.setCurrentPrice(price * 100);
    }

    private void onPriceClick(View view) {
        CommonSelectStringDialog selectStringDialog = new CommonSelectStringDialog(mActivity);
        selectStringDialog.setStringList(customPriceResult.getListPriceStr());
        selectStringDialog.setTitle("选择价格");
        selectStringDialog.setSelectName(customPriceResult.getCurrentPriceStr());
        selectStringDialog.setmCallBack(this::onPriceSelected);
        selectStringDialog.show();
    }

    private void onDiscountSelected(String s) {
        tv_item_hint_right_dis.setText(s);
        // The chosen discount label is mapped back to its id through getSelectDiscountId before it
        // is stored.
        customPriceResult.setCurrentDiscountId(customPriceResult.getSelectDiscountId(s));
    }

    private void onDiscountClick(View view) {
        CommonSelectStringDialog selectStringDialog = new CommonSelectStringDialog(mActivity);
        selectStringDialog.setStringList(customPriceResult.getListDiscountStr());
        selectStringDialog.setTitle("选择优惠");
        selectStringDialog.setSelectName(customPriceResult.getSelectDiscountName());
        selectStringDialog.setmCallBack(this::onDiscountSelected);
        selectStringDialog.show();
    }

    private void setData(CustomPriceResult result) {
        customPriceResult = result;
        ll_content.setVisibility(View.VISIBLE);
        item_hint_tv.setText(result.getPriceDes());
        tv_item_hint_right.setText(result.getCurrentPriceStr());
        item_hint_tv_dis.setText(result.getDiscountDes());
        // If the stored discount id has no matching name, the id is cleared to an empty string, so
        // a submit sends an empty id instead of the unmatched one.
        String name = result.getSelectDiscountName(result.getCurrentDiscountId());
        if (TextUtils.isEmpty(name)) {
            result.setCurrentDiscountId("");
        }
        tv_item_hint_right_dis.setText(name);
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        // Only the right title action, labelled as submit in initView, is handled; other actions
        // are ignored.
        if (action == TitleBar.TitleAction.RIGHT) {
            if (customPriceResult != null) {
                startProgressBar();
                bizSettingModule.getBizSetCmdService().saveCustomPrice(customPriceResult.getCurrentPrice(), customPriceResult.getCurrentDiscountId(), this::onSaveResult);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.custom_price_activity);
        // initView must run before initListener and initContentData, so that the content is hidden
        // and the title bar listener is set before the load can call setData.
        initView();
        initListener();
        initContentData();
    }
}
