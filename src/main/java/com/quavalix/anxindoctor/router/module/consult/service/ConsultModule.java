/*
 * Module contract bundling the consultation services: the command and UI services plus three DAOs
 * typed to Chat, Draft and Message. Callers reach each consult service through these getters
 * rather than building them.
 */
package com.quavalix.anxindoctor.router.module.consult.service;

import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Draft;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.router.module.BaseModule;

public interface ConsultModule extends BaseModule {
    ConsultCmdService getConsultCmdService();

    ConsultService getConsultService();

    ConsultDaoService<Chat> getConsultDaoService();

    DraftDaoService<Draft> getDraftDaoService();

    ConsultMessageDaoService<Message> getConsultMessageDaoService();
}
