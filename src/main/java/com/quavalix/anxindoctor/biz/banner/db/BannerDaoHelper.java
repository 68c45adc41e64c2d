/*
 * Stores and reads Banner rows through the Banner DAO of the apply session. It is registered under
 * a router path, so other modules obtain it by that path instead of constructing it. Lookups
 * filter on the type and on-state columns. The list save stamps every banner with the given type
 * and a fresh random UUID as its banner id, then hands each one to the base single-entity save.
 */
package com.quavalix.anxindoctor.biz.banner.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.entity.BannerDao;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.UUID;

@Route(path = "/banner/dao/bannerDao")
public class BannerDaoHelper extends BaseDaoHelper<Banner> implements BannerDaoService<Banner> {

    public BannerDaoHelper() {
        // The DAO comes from the apply session, whereas OperationBannerDaoHelper works on the
        // Banner DAO of the account session.
        super(DatabaseLoader.getInstance().getApplySession().getBannerDao());
    }

    @Override
    public void delByType(int type) {
        if (dao != null) {
            // Removes every row of the type in one SQL delete. With greenDAO's
            // executeDeleteWithoutDetachingEntities, Banner objects that were already loaded stay
            // attached to the DAO's identity scope.
            dao.queryBuilder().where(BannerDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public List<Banner> findBannerByTypeAndOnState(int type, int state) {
        QueryBuilder<Banner> builder = dao.queryBuilder();
        builder.where(BannerDao.Properties.Type.eq(type), BannerDao.Properties.OnState.eq(state));
        return findList(builder);
    }

    @Override
    public Banner findStartBanner() {
        // Type 1 with on-state 1 is the start banner. The method returns the first match in the
        // order findList gives, or null when nothing matches.
        List<Banner> temp = findBannerByTypeAndOnState(1, 1);
        return temp.size() > 0 ? temp.get(0) : null;
    }

    @Override
    public void save(List<Banner> data, int flag) {
        if (data != null) {
            for (Banner temp : data) {
                temp.setType(flag);
                // Any existing bannerId is overwritten, so saving the same objects twice gives
                // them new ids each time.
                temp.setBannerId(UUID.randomUUID().toString());
                save(temp);
            }
        }
    }

}
