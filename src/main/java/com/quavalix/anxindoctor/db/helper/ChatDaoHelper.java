package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.ChatDao;
import com.quavalix.anxindoctor.db.entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChatDaoHelper extends BaseDaoHelper<Chat> {

    private ChatMessageHelper messageDaoHelper;

    public ChatDaoHelper() {
        DatabaseLoader.getInstance().getAccountSession().getMessageDao();
        messageDaoHelper = new ChatMessageHelper();
        dao = DatabaseLoader.getInstance().getAccountSession().getChatDao();
    }

    /**
     * 删除 pid相同 但是 chatId不同的对话
     */
    public void deleteChatByPatientId(String newChatId, String pid) {
        if (TextUtils.isEmpty(newChatId)) {
            return;
        }

        if (TextUtils.isEmpty(pid)) {
            return;
        }
        // Only the first chat found for pid is checked, and it is deleted only when its id differs
        // from newChatId.
        Chat chat = findByPatientId(pid);
        if (chat != null && !newChatId.equals(chat.getChatId())) {
            deleteData(chat.getChatId());
        }
    }

    public List<Chat> findChatsByPatientId(String pid) {
        List<Chat> result = new ArrayList<>();
        if (!TextUtils.isEmpty(pid)) {
            result.addAll(findList(ChatDao.Properties.Pid.eq(pid)));
        }
        return result;
    }

    public Chat findByPatientId(String pid) {
        List<Chat> chats = findChatsByPatientId(pid);
        return chats.size() > 0 ? chats.get(0) : null;
    }

    public long findMaxMt() {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderDesc(ChatDao.Properties.Mt);
        List chats = queryBuilder.list();
        // Uses the Mt of the first row of the ordered query; returns 0 when there are no rows.
        return chats != null && chats.size() > 0 ? ((Chat) chats.get(0)).getMt() : 0;
    }

    @Override
    public void save(Chat data) {
        // A chat with no log or no chatId is not saved at all.
        if (data == null || data.getLog() == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getChatId())) {
            return;
        }
        Chat oldChat = find(data.getChatId());

        // Unread starts from the stored count. It adds only messages not yet stored, newer than
        // rt, not from "doc", and only while status is not 3. For example, a stored 2 plus two
        // such new messages gives 4.
        int count = 0;
        if (oldChat != null) {
            count = oldChat.getUnreadNum();
        }
        int index = 0;
        for (Message message : data.getLog()) {
            message.setChatId(data.getChatId());
            // A message id is chatId plus its position, e.g. chat "c1" message 3 gets "c13".
            // Messages already stored are overwritten in place.
            String messageId = data.getChatId() + index;
            message.setMessageId(messageId);
            if (!messageDaoHelper.hasKey(messageId)) {
                if (data.getStatus() != 3 && message.getCt() > data.getRt() && !message.getFrom().equals("doc")) {
                    count++;
                }
                messageDaoHelper.save(message);
            } else {
                messageDaoHelper.save(message);
            }
            index++;
        }
        // Status 3 always clears the unread count.
        if (data.getStatus() == 3) {
            data.setUnreadNum(0);
        } else {
            data.setUnreadNum(count);
        }
        // A null payUserType is stored as -1.
        if ((Integer) data.getPayUserType() == null) {
            data.setPayUserType(-1);
        }
        super.save(data);
    }

    @Override
    public void deleteData(Object key) {
        // Messages are removed before their chat, both here and in deleteAll.
        messageDaoHelper.deleteMessageByChatId(key);
        super.deleteData(key);
    }

    @Override
    public void deleteAll() {
        messageDaoHelper.deleteAll();
        super.deleteAll();
    }

    public void deleteChatsByNewChatId(List<Chat> chatList, String chatId) {
        if (chatList == null || TextUtils.isEmpty(chatId)) {
            return;
        }

        // Every listed chat whose id differs from chatId is deleted together with its messages.
        for (Chat chat : chatList) {
            if (!chat.getChatId().equals(chatId)) {
                deleteData(chat.getChatId());
            }
        }

    }

    /**
     * 分页查询会话
     * <p>按status升序,再按mt降序,然后按ct降序</p>
     */
    public List<Chat> queryByPage(int offset, int pageSize) {
        QueryBuilder builder = dao.queryBuilder();
        builder.where(ChatDao.Properties.State.eq(1), new WhereCondition[0]);
        builder.offset(offset);
        builder.limit(pageSize);
        // status => mt => ct
        builder.orderAsc(ChatDao.Properties.Status);
        builder.orderDesc(ChatDao.Properties.Mt);
        builder.orderDesc(ChatDao.Properties.Ct);
        List chatList = builder.list();
        return chatList;
    }

    public int getUnReadCount() {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(
            ChatDao.Properties.Status.notEq(3),
            ChatDao.Properties.UnreadNum.gt(0)
        );
        int count = 0;
        List<Chat> chatList = queryBuilder.list();
        // Sums unreadNum over the matched chats, e.g. 2 + 5 gives 7.
        for (Chat chat : chatList) {
            count += chat.getUnreadNum();
        }
        return count;
    }

    /**
     * 更新过期的chat的状态
     */
    public void updateExpireChat(long now) {
        AbstractDao dao = this.dao;
        if (dao == null || dao.getDatabase() == null) {
            return;
        }
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(ChatDao.Properties.Status.between(1, 2), new WhereCondition[0]);
        queryBuilder.where(ChatDao.Properties.Ct.le(now), new WhereCondition[0]);
        List<Chat> list = findList(queryBuilder);
        // Each chat goes through this class's save, so its messages and unread count are rewritten
        // too.
        for (Chat chat : list) {
            chat.setState(3);
            save(chat);
        }
    }

    public void updateRt(String chatId, long rt) {
        if (dao != null) {
            Chat chat = find(chatId);
            if (chat != null) {
                chat.setRt(rt);
                save(chat);
            }
        }
    }
}
