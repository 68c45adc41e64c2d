/*
 * Requests one income entry's detail by incomeId and passes the parsed IncomeDetail to the
 * callback.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.IncomeDetail;

public class IncomeDetailCmd extends ApiRequest<IncomeDetail> {

    public IncomeDetailCmd(Context context, String id) {
        super(context, ApiUrls.incomeDocIncomeDetail);
        put("incomeId", id);
    }

    @Override
    protected void onStringSuccess(String response) {
        // No null check follows parsing, so a handler may receive a null detail together with a
        // null error.
        IncomeDetail incomeDetail = JsonParseUtils.parseObject(response, IncomeDetail.class);
        cb.onComplete(null, incomeDetail);
    }
}
