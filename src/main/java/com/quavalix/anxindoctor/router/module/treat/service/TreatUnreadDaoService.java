/*
 * Declares the store behind treatment unread marks: a total over all treatments, and marking
 * entries read from a list of logs.
 */
package com.quavalix.anxindoctor.router.module.treat.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.TreatLog;

import java.util.List;

/**
 * 在线看病的未读消息
 */
public interface TreatUnreadDaoService<T> extends DaoHelper<T> {
    int getAllUnread();

    void saveReadByLog(List<TreatLog> logs);
}
