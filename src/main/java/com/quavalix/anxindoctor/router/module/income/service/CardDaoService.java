/*
 * Adds to the generic DaoHelper a single query, findMyCard, that returns one Card entity.
 */
package com.quavalix.anxindoctor.router.module.income.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Card;

/**
 * 提供访问数据库的方法
 */

public interface CardDaoService<T> extends DaoHelper<T> {
    Card findMyCard();
}
