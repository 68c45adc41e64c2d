package com.quavalix.anxindoctor.biz.speed.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SpeedUnread;
import com.quavalix.anxindoctor.db.entity.SpeedUnreadDao;
import com.quavalix.anxindoctor.router.module.speed.SpeedUnreadService;
import com.quavalix.anxindoctor.vo.LogBean;

import java.util.List;

/**
 * One row per unread message of a quick consult; a message is identified by msgId with
 * speedChatId.
 */
@Route(path = "/consultSpeed/dao/Unread")
public class SpeedUnreadServiceImpl extends BaseDaoHelper<SpeedUnread> implements SpeedUnreadService<SpeedUnread> {

    public SpeedUnreadServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getSpeedUnreadDao());
    }

    private SpeedUnread findByMsg(String msgId, String speedChatId) {
        if (msgId == null || speedChatId == null) {
            return null;
        }
        List<SpeedUnread> list = findList(SpeedUnreadDao.Properties.MsgId.eq(msgId), SpeedUnreadDao.Properties.SpeedChatId.eq(speedChatId));
        return list.size() > 0 ? list.get(0) : null;
    }

    private void setRead(SpeedUnread unread) {
        if (unread != null && !unread.getIsRead()) {
            unread.setIsRead(true);
            super.save(unread);
        }
    }

    @Override
    public int getAllUnread() {
        if (dao == null) {
            return 0;
        }
        return (int) dao.queryBuilder().where(SpeedUnreadDao.Properties.IsRead.eq(false)).count();
    }

    @Override
    public void saveReadByLog(List<LogBean> logs, String speedChatId) {
        if (logs == null) {
            return;
        }
        for (LogBean log : logs) {
            setRead(findByMsg(log.getMsgId(), speedChatId));
        }
    }

    @Override
    public void setReadById(String speedChatId) {
        if (speedChatId == null) {
            return;
        }
        for (SpeedUnread unread : findList(SpeedUnreadDao.Properties.SpeedChatId.eq(speedChatId))) {
            setRead(unread);
        }
    }

    /**
     * A message already stored keeps its row and read state, so fetching it again adds nothing.
     */
    @Override
    public void save(SpeedUnread unread) {
        if (unread == null || dao == null) {
            return;
        }
        if (unread.getId() == null && findByMsg(unread.getMsgId(), unread.getSpeedChatId()) != null) {
            return;
        }
        super.save(unread);
    }
}
