/*
 * Stores push messages in the account session's push table and looks them up by bizId or noticeId.
 * Messages without a bizId are never saved. Each query returns an empty list when no dao is set,
 * and findByNoticeId takes the first match or null.
 */
package com.quavalix.anxindoctor.db.helper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.db.entity.PushModelDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 推送消息
 */
public class PushDaoHelper extends BaseDaoHelper<PushModel> {

    public PushDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getPushModelDao();
    }

    @Override
    public void save(PushModel model) {
        if (model != null && !TextUtils.isEmpty(model.getBizId())) {
            super.save(model);
        }
    }

    /**
     * 查询聚合推送消息
     *
     * @return 消息列表
     */
    public List<PushModel> queryMsgByMergeId(String bizId) {
        if (dao == null) {
            return new ArrayList<>();
        }
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.BizId.eq((Object) bizId));
        queryBuilder.where(PushModelDao.Properties.IsDel.eq(false));
        // Keeps only messages whose localTime falls within the last two days: 1000*60*60*24*2 is
        // 172,800,000 ms, which still fits in an int. Messages marked deleted are dropped too.
        queryBuilder.where(PushModelDao.Properties.LocalTime.gt(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 2));
        return queryBuilder.list();
    }

    /**
     * 查询聚合推送消息
     *
     * @return 消息列表
     */
    public List<PushModel> queryMsgByBizid(String bizId) {
        // Unlike queryMsgByMergeId, this returns every row for the bizId, including deleted and
        // older ones.
        if (dao == null) return new ArrayList<>();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.BizId.eq((Object) bizId));
        return queryBuilder.list();
    }

    /**
     * 根据noticeid 查询数据库存储的推送消息
     *
     * @param noticeId 消息ID
     * @return PushModel
     */
    public PushModel findByNoticeId(String noticeId) {
        List<PushModel> pushModels = queryMsgByNoticeId(noticeId);
        // When several rows share a noticeId, which one comes first follows the query's
        // unspecified order.
        return pushModels.size() > 0 ? pushModels.get(0) : null;
    }

    /**
     * 查询该消息
     *
     * @param noticeId 消息ID
     * @return 消息列表
     */
    public List<PushModel> queryMsgByNoticeId(String noticeId) {
        if (dao == null) return new ArrayList<PushModel>();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(PushModelDao.Properties.NoticeId.eq((Object) noticeId));
        return queryBuilder.list();
    }

}
