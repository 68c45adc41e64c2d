/*
 * Declares the income module's contract as a BizService. Start methods take the id or object a
 * screen needs, while data calls hand their result to a callback instead of returning it.
 * getGetBankInfoList, unlike the other get calls here, takes no callback.
 */
package com.quavalix.anxindoctor.router.module.income.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;
import com.quavalix.anxindoctor.vo.IncomeDetail;
import com.quavalix.anxindoctor.vo.IncomeResult;

/**
 * 收益插件的服务接口
 */
public interface IncomeService extends BizService {

    void startIncomeMain();

    void startIncomeDetail(String id);

    void startFetchMoney(FetchMoneyDetail fetchMoneyDetail);

    void startBankCard();

    void startAddCard(Card card);

    void getIncomeDetail(String incomeId, ErrorCallback<IncomeDetail> callback);

    void getIncomeRecordList(int type, ErrorCallback<IncomeResult> callback);

    void fetchMoneyDetail(ErrorCallback<FetchMoneyDetail> callback);

    void checkFetchIncome(FetchMoneyDetail fetchMoneyDetail, ErrorCallback<String> callback);

    /**
     * The only method here that reports through a StatusCallback. It takes the same
     * FetchMoneyDetail type that fetchMoneyDetail yields and checkFetchIncome accepts, plus a
     * remark string.
     */
    void commitFetchIncome(FetchMoneyDetail fetchMoneyDetail, String remark, StatusCallback<String> callback);

    void addBankCard(Card card, ErrorCallback<String> callback);

    void getCard(ErrorCallback<Card> callback);

    void getGetBankInfoList();
}
