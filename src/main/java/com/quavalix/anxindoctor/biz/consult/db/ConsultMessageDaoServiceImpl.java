/*
 * Stores and queries consult chat messages for the current account session through the base DAO
 * helper, which is bound to the session's message DAO when the service is built. Most lookups
 * first check the chat or patient id and give back an empty list, zero or no action when it is
 * empty. Each then builds a greenDAO QueryBuilder that filters by chat id, patient id and/or
 * message type, and runs it through findList or list(). Where the code sets an order, it is
 * ascending by Ct. save turns the extra-parameter object into JSON before the base save runs.
 */
package com.quavalix.anxindoctor.biz.consult.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.db.entity.MessageDao;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;
import com.quavalix.anxindoctor.vo.ImageInfo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/consult/dao/message")
public class ConsultMessageDaoServiceImpl extends BaseDaoHelper<Message> implements ConsultMessageDaoService<Message> {

    public ConsultMessageDaoServiceImpl() {
        // The DAO is taken from the account session that is current when the service is built, so
        // the instance keeps working on that session's data.
        super(DatabaseLoader.getInstance().getAccountSession().getMessageDao());
    }

    @Override
    public void delMoreMessage(int maxIndex, String chatId) {
        if (!TextUtils.isEmpty(chatId)) {
            QueryBuilder queryBuilder = dao.queryBuilder()
                    .where(MessageDao.Properties.ChatId.eq(chatId)).where(MessageDao
                            .Properties.MsgIndex.gt(maxIndex - 1));
            List<Message> list = findList(queryBuilder);
            for (Message data : list) {
                deleteData(data.getMessageId());
            }
        }
    }

    @Override
    public List<ImageInfo> findAllImagesByPatientId(String patientId) {
        // Messages of type 2 for the patient are read oldest first by Ct. Rows with no body, bodys
        // or path are skipped, and an empty patientId returns an empty list, never null.
        List<ImageInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(patientId)) {
            return list;
        }
        QueryBuilder queryBuilder = dao.queryBuilder().where(MessageDao.Properties.Pid
                .eq(patientId), MessageDao.Properties.Type.eq(2))
                .orderAsc(MessageDao.Properties.Ct);
        List<Message> datas = queryBuilder.list();
        for (Message message : datas) {
            if (TextUtils.isEmpty(message.getBody()) && TextUtils.isEmpty(message.getBodys()) && TextUtils.isEmpty(message.getPath())) {
                continue;
            }
            // The arguments are passed in the order bodys, body, path, and the fourth is always an
            // empty string.
            ImageInfo imageInfo = new ImageInfo(message.getBodys(), message.getBody(), message.getPath(), "");
            list.add(imageInfo);
        }
        return list;
    }

    @Override
    public List<Message> findChatAllMessage(String chatId) {
        // All messages of the chat, oldest first. An empty chatId yields an empty list.
        List<Message> list = new ArrayList<>();
        if (!TextUtils.isEmpty(chatId)) {
            QueryBuilder queryBuilder = dao.queryBuilder().where(MessageDao.Properties.ChatId
                    .eq(chatId)).orderAsc(MessageDao.Properties.Ct);
            list = findList(queryBuilder);
        }
        return list;
    }

    @Override
    public List<Message> findChatMessage(String chatId) {
        // This works like findChatAllMessage, except when the chat already holds at least one
        // type-10 message. In that case only rows whose MsgId equals "" are returned. The type
        // count is its own query, run before the main one.
        List<Message> list = new ArrayList<>();
        if (!TextUtils.isEmpty(chatId)) {
            QueryBuilder queryBuilder = dao.queryBuilder()
                    .where(MessageDao.Properties.ChatId.eq(chatId));
            if (findMessageCountByType(10, chatId) > 0) {
                queryBuilder.where(MessageDao.Properties.MsgId.eq(""));
            }
            queryBuilder.orderAsc(MessageDao.Properties.Ct);
            list = findList(queryBuilder);
        }
        return list;
    }

    @Override
    public Message findIllnessById(String chatId) {
        // Returns the first type-5 message of the chat, or null when there is none. chatId goes to
        // the query without an empty check.
        List<Message> list = findList(MessageDao.Properties.Type.eq(
                5), MessageDao
                .Properties.ChatId.eq(chatId));
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public int findMessageCountByType(int type, String chatId) {
        // Counts by loading all matching rows and taking the list size, so the cost grows with the
        // number of matches. An empty chatId gives 0 with no query.
        int count = 0;
        if (!TextUtils.isEmpty(chatId)) {
            QueryBuilder queryBuilder = dao.queryBuilder().where(MessageDao.Properties
                    .ChatId.eq(chatId), MessageDao.Properties.Type.eq(type));
            List<Message> query = findList(queryBuilder);
            count = query.size();
        }
        return count;
    }

    @Override
    public void save(Message data) {
        // The ext-param object is stored as a JSON string so that it persists with the row. A null
        // message or a null ext-param skips this step and goes straight to super.save.
        if (data != null && data.getExtParam() != null) {
            String json = new Gson().toJson(data.getExtParam());
            data.setExtParamStr(json);
        }
        super.save(data);
    }
}
