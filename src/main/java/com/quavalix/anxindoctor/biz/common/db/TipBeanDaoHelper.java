/*
 * Data access for tip records under "/common/dao/tips"; find accepts any Number id and converts it
 * to a long before looking it up.
 */
package com.quavalix.anxindoctor.biz.common.db;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.TipBean;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/dao/tips")
public class TipBeanDaoHelper extends BaseDaoHelper<TipBean> {
    public TipBeanDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getTipBeanDao();
    }

    @Override
    public TipBean find(Object id) {
        if (id != null) {
            // A non-Number id throws ClassCastException; for example, Integer 5 is passed on as
            // 5L.
            return super.find(((Number) id).longValue());
        }
        return null;
    }

}
