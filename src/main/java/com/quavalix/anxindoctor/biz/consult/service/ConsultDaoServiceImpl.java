package com.quavalix.anxindoctor.biz.consult.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.ChatDao;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.vo.ImageInfo;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/consult/dao/chat")
public class ConsultDaoServiceImpl extends BaseDaoHelper<Chat> implements ConsultDaoService<Chat> {
    private BizUnreadDaoService bizUnreadHelper;
    private ConsultMessageDaoService consultMessageDaoService;

    public ConsultDaoServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getChatDao());
        bizUnreadHelper = (BizUnreadDaoService)RouterManager.getInstance().getByPath("/unread/bizUnread");
        consultMessageDaoService = (ConsultMessageDaoService) RouterManager.getInstance().getByPath("/consult/dao/message");

    }

    @Override
    public void deleteChatByPatientId(String chatId, String patientId) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(patientId)) {
            Chat chat = findByPatientId(patientId);
            if (chat != null) {
                if (!chatId.equals(chat.getChatId())) {
                    deleteData(chatId);
                }
            }
        }
    }

    @Override
    public void deleteChatsByNewChatId(List<Chat> chatList, String newChatId) {
        if (chatList != null && !TextUtils.isEmpty(newChatId)) {
            for (Chat chat : chatList) {
                if (!chat.getChatId().equals(newChatId)) {
                    deleteData(chat.getChatId());
                }
            }
        }
    }

    @Override
    public List<ImageInfo> findAllImagesByPatientId(String patientId) {
        return consultMessageDaoService.findAllImagesByPatientId(patientId);
    }

    @Override
    public Chat findByPatientId(String patientId) {
        List<Chat> chatList = findChatsByPatientId(patientId);
        if (chatList.size() > 0) {
            return chatList.get(0);
        }
        return null;
    }

    @Override
    public List<Chat> findChatsByPatientId(String patientId) {
        List<Chat> chatList = new ArrayList<>();
        if (!TextUtils.isEmpty(patientId)) {
            chatList.addAll(findList(ChatDao.Properties.Pid.eq(patientId)));
        }
        return chatList;
    }

    @Override
    public long findMaxMt() {
        QueryBuilder builder = dao.queryBuilder();
        builder.orderDesc(ChatDao.Properties.Mt);
        List<Chat> chatList = builder.list();
        if (chatList != null && chatList.size() > 0) {
            return chatList.get(0).getMt();
        } else {
            return 0;
        }
    }

    @Override
    public int getUnReadCount() {
        QueryBuilder builder = dao.queryBuilder();
        builder.where(ChatDao.Properties.Status.notEq(3), new WhereCondition[]{ChatDao.Properties.UnreadNum.gt(0)});
        int unReadCount = 0;
        List<Chat> chatList = builder.list();
        for (Chat chat : chatList) {
            unReadCount += chat.getUnreadNum();
        }
        return unReadCount;
    }

    @Override
    public List<Chat> queryByPage(int pageNo, int pageSize) {
        QueryBuilder builder = dao.queryBuilder();
        builder.where(ChatDao.Properties.State.eq(1));
        builder.offset(pageNo);
        builder.limit(pageSize);
        builder.orderAsc(ChatDao.Properties.OrderBy);
        builder.orderDesc(ChatDao.Properties.Mt);
        builder.orderAsc(ChatDao.Properties.Ct);
        return builder.list();
    }

    @Override
    public void save(Chat data) {
        save(data, true);
    }

    @Override
    public void save(Chat chat, boolean save) {
        if (chat != null && chat.getLog() != null && !TextUtils.isEmpty(chat.getChatId())) {
            consultMessageDaoService.delMoreMessage(chat.getLog().size(), chat.getChatId());
            int unReadCount = 0;
            Chat ret = find(chat.getChatId());
            if (ret != null) {
                unReadCount = ret.getUnreadNum();
            }
            int index = 0;
            for (Message message : chat.getLog()) {
                message.setChatId(chat.getChatId());
                String messageId = chat.getChatId() + index;
                message.setMessageId(messageId);
                message.setMsgIndex(index);
                message.setPid(chat.getPid());
                // Count new messages not sent by the doctor and newer than the read time
                if (!consultMessageDaoService.hasKey(messageId) && chat.getStatus() != 3) {
                    if (message.getCt() > chat.getRt() && !message.getFrom().equals("doc")) {
                        unReadCount += 1;
                    }
                }
                consultMessageDaoService.save(message);
                index++;
            }
            if (save) {
                // Rank used by queryByPage, which sorts ascending by orderBy
                if (chat.getStatus() != 3) {
                    if (chat.getStatus() == 1) {
                        if (chat.getPayUserType() == 3) {
                            chat.setOrderBy(100);
                        } else {
                            if (chat.getType() == 1) {
                                chat.setOrderBy(200);
                            } else {
                                chat.setOrderBy(400);
                            }
                        }
                    } else if (chat.getStatus() == 2) {
                        if (chat.getType() == 1) {
                            chat.setOrderBy(300);
                        } else {
                            chat.setOrderBy(400);
                        }
                    }
                } else {
                    chat.setOrderBy(500);
                }
                if (chat.getStatus() != 3) {
                    chat.setUnreadNum(unReadCount);
                    bizUnreadHelper.saveConsultChatUnread(chat.getPid(), chat.getMt());
                } else {
                    bizUnreadHelper.saveRead(chat.getPid(), chat.getMt(), "1001");
                    chat.setUnreadNum(0);
                }
                super.save(chat);
            }
        }
    }

    @Override
    public void updateExpireChat(long mt) {
        if (dao != null) {
            if (dao.getDatabase() != null) {
                QueryBuilder builder = dao.queryBuilder();
                builder.where(ChatDao.Properties.Status.in(1, 2));
                builder.where(ChatDao.Properties.Ct.le(mt));
                List<Chat> chatList = findList(builder);
                for (Chat chat : chatList) {
                    chat.setState(3);
                    save(chat, true);
                }
            }
        }
    }

    @Override
    public void updateRt(String chatId, long readTime) {
        Chat chat = find(chatId);
        if (chat != null) {
            chat.setRt(readTime);
            if (chat.getOrderBy().intValue() == 0) {
                chat.setOrderBy(500);
            }
            save(chat);
        }
    }

    @Override
    public void init(Context context) {

    }
}
