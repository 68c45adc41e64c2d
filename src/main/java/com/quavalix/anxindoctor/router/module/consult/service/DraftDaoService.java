/*
 * Extends the generic DAO for Draft rows, with find and delete keyed by business id, each
 * overloaded to also narrow by an int type.
 */
package com.quavalix.anxindoctor.router.module.consult.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Draft;

public interface DraftDaoService<T> extends DaoHelper<T> {
    Draft findByBizId(String bizId);

    void delByBizId(String bizId);


    void delByBizId(String bizId, int type);

    Draft findByBizId(String bizId, int type);
}
