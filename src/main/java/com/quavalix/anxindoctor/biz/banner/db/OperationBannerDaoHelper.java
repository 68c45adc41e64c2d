/*
 * Stores and reads Banner rows through the Banner DAO of the account session, under its own router
 * path. Type 1 with on-state 1 marks the start banner and type 2 with on-state 1 the show banner.
 * Each finder returns the first match or null. The list save assigns the given type and a new
 * random UUID banner id to every item before saving it.
 */
package com.quavalix.anxindoctor.biz.banner.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.entity.BannerDao;
import com.quavalix.anxindoctor.router.module.banner.service.OperationBannerDaoService;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.UUID;

@Route(path = "/banner/dao/operationBanner")
public class OperationBannerDaoHelper extends BaseDaoHelper<Banner> implements OperationBannerDaoService<Banner> {

    public OperationBannerDaoHelper() {
        super();
        // The base no-argument constructor runs first, then the DAO field is assigned directly
        // from the account session.
        this.dao = DatabaseLoader.getInstance().getAccountSession().getBannerDao();
    }

    @Override
    public void delByType(int type) {
        // Removes all rows of the type in one SQL delete without detaching entities that were
        // already loaded.
        dao.queryBuilder().where(BannerDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<Banner> findBannerByTypeAndOnState(int type, int state) {
        QueryBuilder<Banner> builder = dao.queryBuilder();
        builder.where(BannerDao.Properties.Type.eq(type), BannerDao.Properties.OnState.eq(state));
        // Lists the query result directly through greenDAO rather than through the base findList.
        return builder.list();
    }

    @Override
    public Banner findShowBanner() {
        // Type 2 selects the show banner. The first match is returned, or null when there is none.
        List<Banner> temp = findBannerByTypeAndOnState(2, 1);
        return temp.size() > 0 ? temp.get(0) : null;
    }

    @Override
    public Banner findStartBanner() {
        List<Banner> temp = findBannerByTypeAndOnState(1, 1);
        return temp.size() > 0 ? temp.get(0) : null;
    }

    @Override
    public void save(List<Banner> data, int flag) {
        if (data != null) {
            for (Banner temp : data) {
                temp.setType(flag);
                temp.setBannerId(UUID.randomUUID().toString());
                // Resolves to the inherited single-entity save. It runs after the type and banner
                // id have been overwritten.
                save(temp);
            }
        }
    }

}
