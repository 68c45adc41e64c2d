/*
 * Saves search history entries to the account session's table, stamping each with the current
 * time. Entries are listed by type, newest first, with type 1 for group searches and type 2 for
 * patient searches.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.db.entity.SearchHistoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 搜索历史
 */
public class SearchHistoryDaoHelper extends BaseDaoHelper<SearchHistory> {

    public SearchHistoryDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSearchHistoryDao();
    }

    @Override
    public void save(SearchHistory sh) {
        // Entries need a non-null _id and non-empty text, and any others are ignored.
        if (sh == null || sh.get_id() == null || TextUtils.isEmpty(sh.getHistory()))
            return;
        // The time is set on every save, so an entry ranks by its latest save.
        sh.setTime(System.currentTimeMillis());
        super.save(sh);
    }

    public List<SearchHistory> findDescendByType(int type) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderDesc(SearchHistoryDao.Properties.Time);
        queryBuilder.where(SearchHistoryDao.Properties.Type.eq(type), new WhereCondition[0]);
        return queryBuilder.list();
    }

    public List<SearchHistory> getGroupHistory() {
        return findDescendByType(1);
    }

    public List<SearchHistory> getPatientHistory() {
        return findDescendByType(2);
    }
}
