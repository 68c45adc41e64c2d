/*
 * Requests the account's withdrawal breakdown from the account detail endpoint with no parameters
 * and parses the response into a FetchMoneyDetail for the callback. A null parse result is
 * reported through parseJsonException instead.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FetchMoneyDetail;

public class FetchMoneyDetailCmd extends ApiRequest<FetchMoneyDetail> {

    public FetchMoneyDetailCmd(Context context) {
        super(context, ApiUrls.accountDetail);
    }

    @Override
    protected void onStringSuccess(String response) {
        FetchMoneyDetail fetchMoneyDetail = JsonParseUtils.parseObject(response, FetchMoneyDetail.class);
        if (null != fetchMoneyDetail) {
            cb.onComplete(null, fetchMoneyDetail);
        } else {
            parseJsonException();
        }
    }
}
