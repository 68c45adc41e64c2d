package com.quavalix.anxindoctor.biz.treat.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.db.entity.TreatUnread;
import com.quavalix.anxindoctor.db.entity.TreatUnreadDao;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;

import java.util.List;

/**
 * One row per unread message of a treat; a message is identified by msgId with treatId.
 */
@Route(path = "/treat/dao/treatUnread")
public class TreatUnreadServiceImpl extends BaseDaoHelper<TreatUnread> implements TreatUnreadDaoService<TreatUnread> {

    public TreatUnreadServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getTreatUnreadDao());
    }

    private TreatUnread findByMsg(String msgId, String treatId) {
        if (msgId == null || treatId == null) {
            return null;
        }
        List<TreatUnread> list = findList(TreatUnreadDao.Properties.MsgId.eq(msgId), TreatUnreadDao.Properties.TreatId.eq(treatId));
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public int getAllUnread() {
        if (dao == null) {
            return 0;
        }
        return (int) dao.queryBuilder().where(TreatUnreadDao.Properties.IsRead.eq(false)).count();
    }

    @Override
    public void saveReadByLog(List<TreatLog> logs) {
        if (logs == null || dao == null) {
            return;
        }
        for (TreatLog log : logs) {
            TreatUnread unread = findByMsg(String.valueOf(log.getMsgId()), log.getTreatId());
            if (unread != null && !unread.getIsRead()) {
                unread.setIsRead(true);
                super.save(unread);
            }
        }
    }

    /**
     * A message already stored keeps its row and read state, so fetching it again adds nothing.
     */
    @Override
    public void save(TreatUnread unread) {
        if (unread == null || dao == null) {
            return;
        }
        if (unread.getId() == null && findByMsg(unread.getMsgId(), unread.getTreatId()) != null) {
            return;
        }
        super.save(unread);
    }
}
