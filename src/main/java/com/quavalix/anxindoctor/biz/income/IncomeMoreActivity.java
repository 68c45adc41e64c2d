/*
 * Shows a "more" screen with a bank card row and a withdrawal record row, each handing off to the
 * injected income service when tapped. onCreate runs initView before initListener because the
 * listeners are set on the rows' itemView, which exists only after the rows are built.
 */
package com.quavalix.anxindoctor.biz.income;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.view.PersonItemView2;

@Route(path = "/income/view/more")
public class IncomeMoreActivity extends BaseActivity {
    @Autowired
    IncomeService incomeService;

    private PersonItemView2 ll_cord;
    private PersonItemView2 ll_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.income_more_activity);
        initView();
        initListener();
    }

    private void initListener() {
        ll_cord.itemView.setOnClickListener(this::onBankCardClick);
        ll_record.itemView.setOnClickListener(this::onRecordClick);
    }

    private void initView() {
        titleBar.setBackTitle("更多");
        // Each row wraps the layout view with the given id and gets its label and icon.
        ll_cord = new PersonItemView2(this, R.id.ll_cord, "银行卡", R.drawable.card_icon_yellow);
        ll_record = new PersonItemView2(this, R.id.ll_record, "提现记录", R.drawable.income_record_icon);
        ll_cord.setLineVisible(false);
        ll_record.setLineVisible(false);
    }

    private void onBankCardClick(View view) {
        incomeService.startBankCard();
    }

    private void onRecordClick(View view) {
        // The path must match the route of the withdrawal record list; no extras are passed.
        incomeService.toPageByPath("/income/view/incomeRecord", null);
    }
}
