/*
 * Caches disease entries in the account session's sick-info table, tagged by a type where ALL is 0
 * and OTHER is 1. Each save stamps an entry with a local save time in seconds, so findAll lists
 * the most recently saved entries first. findMaxMt instead picks the entry with the latest server
 * UpdateTime for a type.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.db.entity.SickInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 疾病 列表
 */
public class OtherSickDaoHelper extends BaseDaoHelper<SickInfo> {

    public static final int OTHER = 1;
    public static final int ALL = 0;

    public OtherSickDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSickInfoDao();
    }

    public void addData(SickInfo data, int type) {
        // Entries that lack a sickId are skipped, and the type passed in overwrites the entry's
        // own type.
        if (data == null || data.getSickId() == null) return;
        data.setType(type);
        // Seconds, not milliseconds: for example, 5,250 ms becomes 5.
        data.setLocalUpdateTime(System.currentTimeMillis() / 1000);
        save(data);
    }

    public void saveList(List<SickInfo> datas, int type) {
        if (datas == null || datas.size() <= 0) return;
        for (SickInfo d : datas) {
            addData(d, type);
        }
    }

    public SickInfo findMaxMt(int type) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(SickInfoDao.Properties.Type.eq(type));
        queryBuilder.orderDesc(SickInfoDao.Properties.UpdateTime);
        // Returns null when the type has no rows.
        return queryBuilder.list().size() > 0 ? (SickInfo) queryBuilder.list().get(0) : null;
    }

    public List<SickInfo> findAll(int type) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(SickInfoDao.Properties.Type.eq(type), new WhereCondition[0]);
        queryBuilder.orderDesc(SickInfoDao.Properties.LocalUpdateTime);
        return queryBuilder.list();
    }

    public List<SickInfo> findByDiseaseId(String diseaseId) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        // Only entries of type ALL are searched.
        queryBuilder.where(SickInfoDao.Properties.Type.eq(OtherSickDaoHelper.ALL),
                SickInfoDao.Properties.DiseaseId.eq((Object) diseaseId));
        return queryBuilder.list();
    }

    public void delepeByType(int type) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(SickInfoDao.Properties.Type.eq(type));
        // Removes rows one at a time through deleteData, keyed by sickId.
        for (SickInfo detail : (List<SickInfo>) queryBuilder.list()) {
            deleteData(detail.getSickId());
        }
    }


}
