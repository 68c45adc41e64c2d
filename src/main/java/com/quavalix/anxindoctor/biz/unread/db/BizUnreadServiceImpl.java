package com.quavalix.anxindoctor.biz.unread.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.db.entity.BizUnreadDao;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

import java.util.List;

/**
 * A row marks one business item (bizId) of a type as unread. The time read up to is kept per type
 * and bizId in the biz time table, so an older update does not mark the item unread again.
 */
@Route(path = "/unread/bizUnread")
public class BizUnreadServiceImpl extends BaseDaoHelper<BizUnread> implements BizUnreadDaoService<BizUnread> {
    private static final String TYPE_CHAT = "1001";

    public BizUnreadServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getBizUnreadDao());
    }

    private BizTimeDaoService<BizUpdateTime> getTimeDao() {
        return RouterManager.getInstance().getByPath("/common/dao/bizTime");
    }

    private static String readKey(String type, String bizId) {
        return "READ_" + type + "_" + bizId;
    }

    private void delete(List<BizUnread> list) {
        for (BizUnread unread : list) {
            deleteData(unread.getBizId());
        }
    }

    @Override
    public void clearUnreadByType(String type) {
        delete(findList(BizUnreadDao.Properties.Type.eq(type)));
    }

    @Override
    public void clearUnreadByTypeAndBizId(String type, String bizId) {
        delete(findList(BizUnreadDao.Properties.Type.eq(type), BizUnreadDao.Properties.BizId.eq(bizId)));
    }

    @Override
    public long findUnreadCountByType(String type) {
        if (dao == null) {
            return 0;
        }
        return dao.queryBuilder().where(BizUnreadDao.Properties.Type.eq(type)).count();
    }

    /**
     * The patient's chat is marked unread only when it changed after the time last read.
     */
    @Override
    public void saveConsultChatUnread(String pid, long mt) {
        if (pid == null) {
            return;
        }
        if (mt > getTimeDao().findTimeById(readKey(TYPE_CHAT, pid))) {
            save(new BizUnread(pid, TYPE_CHAT));
        }
    }

    @Override
    public void saveRead(String bizId, long time, String type) {
        if (bizId == null) {
            return;
        }
        BizTimeDaoService<BizUpdateTime> timeDao = getTimeDao();
        String key = readKey(type, bizId);
        if (time > timeDao.findTimeById(key)) {
            timeDao.setTimeById(key, time);
        }
        clearUnreadByTypeAndBizId(type, bizId);
    }

    /**
     * Marks every listed chat read up to its last change.
     */
    @Override
    public void setChatRead(List<Chat> chats) {
        if (chats == null) {
            return;
        }
        for (Chat chat : chats) {
            saveRead(chat.getPid(), chat.getMt(), TYPE_CHAT);
        }
    }
}
