/*
 * Keeps a search history with two kinds of entry: group searches (type 1) and patient searches
 * (type 2). Each kind is listed newest first. save stamps the current time on an entry and only
 * writes entries that have an _id and non-empty text.
 */
package com.quavalix.anxindoctor.biz.patient.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.db.entity.SearchHistoryDao;
import com.quavalix.anxindoctor.router.module.patient.service.SearchHistoryDaoService;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 功    能 : 搜索历史
 */
@Route(path = "/patient/dao/searchHistory")
public class SearchHistoryDaoServiceImpl extends BaseDaoHelper<SearchHistory> implements SearchHistoryDaoService<SearchHistory> {
    /**
     * These codes are the values stored in the Type column: 1 for group searches and 2 for patient
     * searches.
     */
    private static final int GROUP = 1;
    private static final int PATIENT = 2;

    public SearchHistoryDaoServiceImpl() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSearchHistoryDao();
    }

    @Override
    public List<SearchHistory> findDescendByType(int type) {
        QueryBuilder<SearchHistory> queryBuilder = dao.queryBuilder();
        // Sorting by Time descending puts the most recently saved search first.
        queryBuilder.orderDesc(SearchHistoryDao.Properties.Time);
        queryBuilder.where(SearchHistoryDao.Properties.Type.eq(type));
        return queryBuilder.list();
    }

    @Override
    public List<SearchHistory> getGroupHistory() {
        return findDescendByType(GROUP);
    }

    @Override
    public List<SearchHistory> getPatientHistory() {
        return findDescendByType(PATIENT);
    }

    @Override
    public void save(SearchHistory history) {
        // An entry without an _id, or with empty text, is ignored.
        if (history != null && history.get_id() != null && !TextUtils.isEmpty(history.getHistory())) {
            // The time is overwritten with the current moment, so saving an existing entry again
            // moves it to the top of its list.
            history.setTime(System.currentTimeMillis());
            super.save(history);
        }
    }
}
