/*
 * Gives the push module access to stored push messages and to push settings, under the route
 * /push/dao/push. Message lookups build greenDAO queries on the account session's PushModelDao and
 * pass them to the inherited findList. Settings reads and writes go to a PushSettingDao created
 * with the helper. The single-item finders run a list query and return its first element, or null
 * when nothing matches.
 */
package com.quavalix.anxindoctor.biz.push.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.db.entity.PushModelDao;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;
import com.quavalix.anxindoctor.vo.PushSettings;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

@Route(path = "/push/dao/push")
public class PushDaoHelper extends BaseDaoHelper<PushModel> implements PushDaoService<PushModel> {
    /**
     * Keeps the push switches in preferences rather than in the message table; one instance is
     * created per helper.
     */
    private PushSettingDao mPushSettingDao;

    public PushDaoHelper() {
        // The DAO is fetched once here, so the helper stays bound to the account session that was
        // current when it was constructed.
        dao = DatabaseLoader.getInstance().getAccountSession().getPushModelDao();
        mPushSettingDao = new PushSettingDao();
    }

    @Override
    public PushModel findByMsgId(String msgId) {
        // Several rows may share a msgId; only the first one findList returns is used.
        List<PushModel> items = findList(PushModelDao.Properties.MsgId.eq(msgId));
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    @Override
    public PushModel findByNoticeId(String noticeId) {
        List<PushModel> items = queryMsgByNoticeId(noticeId);
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    @Override
    public PushSettings findSingleton() {
        return mPushSettingDao.findSingleton();
    }

    @Override
    public List<PushModel> queryMsgByAppId(String appId) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.AppId.eq(appId));
        return findList(queryBuilder);
    }

    @Override
    public List<PushModel> queryMsgByMergeId(String appId) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.AppId.eq(appId));
        // Rows flagged as deleted are filtered out here, unlike in the other queries of this
        // class.
        queryBuilder.where(PushModelDao.Properties.IsDel.eq(false));
        // only messages from the last 48 hours
        queryBuilder.where(PushModelDao.Properties.LocalTime.gt(System.currentTimeMillis() - 172800000L));
        return findList(queryBuilder);
    }

    /**
     * Returns every message with the given business id, including rows flagged as deleted.
     */
    public List<PushModel> queryMsgByBizid(String bizId) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.BizId.eq(bizId));
        return findList(queryBuilder);
    }

    @Override
    public List<PushModel> queryMsgByNoticeId(String noticeId) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.NoticeId.eq(noticeId));
        return findList(queryBuilder);
    }

    @Override
    public void saveSingleton(PushSettings settings) {
        mPushSettingDao.saveSingleton(settings);
    }
}
