/*
 * Extends the generic DaoHelper with one lookup that turns a bank name into a String.
 */
package com.quavalix.anxindoctor.router.module.income.service;

import com.quavalix.anxindoctor.db.DaoHelper;

/**
 * 提供访问数据库的功能
 */

public interface BankDaoService<T> extends DaoHelper<T> {
    String findBankShotName(String bankName);
}
