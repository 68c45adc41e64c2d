/*
 * Bank helper on the account session that adds a lookup from a bank's full name to its short name.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Bank;
import com.quavalix.anxindoctor.db.entity.BankDao;

/**
 * Description: 银行管理
 */
public class BankDaoHelper extends BaseDaoHelper<Bank> {

    public BankDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getBankDao();
    }

    /**
     * 更具银行全称,查找银行简称
     * @param name 银行全称
     * @return 银行简称,如果本地没有,则返回空字符串
     */
    public String findBankShotName(String name) {
        // Starts as "", so "" is returned when no bank has that exact name. If several rows share
        // the name, findFirst takes the first one returned by the query. A matching bank with a
        // null short name yields null.
        String shortName = "";
        Bank bank = findFirst(BankDao.Properties.Name.eq(name));
        if (bank != null) {
            shortName = bank.getShortName();
        }
        return shortName;
    }
}
