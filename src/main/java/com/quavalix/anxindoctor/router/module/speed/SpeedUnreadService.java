/*
 * Extends DaoHelper with unread bookkeeping: a total count, marking a chat read by its id, and
 * saving read state from logs.
 */
package com.quavalix.anxindoctor.router.module.speed;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.vo.LogBean;

import java.util.List;

/**
 * 快速问诊的未读消息
 */
public interface SpeedUnreadService<T> extends DaoHelper<T> {
    int getAllUnread();

    void saveReadByLog(List<LogBean> logs, String speedChatId);

    void setReadById(String speedChatId);
}
