/*
 * Sends a bank card to the server with bank, card number, name, province and city as parameters.
 * It uses the update endpoint when the card already has an _id and the add endpoint otherwise. On
 * success, a card with an _id is stored locally through incomeModule on a background thread. The
 * callback is then completed with no error and a null result.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.util.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;

public class AddBankCardsCmd extends ApiRequest<String> {

    private Card card;

    @Autowired
    IncomeModule incomeModule;


    public AddBankCardsCmd(Context context, Card card) {
        super(context, null);
        this.card = card;
        // The _id decides both the URL and whether _id is sent, so a card with an empty _id is
        // treated as new.
        if (!TextUtils.isEmpty(card.get_id())) {
            put("_id", card.get_id());
            url = ApiUrls.cardUpdate;
        } else {
            url = ApiUrls.cardAdd;
        }
        put("bank", card.getBank());
        put("cardno", card.getCardno());
        put("name", card.getName());
        put("province", card.getProvince());
        put("city", card.getCity());
    }

    @Override
    public void onStringSuccess(String response) {
        save(cb);
    }

    public void save(final Request2.ResultHandler<String> handler) {
        // Only cards with an _id are written to the local store. A new card completes the handler
        // at once without a save.
        if (!StringUtils.isBlankOrNullText(card.get_id())) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    incomeModule.getCardDaoService().save(card);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    handler.onComplete(null, null);
                }
            }.execute();
        } else {
            handler.onComplete(null, null);
        }
    }
}
