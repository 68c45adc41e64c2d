/*
 * Bundles the income module's card DAO service, bank DAO service and income service behind one
 * IncomeModule object. The fields are filled by route injection when the object is built, and the
 * getters hand them out unchanged.
 */
package com.quavalix.anxindoctor.biz.income.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.router.module.income.service.BankDaoService;
import com.quavalix.anxindoctor.router.module.income.service.CardDaoService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;

@Route(path = "/income/module")
public class IncomeModuleImpl implements IncomeModule {

    /**
     * The name is a route path, so injection binds this field to the provider routed at
     * /income/dao/card rather than looking it up by type.
     */
    @Autowired(name = "/income/dao/card")
    CardDaoService cardDaoService;

    @Autowired(name = "/income/dao/bank")
    BankDaoService bankDaoService;

    @Autowired
    IncomeService incomeService;

    public IncomeModuleImpl() {
        // Injection runs inside the constructor, so the three services are already set by the time
        // any getter can be called.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public BankDaoService<Bank> getBankDaoService() {
        return bankDaoService;
    }

    @Override
    public CardDaoService<Card> getCardDaoService() {
        return cardDaoService;
    }

    @Override
    public IncomeService getIncomeService() {
        return incomeService;
    }

    @Override
    public void init(Context context) {

    }
}
