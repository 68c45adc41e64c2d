/*
 * Groups the income module as a BaseModule: one IncomeService plus two DAO services, each bound to
 * its entity type, Card or Bank.
 */
package com.quavalix.anxindoctor.router.module.income.service;

import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.router.module.BaseModule;

/**
 * 收益插件的组件
 */
public interface IncomeModule extends BaseModule {
    /**
     * 收益插件提供的服务
     */
    IncomeService getIncomeService();

    /**
     * 提供获取数据库
     */
    CardDaoService<Card> getCardDaoService();

    BankDaoService<Bank> getBankDaoService();
}
