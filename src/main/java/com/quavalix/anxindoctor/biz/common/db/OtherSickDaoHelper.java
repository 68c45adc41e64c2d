/*
 * Stores SickInfo rows grouped by an integer type, using greenDAO query builders on the session's
 * SickInfo DAO. addData stamps the type and a local update time in seconds before saving, and
 * saveList applies addData to each item of a batch. Every query filters on type: findAll sorts
 * newest local time first, findMaxMt picks the row with the highest update time, findByDiseaseId
 * is fixed to type 0, and deleteByType removes matching rows one at a time by sick id.
 */
package com.quavalix.anxindoctor.biz.common.db;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.db.entity.SickInfoDao;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

@Route(path = "/common/dao/otherSick")
public class OtherSickDaoHelper extends BaseDaoHelper<SickInfo> implements OtherSickDaoService<SickInfo> {

    @Override
    public void addData(SickInfo sickInfo, int type) {
        // A null item, or one with a null sick id, is dropped silently.
        if (sickInfo != null && sickInfo.getSickId() != null) {
            sickInfo.setType(type);
            // Milliseconds divided by 1000 with integer division, e.g. 1,234,567 ms becomes 1,234.
            sickInfo.setLocalUpdateTime(System.currentTimeMillis() / 1000);
            save(sickInfo);
        }
    }

    @Override
    public void deleteByType(int type) {
        QueryBuilder builder = dao.queryBuilder();
        builder.where(SickInfoDao.Properties.Type.eq(type));
        List<SickInfo> sickInfos = (List<SickInfo>) builder.list();
        for (SickInfo sickInfo : sickInfos) {
            // Matching rows are listed first and then deleted one by one through deleteData with
            // their sick id.
            deleteData(sickInfo.getSickId());
        }
    }

    @Override
    public List<SickInfo> findAll(int type) {
        QueryBuilder builder = dao.queryBuilder();
        builder.where(SickInfoDao.Properties.Type.eq(type));
        builder.orderDesc(SickInfoDao.Properties.LocalUpdateTime);
        return builder.list();
    }

    @Override
    public List<SickInfo> findByDiseaseId(String diseaseId) {
        QueryBuilder builder = dao.queryBuilder();
        // greenDAO joins several where conditions with AND, so only type-0 rows of the given
        // disease match.
        builder.where(SickInfoDao.Properties.Type.eq(0), SickInfoDao.Properties.DiseaseId.eq(diseaseId));
        return (List<SickInfo>) builder.list();
    }

    @Override
    public SickInfo findMaxMt(int type) {
        QueryBuilder builder = dao.queryBuilder();
        builder.where(SickInfoDao.Properties.Type.eq(type));
        builder.orderDesc(SickInfoDao.Properties.UpdateTime);
        // Each list() call runs the query again; the first row is the one with the highest
        // UpdateTime, and null is returned when no row matches.
        if (builder.list().size() > 0) {
            return (SickInfo) builder.list().get(0);
        }
        return null;
    }

    @Override
    public void saveList(List<SickInfo> sickInfos, int type) {
        // A null or empty list does nothing.
        if (sickInfos != null && sickInfos.size() > 0) {
            for (SickInfo sickInfo : sickInfos) {
                addData(sickInfo, type);
            }
        }
    }

    public OtherSickDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSickInfoDao();
    }

}
