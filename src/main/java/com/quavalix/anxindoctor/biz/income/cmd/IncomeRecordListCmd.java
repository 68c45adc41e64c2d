/*
 * Requests one page of account records, sending the given value as pageIndex with a page size of
 * 20. The parsed IncomeResult goes to the callback, or parseJsonException is called when parsing
 * yields null.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.IncomeResult;

public class IncomeRecordListCmd extends ApiRequest<IncomeResult> {

    /**
     * Same value as the pageSize parameter the constructor sends.
     */
    public static final int pageSize = 20;

    public IncomeRecordListCmd(Context context, int minTime) {
        super(context, ApiUrls.accountList);
        put("pageIndex", minTime);
        put("pageSize", 20);
    }

    @Override
    protected void onStringSuccess(String response) {
        IncomeResult list = JsonParseUtils.parseObject(response, IncomeResult.class);
        if (null != list) {
            cb.onComplete(null, list);
        } else {
            parseJsonException();
        }
    }
}
