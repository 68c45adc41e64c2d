/*
 * DaoHelper for ask records, adding lookup by string id.
 */
package com.quavalix.anxindoctor.router.module.ask.service;

import com.quavalix.anxindoctor.db.DaoHelper;

public interface AskDaoService<T> extends DaoHelper<T>{
    T findById(String id);
}
