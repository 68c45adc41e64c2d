/*
 * Fetches the bank list from the card bank list endpoint with mt set to 0 and parses it into Bank
 * entities. The list is saved through incomeModule's bank DAO on a background thread before the
 * same list goes to the callback. A response that does not parse into a list completes the
 * callback with a Parse json Err throwable, and nothing is saved.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;

import java.lang.reflect.Type;
import java.util.List;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;

public class GetBankInfoListCmd extends ApiRequest<List<Bank>> {

    @Autowired
    IncomeModule incomeModule;

    public GetBankInfoListCmd(Context context) {
        super(context, ApiUrls.cardBankList);
        put("mt", 0);
    }

    @Override
    protected void onStringSuccess(String response) {
        // The TypeToken keeps the List<Bank> element type, so the parser can build Bank objects
        // rather than plain maps.
        Type type = new TypeToken<List<Bank>>() {
        }.getType();
        final List<Bank> list = JsonParseUtils.parseList(response, type);
        if (list != null) {
            save(cb, list);
        } else {
            cb.onComplete(new Throwable("Parse json Err"), null);
        }
    }

    /**
     * saveList runs off the main thread. The handler is called in onPostExecute on the main thread
     * only after saveList returns, so callers see banks that are already stored.
     */
    public void save(final Request2.ResultHandler<List<Bank>> handler, final List<Bank> banks) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                incomeModule.getBankDaoService().saveList(banks);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                handler.onComplete(null, banks);
            }
        }.execute();
    }
}
