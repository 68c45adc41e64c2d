/*
 * Looks up bank rows in the account session's bank table through the query methods inherited from
 * BaseDaoHelper, and is registered under the route /income/dao/bank.
 */
package com.quavalix.anxindoctor.biz.income.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.db.entity.BankDao;
import com.quavalix.anxindoctor.router.module.income.service.BankDaoService;

@Route(path = "/income/dao/bank")
public class BankDaoHelper extends BaseDaoHelper<Bank> implements BankDaoService<Bank> {

    public BankDaoHelper() {
        // The dao comes from the account session that DatabaseLoader holds when this helper is
        // built.
        dao = DatabaseLoader.getInstance().getAccountSession().getBankDao();
    }

    @Override
    public String findBankShotName(String name) {
        // Returns the short name of the first bank whose Name equals the argument. With no match
        // it returns an empty string rather than null.
        Bank bank = this.findFirst(BankDao.Properties.Name.eq(name));
        if (bank != null) {
            return bank.getShortName();
        }
        return "";
    }
}
