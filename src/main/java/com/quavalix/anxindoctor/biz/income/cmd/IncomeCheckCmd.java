/*
 * Sends the fee breakdown of a FetchMoneyDetail to the account check endpoint and gives the raw
 * response string to the callback. It carries the same five amount fields as the withdrawal commit
 * but no identification code.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;

public class IncomeCheckCmd extends ApiRequest<String> {

    public IncomeCheckCmd(Context context, FetchMoneyDetail detail) {
        super(context, ApiUrls.accountCheck);
        // A null detail sends the request with no parameters at all.
        if (detail != null) {
            put("cashFee", detail.getCashFee());
            put("pit", detail.getPit());
            put("bankCharges", detail.getBankCharges());
            put("income", detail.getIncome());
            put("otherFee", detail.getOtherFee());
        }
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onComplete(null, response);
    }

}
