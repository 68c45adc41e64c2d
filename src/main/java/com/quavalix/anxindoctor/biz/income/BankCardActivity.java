/*
 * Shows the doctor's bank card in a list, or an empty hint with an add entry when there is none.
 * initData first renders the card stored through the card DAO, then requests it from
 * IncomeService; a successful reply is rendered by setDataForCard. RefreshDataEvent, which
 * AddBankCardActivity posts after a save, repeats the network load. The title's right action opens
 * the withdraw screen.
 */
package com.quavalix.anxindoctor.biz.income;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.BankCardAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.RefreshDataEvent;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/income/view/bankCard")
public class BankCardActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private BankCardAdapter adapter;
    private ListView lv;
    private View card_add_ll;
    private EmptyHintView emptyLayout;
    @Autowired
    MeModule meModule;
    @Autowired
    IncomeModule incomeModule;

    private void onAddCardClick(View v) {
        incomeModule.getIncomeService().startAddCard(null);
    }

    private void initView() {
        titleBar.setTitleActionListener(this);
        titleBar.setBackgroundRes(R.color.white);
        card_add_ll = findById(R.id.card_add_ll);
        // The right title text is the withdraw action handled in doTitleAction.
        titleBar.setHeader("", getString(R.string.bank_card_title), "提现", R.drawable.back_icon, 0, 0);
        lv = (ListView) findViewById(R.id.add_bank_lv);
        emptyLayout = new EmptyHintView(this);
        emptyLayout.setHintIcon(R.drawable.empty_image_bg);
        emptyLayout.setHintText("还没有银行卡");
        emptyLayout.setExtraView(lv);
        adapter = new BankCardAdapter(mActivity);
        lv.setAdapter(adapter);
        card_add_ll.setOnClickListener(v -> onAddCardClick(v));
    }

    /**
     * Errors are ignored, leaving whatever initData already rendered.
     */
    private void onCardLoaded(Throwable e, Card card) {
        if (e == null) {
            setDataForCard(card);
        }
    }

    /**
     * A non-null card is added to the adapter and hides the empty hint and add entry; null shows
     * both.
     */
    private void setDataForCard(Card card) {
        if (card != null) {
            adapter.addData(card);
            emptyLayout.showHintState(false);
            card_add_ll.setVisibility(View.GONE);
        } else {
            emptyLayout.showHintState(true);
            card_add_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction h) {
        if (h == TitleBar.TitleAction.RIGHT) { // 提现
            incomeModule.getIncomeService().startFetchMoney(null);
        }
    }

    /**
     * The null branch shows the same state as setDataForCard(null); the network load runs in
     * either case.
     */
    public void initData() {
        Card myCard = incomeModule.getCardDaoService().findMyCard();
        if (myCard == null) {
            emptyLayout.showHintState(true);
            card_add_ll.setVisibility(View.VISIBLE);
        } else {
            setDataForCard(myCard);
        }
        loadCardForNet();
    }

    public void loadCardForNet() {
        IncomeService incomeService = incomeModule.getIncomeService();
        incomeService.getCard((throwable, card) -> onCardLoaded(throwable, card));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_bank_card, R.color.qianhui);
        initView();
        initData();
    }

    /**
     * Main-thread subscriber; each RefreshDataEvent triggers another network load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshDataEvent event) {
        loadCardForNet();
    }
}
