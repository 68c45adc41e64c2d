/*
 * Extends the generic DAO with reads and writes keyed by a business id string: a long time, a done
 * flag and a note.
 */
package com.quavalix.anxindoctor.router.module.common.service;

import com.quavalix.anxindoctor.db.DaoHelper;

public interface BizTimeDaoService<T> extends DaoHelper<T> {
    long findTimeById(String bizId);

    void setTimeById(String bizId, long time);

    boolean findBooleanById(String bizId);

    void saveBizIsDone(String bizId);

    String findNoteById(String bizId);
}
