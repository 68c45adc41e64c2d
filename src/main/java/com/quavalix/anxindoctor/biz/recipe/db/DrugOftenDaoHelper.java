/*
 * Router-registered store for DrugOften records, bound to the current account session's dao when
 * constructed; it adds nothing to BaseDaoHelper's methods.
 */
package com.quavalix.anxindoctor.biz.recipe.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.DrugOften;

@Route(path = "/recipe/dao/drugOften")
public class DrugOftenDaoHelper extends BaseDaoHelper<DrugOften> {

    public DrugOftenDaoHelper() {
        super(DatabaseLoader.getInstance().getAccountSession().getDrugOftenDao());
    }
}
