/*
 * Local store of Drug records for the current account session, routed at "/recipe/dao/drug", whose
 * listing query returns only drugs of Type 1, most recently saved first.
 */
package com.quavalix.anxindoctor.biz.recipe.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.DrugDao;
import com.quavalix.anxindoctor.router.module.recipe.service.DrugDaoService;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/recipe/dao/drug")
public class DrugDaoHelper extends BaseDaoHelper<Drug> implements DrugDaoService {

    public DrugDaoHelper() {
        super(DatabaseLoader.getInstance().getAccountSession().getDrugDao());
    }

    /**
     * Drugs saved with any other Type value are still stored but never returned by this method.
     */
    @Override
    public List<Drug> findAllOrderDesc() {
        List<Drug> list = new ArrayList<>();
        QueryBuilder<Drug> queryBuilder = dao.queryBuilder();
        // restrict the query by the drug's type property
        queryBuilder.where(DrugDao.Properties.Type.eq(1));
        // Sorted by SaveTime descending; results are copied into a new list so an empty store
        // yields an empty list rather than null.
        List<Drug> drugList = queryBuilder.orderDesc(DrugDao.Properties.SaveTime).list();
        if (drugList != null && drugList.size() > 0) {
            list.addAll(drugList);
        }
        return list;
    }
}
