/*
 * Shows the doctor's bank card, or an empty state with an add entry when there is none. On
 * creation the views are built first. Then the first locally stored card is shown, or, if none is
 * stored, the add-card screen opens at once. In both cases the card is then fetched from the
 * server, and on success that copy replaces what is shown. Returning from the add screen with
 * RESULT_OK restores the title and fetches again.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.BankCardRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.CardAdapter;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.CardDao;
import com.quavalix.anxindoctor.db.helper.BaseDaoHelper;
import com.quavalix.anxindoctor.view.EmptyView;

/**
 * 我的银行卡信息
 */
public class BankCardActivity extends BaseActivity {
    private CardAdapter cardAdapter;
    private ListView cardListView;
    /**
     * Request code for the add-card screen; onActivityResult reacts only when this code comes back
     * together with RESULT_OK.
     */
    private static final int REQUEST_ADD_CARD = 7;

    private View addCardLayout;
    private EmptyView emptyView;

    private BaseDaoHelper<Card> cardDaoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_bank_card, R.color.qianhui);
        // Must run before initConfigDao, which uses the DAO helper, empty view and add layout
        // created here.
        initViews();
        initConfigDao();
    }


    private void initViews() {
        CardDao cardDao = DatabaseLoader.getInstance().getAccountSession().getCardDao();
        cardDaoHelper = new BaseDaoHelper<>(cardDao);
        titleBar.setBgColor(R.color.white);
        addCardLayout = findView(R.id.card_add_ll);
        titleBar.setTitleContent("", getString(R.string.bank_card_title), "", R.drawable.back_icon, 0, 0);
        cardListView = (ListView) findViewById(R.id.add_bank_lv);
        emptyView = new EmptyView(this);
        emptyView.setEmptyImage(R.drawable.empty_card);
        emptyView.setEmptyText("还没有银行卡");
        emptyView.bindListView(cardListView);
        cardAdapter = new CardAdapter(selfRef);
        cardListView.setAdapter(cardAdapter);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResultWithAnim(new Intent(getApplicationContext(), AddBankCardActivity.class), REQUEST_ADD_CARD);

            }
        });
    }

    public void initConfigDao() {
        // Only the first stored card is read; the adapter is handed a single card through setCard.
        Card card = cardDaoHelper.findFirst();
        if (card == null) {
            // 本地没有银行卡时直接进入添加页面
            titleBar.setTitleText("");
            startActivityForResultWithAnim(new Intent(getApplicationContext(), AddBankCardActivity.class), REQUEST_ADD_CARD);
            emptyView.showEmpty(true);
            addCardLayout.setVisibility(View.VISIBLE);
        } else {
            showCard(card);
        }
        // Runs after both branches, so the server copy is requested even when a local card was
        // found.
        isNotHomePage();
    }

    private void showCard(Card card) {
        // A null card, for example one returned by the server, switches back to the empty state
        // and shows the add entry.
        if (card != null) {
            cardAdapter.setCard(card);
            emptyView.showEmpty(false);
            addCardLayout.setVisibility(View.GONE);
        } else {
            emptyView.showEmpty(true);
            addCardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_CARD) {
            // Puts back the title that initConfigDao cleared when no local card existed, then
            // reloads the card from the server.
            titleBar.setTitleContent("", getString(R.string.bank_card_title), "", R.drawable.back_icon, 0, 0);
            isNotHomePage();
        }
    }

    public void isNotHomePage() {
        new BankCardRequest(this).execute(new ApiRequest.ResultCallback<Card>() {
            @Override
            public void onResult(Throwable error, Card card) {
                // On error nothing changes, so whatever initConfigDao displayed stays on screen.
                if (error == null) {
                    showCard(card);
                }
            }
        });
    }
}
