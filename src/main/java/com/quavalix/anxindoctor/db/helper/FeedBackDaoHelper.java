/*
 * Saves FeedBack rows that have an id and queries them by type, including the feedBack row with
 * the largest Mt.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.FeedBack;
import com.quavalix.anxindoctor.db.entity.FeedBackDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FeedBackDaoHelper extends BaseDaoHelper<FeedBack> {
    public FeedBackDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getFeedBackDao();
    }

    @Override
    public void save(FeedBack entity) {
        // A null id means the row is skipped without error.
        if (entity != null && entity.get_id() != null) {
            super.save(entity);
        }
    }

    public List<FeedBack> findFeedBackByType(String type) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(FeedBackDao.Properties.Type.eq((Object) type), new WhereCondition[0]);
        return queryBuilder.list();
    }

    /**
     * Orders rows of type feedBack by Mt descending and returns the first, the one with the
     * largest Mt, or null when there are none.
     */
    public FeedBack findMax() {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(FeedBackDao.Properties.Type.eq((Object) "feedBack"), new WhereCondition[0]);
        queryBuilder.orderDesc(FeedBackDao.Properties.Mt);
        if (queryBuilder.list() == null || queryBuilder.list().size() <= 0) {
            return null;
        }
        return (FeedBack) queryBuilder.list().get(0);
    }
}
