/*
 * Shows the doctor's total income and links to withdrawal, withdrawal records, income details and
 * bank cards. Income data is fetched again on every resume into fetchMoneyDetail, whose total is
 * shown in total_tv. The withdraw button passes that same object to FetchMoneyAvtivity as "obj".
 * The two bound TextViews exist only after ButterKnife.bind in initViews, so onCreate must run
 * initViews before isNotHomePage.
 */
package com.quavalix.anxindoctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.BankCardActivity;
import com.quavalix.anxindoctor.activity.IncomeListMainActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.FetchMoneyDetailRequest;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.view.MenuItemView;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class WorkIncomeActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private MenuItemView incomeItem;

    private MenuItemView recordItem;

    /**
     * Stays null until the first successful fetch; a withdraw tap before that passes null as
     * "obj".
     */
    private FetchMoneyDetail fetchMoneyDetail;

    /**
     * Filled by ButterKnife.bind through the generated binder, which assigns these fields directly
     * and so needs them non-private.
     */
    @Bind(R.id.total_tv)
    TextView total_tv;

    @Bind(R.id.fetch_money_tv)
    TextView fetch_money_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.work_income_activity, R.color.qianhui);
        initViews();
        isNotHomePage();
        resetLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume keeps the total current after returning from withdrawal or other
        // screens.
        initConfigDao();
    }

    private void initConfigDao() {
        new FetchMoneyDetailRequest(this).execute(new ApiRequest.ResultCallback<FetchMoneyDetail>() {
            @Override
            public void onResult(Throwable e, FetchMoneyDetail res) {
                if (e == null) {
                    fetchMoneyDetail = res;
                    // The income is formatted with a currency pattern that groups thousands and
                    // keeps two decimals.
                    total_tv.setText(StringUtil.formatNumber(fetchMoneyDetail.getIncome(), "¥ #,##0.00"));
                }
                // Loading is dismissed on both outcomes; after a failure the previous total text
                // stays.
                dismissLoading();
            }
        });
    }

    private void isNotHomePage() {
        fetch_money_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(selfRef, FetchMoneyAvtivity.class);
                intent.putExtra("obj", fetchMoneyDetail);
                startActivityWithAnim(intent);
            }
        });
        recordItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClass(IncomeRecordListActivity.class);
            }
        });

        incomeItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClass(IncomeListMainActivity.class);
            }
        });
    }

    private void initViews() {
        // Must come before any use of total_tv or fetch_money_tv, including setFakeBoldText below
        // and the listener in isNotHomePage.
        ButterKnife.bind(this);
        titleBar.setListener(this);
        titleBar.setup("", getString(R.string.work_income), getString(R.string.bank_card_title), R.drawable.white_back, 0, 0);
        titleBar.setTitleTextColor(R.color.white);
        titleBar.setRightTextColor(R.color.white);
        titleBar.setBackgroundColorRes(R.color.black_10);
        titleBar.setDividerColor(R.color.transparent);
        total_tv.getPaint().setFakeBoldText(true);
        // The menu items wrap the record_ll and income_ll rows and must exist before isNotHomePage
        // sets their click listeners.
        recordItem = new MenuItemView(this, R.id.record_ll, "提现记录", R.drawable.income_record_icon);
        incomeItem = new MenuItemView(this, R.id.income_ll, "收入明细", R.drawable.work_income_icon);
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        // Only the right action is handled, by opening the bank card screen; every other action is
        // ignored.
        switch (action) {
            case RIGHT:
                startActivityWithAnim(new Intent(getApplicationContext(), BankCardActivity.class));
                break;
            default:
                break;
        }
    }
}
