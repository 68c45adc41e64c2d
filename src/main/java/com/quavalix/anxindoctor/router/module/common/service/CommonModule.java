/*
 * Module contract that hands out two DAO accessors: a plain DaoHelper for TipBean rows and a
 * BizTimeDaoService typed to BizUpdateTime.
 */
package com.quavalix.anxindoctor.router.module.common.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.router.module.BaseModule;

public interface CommonModule extends BaseModule {

    DaoHelper<TipBean> getTipBeanDaoService();

    BizTimeDaoService<BizUpdateTime> getBizTimeDaoService();

}
