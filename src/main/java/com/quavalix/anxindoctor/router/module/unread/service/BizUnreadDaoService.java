/*
 * Declares the store for per-business unread marks. It counts and clears them by type, or by type
 * and business id, records read times, and marks consult chats read or unread.
 */
package com.quavalix.anxindoctor.router.module.unread.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Chat;

import java.util.List;

/**
 * 各业务的未读标记，按业务类型和业务id存取
 */
public interface BizUnreadDaoService<T> extends DaoHelper<T> {
    void clearUnreadByType(String type);

    void clearUnreadByTypeAndBizId(String type, String bizId);

    long findUnreadCountByType(String type);

    void saveConsultChatUnread(String pid, long mt);

    void saveRead(String bizId, long time, String type);

    void setChatRead(List<Chat> chats);
}
