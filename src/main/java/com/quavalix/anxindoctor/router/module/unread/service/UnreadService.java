package com.quavalix.anxindoctor.router.module.unread.service;

import com.quavalix.anxindoctor.db.DaoHelper;

/**
 * 咨询和心意的未读总数，按名字存取
 */
public interface UnreadService<T> extends DaoHelper<T> {
    int getChatUnread();

    void setChatUnread(int count);

    /**
     * Takes the read count off the chat total and returns what is left.
     */
    int updateChatUnread(int readCount);

    int getRewardUnread();

    void setRewardUnread(int count);
}
