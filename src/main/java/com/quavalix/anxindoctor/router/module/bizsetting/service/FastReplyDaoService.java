/*
 * DaoHelper for FastReply records: list valid replies, delete all custom ones, and updateToDel for
 * a single reply.
 */
package com.quavalix.anxindoctor.router.module.bizsetting.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.FastReply;

import java.util.List;

public interface FastReplyDaoService<T> extends DaoHelper<T> {
    List<FastReply> findAllByValid();
    void deleteCustomAll();
    void updateToDel(FastReply o);
}
