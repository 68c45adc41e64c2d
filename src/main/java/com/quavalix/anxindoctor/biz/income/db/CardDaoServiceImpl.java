/*
 * Reads and writes bank card rows in the account session's card table for the current doctor, and
 * is registered under the route /income/dao/card. Saving ignores cards that have no id.
 */
package com.quavalix.anxindoctor.biz.income.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.CardDao;
import com.quavalix.anxindoctor.router.module.income.service.CardDaoService;

import java.util.List;

@Route(path = "/income/dao/card")
public class CardDaoServiceImpl extends BaseDaoHelper<Card> implements CardDaoService<Card> {

    public CardDaoServiceImpl() {
        init(DatabaseLoader.getInstance().getAccountSession().getCardDao());
    }


    @Override
    public Card findMyCard() {
        // Filters on the doctor id from ConfigDao and returns the first row in list order. Returns
        // null when the doctor has no card.
        List<Card> cards = findList(CardDao.Properties.DoctorId.eq(ConfigDao.getDoctorId()));
        if (cards.size() > 0) {
            return cards.get(0);
        }
        return null;
    }

    @Override
    public void save(Card card) {
        // A card that is null or has an empty _id is silently dropped, so only cards with an id
        // reach the table.
        if (card != null && !TextUtils.isEmpty(card.get_id())) {
            super.save(card);
        }
    }
}
