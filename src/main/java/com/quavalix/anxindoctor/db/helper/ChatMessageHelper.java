/*
 * Message helper on the account session. It calls setDebug(true), deletes a chat's messages one at
 * a time, and turns extParam into a JSON string stored in extParamStr before every save.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.db.entity.MessageDao;

import java.util.List;

public class ChatMessageHelper extends BaseDaoHelper<Message> {

    public ChatMessageHelper() {
        super(DatabaseLoader.getInstance().getAccountSession().getMessageDao());
        setDebug(true);
    }

    public void deleteMessageByChatId(Object chatId) {
        // Queries the chat's messages and then deletes each one by messageId. Each delete is a
        // separate statement, not one transaction.
        List<Message> messageList = findList(MessageDao.Properties.ChatId.eq(chatId));
        for (Message message : messageList) {
            deleteData(message.getMessageId());
        }
    }

    @Override
    public void save(Message data) {
        // A null extParam leaves any existing extParamStr unchanged. A new Gson instance is
        // created on every save.
        if (data != null && data.getExtParam() != null) {
            data.setExtParamStr(new Gson().toJson(data.getExtParam()));
        }
        super.save(data);
    }
}
