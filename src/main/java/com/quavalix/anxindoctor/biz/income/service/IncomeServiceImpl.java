/*
 * Runs the income feature's server commands and opens its screens. Each request method wraps one
 * command object built with the stored context. It turns the command's Request2.ResultHandler
 * completion into the caller's ErrorCallback or StatusCallback, passing error and data through
 * unchanged. Each start method builds its extras and routes to a page path through toPageByPath.
 * init must be called before any request, since every command is built from mContext.
 */
package com.quavalix.anxindoctor.biz.income.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.income.cmd.AddBankCardsCmd;
import com.quavalix.anxindoctor.biz.income.cmd.FetchIncomeCommitCmd;
import com.quavalix.anxindoctor.biz.income.cmd.FetchMoneyDetailCmd;
import com.quavalix.anxindoctor.biz.income.cmd.GetBankInfoListCmd;
import com.quavalix.anxindoctor.biz.income.cmd.GetCardListCmd;
import com.quavalix.anxindoctor.biz.income.cmd.IncomeCheckCmd;
import com.quavalix.anxindoctor.biz.income.cmd.IncomeDetailCmd;
import com.quavalix.anxindoctor.biz.income.cmd.IncomeRecordListCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.event.CardAddedEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.vo.IncomeDetail;
import com.quavalix.anxindoctor.vo.IncomeResult;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/income/service")
public class IncomeServiceImpl implements IncomeService {

    /**
     * Set only by init; a command created before init receives a null context.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }


    @Override
    public void addBankCard(Card card, final ErrorCallback<String> callback) {
        new AddBankCardsCmd(mContext, card).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String data) {
                // The caller is told first. CardAddedEvent is posted afterwards, and only when err
                // is null, so other subscribers learn of a new card without being tied to this
                // callback.
                callback.onError(err, data);
                if (err == null) {
                    //添加卡成功后发送事件
                    EventBus.getDefault().post(new CardAddedEvent());
                }
            }
        });
    }

    @Override
    public void checkFetchIncome(FetchMoneyDetail fetchMoneyDetail, final ErrorCallback<String> callback) {
        new IncomeCheckCmd(mContext, fetchMoneyDetail).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    public void commitFetchIncome(FetchMoneyDetail fetchMoneyDetail, String selectCard, final StatusCallback<String> callback) {
        new FetchIncomeCommitCmd(mContext, fetchMoneyDetail, selectCard).exe(new Request2.ResultHandler<String>() {
            // Besides the completion result, the handler's status is forwarded. Each showToast
            // call first runs the default handling, then passes the handler's code and data fields
            // to onStatus.
            @Override
            public void showToast(boolean isToast) {
                super.showToast(isToast);
                callback.onStatus(code, data);
            }

            @Override
            public void onComplete(Throwable err, String data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    public void fetchMoneyDetail(final ErrorCallback<FetchMoneyDetail> callback) {
        new FetchMoneyDetailCmd(mContext).exe(new Request2.ResultHandler<FetchMoneyDetail>() {
            @Override
            public void onComplete(Throwable err, FetchMoneyDetail data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    public void getCard(final ErrorCallback<Card> callback) {
        // The card list command reports a single Card, which is handed straight to the callback.
        new GetCardListCmd(mContext).exe(new Request2.ResultHandler<Card>() {
            @Override
            public void onComplete(Throwable err, Card data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    public void getGetBankInfoList() {
        // The command runs without a result handler, so nothing is reported back to the caller of
        // this method.
        new GetBankInfoListCmd(mContext).exe();
    }

    @Override
    public void getIncomeDetail(String id, final ErrorCallback<IncomeDetail> callback) {
        // A null or empty id fails at once: the callback gets Constants.PARAM_ERROR with null
        // data, and no request is sent.
        if (TextUtils.isEmpty(id)) {
            callback.onError(Constants.PARAM_ERROR, null);
        } else {
            new IncomeDetailCmd(mContext, id).exe(new Request2.ResultHandler<IncomeDetail>() {
                @Override
                public void onComplete(Throwable err, IncomeDetail data) {
                    callback.onError(err, data);
                }
            });
        }
    }

    @Override
    public void getIncomeRecordList(int mOffset, final ErrorCallback<IncomeResult> callback) {
        // The offset is passed to the command unchanged, so paging is left to the caller.
        new IncomeRecordListCmd(mContext, mOffset).exe(new Request2.ResultHandler<IncomeResult>() {
            @Override
            public void onComplete(Throwable err, IncomeResult data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    public void startAddCard(Card card) {
        Bundle bundle = new Bundle();
        // With a card, the page opens for editing: the card goes under "obj" and "isAdd" is false.
        // With null the bundle stays empty, so the page receives no "isAdd" key.
        if (card != null) {
            bundle.putSerializable("obj", card);
            bundle.putBoolean("isAdd", false);
        }
        toPageByPath("/income/view/addCard", bundle);
    }

    @Override
    public void startBankCard() {
        toPageByPath("/income/view/bankCard", null);
    }

    @Override
    public void startFetchMoney(FetchMoneyDetail detail) {
        // The Intent only serves to build a Bundle holding "obj"; getExtras returns that bundle
        // for the route.
        Intent intent = new Intent();
        intent.putExtra("obj", detail);
        toPageByPath("/income/view/fetchMoney", intent.getExtras());
    }

    @Override
    public void startIncomeDetail(String incomeRecordId) {
        Intent intent = new Intent();
        // The record id travels under the key "id", so the detail page has to read it by that same
        // name.
        intent.putExtra("id", incomeRecordId);
        toPageByPath("/income/view/incomeDetail", intent.getExtras());
    }

    @Override
    public void startIncomeMain() {
        toPageByPath("/income/view/main", null);
    }

    @Override
    public void toPageByPath(String routerPath, Bundle bundle) {
        // Every start method goes through here, so a change in how pages are opened affects all of
        // them.
        RouterManager.getInstance().navigate(routerPath, bundle);
    }
}
