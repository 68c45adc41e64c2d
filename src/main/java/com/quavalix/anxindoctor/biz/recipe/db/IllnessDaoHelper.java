/*
 * Router-registered store for IllnessModel records under "/recipe/dao/illness", using the account
 * session's dao; it adds nothing to BaseDaoHelper's methods.
 */
package com.quavalix.anxindoctor.biz.recipe.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.IllnessModel;

@Route(path = "/recipe/dao/illness")
public class IllnessDaoHelper extends BaseDaoHelper<IllnessModel> {
    public IllnessDaoHelper() {
        super(DatabaseLoader.getInstance().getAccountSession().getIllnessModelDao());
    }
}
