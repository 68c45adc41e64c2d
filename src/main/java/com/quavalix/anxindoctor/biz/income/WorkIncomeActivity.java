/*
 * Shows the user's total income at route /income/view/main and links to withdrawing, withdrawal
 * records, income details and a "more" page, all opened through IncomeService. onCreate sets the
 * layout, injects the service, builds the views, wires the listeners and shows a progress bar that
 * cannot be cancelled. onResume then fetches the money detail, and its callback stores the detail,
 * shows the total and closes the progress bar. The stored detail is what the withdraw button hands
 * on.
 */
package com.quavalix.anxindoctor.biz.income;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.statusbar.StatusBarUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.PersonItemView2;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.widgets.TitleBar;

@Route(path = "/income/view/main")
public class WorkIncomeActivity extends BaseActivity implements TitleBar.TitleActionListener {
    /**
     * This stays null until RouterManager injects it in onCreate. It is package-private so the
     * generated injector can assign it.
     */
    @Autowired
    IncomeService incomeService;

    @BindView(R.id.fetch_money_tv)
    TextView fetch_money_tv;
    @BindView(R.id.total_tv)
    TextView total_tv;
    private PersonItemView2 income_it, record_it;
    @BindView(R.id.income_hint_ll)
    View income_hint_ll;
    /**
     * Null until the first successful fetch. The withdraw click passes it on as it is, even before
     * that.
     */
    private FetchMoneyDetail detail;

    private void fetchDetail() {
        incomeService.fetchMoneyDetail(this::onDetailFetched);
    }

    private void onDetailFetched(Throwable e, FetchMoneyDetail detail) {
        // On failure the previous detail and the shown total stay, but the progress bar still
        // closes.
        if (null == e) {
            this.detail = detail;
            // The pattern keeps two decimals and groups thousands, so a formatted value of 1234.5
            // reads "¥ 1,234.50".
            total_tv.setText(StringUtils.formatCentsWithPattern(detail.getIncome(), "¥ #,##0.00"));
        }
        closeProgressBar();
    }

    private void initListener() {
        fetch_money_tv.setOnClickListener(this::onFetchMoneyClick);
        // record_it and income_it are created in initView, so this must run after it, as onCreate
        // does.
        record_it.setItemClickListener(this::onRecordClick);
        income_it.setItemClickListener(this::onIncomeClick);

    }


    private void initView() {
        titleBar.setTitleActionListener(this);
        // The right-hand icon is the "more" action handled in doTitleAction.
        titleBar.setHeader("", getString(R.string.work_income), "", R.drawable.white_back, 0, R.drawable.more_white);
        titleBar.setRightTextColor(R.color.white);
        titleBar.setTitleColor(R.color.white);
        titleBar.setLineColor(R.color.black_10);
        titleBar.setBackgroundRes(R.color.transparent);
        total_tv.getPaint().setFakeBoldText(true);
        // Wraps the row with id record_ll that already exists in the inflated layout.
        record_it = new PersonItemView2(this, R.id.record_ll, "提现记录", R.drawable.income_record_icon);
        record_it.setLineVisible(false);
        income_it = new PersonItemView2(this, R.id.income_ll, getString(R.string.income_detail), R.drawable.work_income_icon);
        income_hint_ll.setVisibility(View.GONE);
        income_it.setLineVisible(false);
    }

    private void onFetchMoneyClick(View view) {
        incomeService.startFetchMoney(this.detail);
    }

    private void onRecordClick(View view) {
        incomeService.toPageByPath("/income/view/incomeRecord", null);
    }

    private void onIncomeClick(View view) {
        incomeService.toPageByPath("/income/view/incomeList", null);
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        // Only the RIGHT action is routed; any other action does nothing here.
        switch (action) {
            case RIGHT:
                incomeService.toPageByPath("/income/view/more", null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.work_income_activity, R.color.qianhui);
        // Injection must come before any incomeService call. The first such call is fetchDetail in
        // onResume, which follows onCreate.
        RouterManager.getInstance().inject(this);
        initView();
        initListener();
        // Stays up until onDetailFetched runs for the first fetch.
        startProgressBarNotCancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the total after returning from another page, such
        // as a withdrawal.
        fetchDetail();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtils.setStatusBarColorCompat(this, Color.parseColor("#ff8b1a"));
    }
}
