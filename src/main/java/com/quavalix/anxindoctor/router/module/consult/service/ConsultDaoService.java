/*
 * Extends the generic DAO for Chat rows with paging by type, lookups by patient id, deletions that
 * take an old and a new id, updates of rt and expiry, an unread count, image collection and a max
 * mt query.
 */
package com.quavalix.anxindoctor.router.module.consult.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.vo.ImageInfo;

import java.util.List;

public interface ConsultDaoService<T> extends DaoHelper<T> {
    /**
     * The overCover flag decides how saving treats an existing row for the same data.
     */
    void save(Chat data, boolean overCover);

    List<Chat> queryByPage(int type, int total);

    void updateExpireChat(long expireTime);

    Chat findByPatientId(String patientId);

    List<Chat> findChatsByPatientId(String patientId);

    /**
     * Takes two ids, newId and oldId; deleteChatsByNewChatId likewise takes a list of uncompleted
     * chats and a new chat id.
     */
    void deleteChatByPatientId(String newId, String oldId);

    void deleteChatsByNewChatId(List<Chat> unCompleteChatList, String newChatId);

    void updateRt(String patientId, long time);

    int getUnReadCount();

    List<ImageInfo> findAllImagesByPatientId(String patientId);

    long findMaxMt();
}
