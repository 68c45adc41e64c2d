/*
 * Extends the generic DAO for Message rows keyed by chat id, except the image lookup, which is
 * keyed by patient id; it covers per-type counts, full and partial message lists and an illness
 * message lookup.
 */
package com.quavalix.anxindoctor.router.module.consult.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.vo.ImageInfo;

import java.util.List;

public interface ConsultMessageDaoService<T> extends DaoHelper<T> {
    List<ImageInfo> findAllImagesByPatientId(String patientId);

    /**
     * The int compareType decides which messages of the chat are removed.
     */
    void delMoreMessage(int compareType, String chatId);

    Message findIllnessById(String chatId);

    int findMessageCountByType(int type, String chatId);

    List<Message> findChatAllMessage(String chatId);

    List<Message> findChatMessage(String chatId);
}
