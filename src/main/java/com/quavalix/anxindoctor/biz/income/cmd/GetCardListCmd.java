/*
 * Loads the doctor's bank card from the card show endpoint, saves it through incomeModule's card
 * DAO on a background thread, then passes it to the callback. A response that fails to parse, or a
 * card without an _id, goes to parseJsonException and nothing is saved.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;

import com.alibaba.android.arouter.facade.annotation.Autowired;

public class GetCardListCmd extends ApiRequest<Card> {

    @Autowired
    IncomeModule incomeModule;

    public GetCardListCmd(Context context) {
        super(context, ApiUrls.cardShow);
    }

    @Override
    protected void onStringSuccess(String response) {
        Card card = JsonParseUtils.parseObject(response, Card.class);
        if (card != null && !TextUtils.isEmpty(card.get_id())) {
            // doctorId is copied from the doctor field before saving, so the stored entity carries
            // it.
            card.setDoctorId(card.getDoctor());
            save(cb, card);
        } else {
            parseJsonException();
        }
    }

    private void save(final Request2.ResultHandler<Card> handler, final Card card) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                incomeModule.getCardDaoService().save(card);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the save has finished, and hands back the same
                // card object that was saved.
                handler.onComplete(null, card);
            }
        }.execute();
    }
}
