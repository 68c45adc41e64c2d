/*
 * Submits a withdrawal request. The fee breakdown from a FetchMoneyDetail and the identification
 * code go to the withdraw endpoint. The raw response string is passed to the callback without
 * parsing.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;

/**
 * 提现申请
 */
public class FetchIncomeCommitCmd extends ApiRequest<String> {

    public FetchIncomeCommitCmd(Context context, FetchMoneyDetail detail, String text) {
        super(context, ApiUrls.accountWithdraw);
        // With a null detail only identifyCode is sent; the five amount fields are left out rather
        // than sent as zero.
        if (detail != null) {
            put("cashFee", detail.getCashFee());
            put("pit", detail.getPit());
            put("bankCharges", detail.getBankCharges());
            put("income", detail.getIncome());
            put("otherFee", detail.getOtherFee());
        }
        put("identifyCode", text);
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onComplete(null, response);
    }

}
