/*
 * Fills the settingItemDaoHelper field of a BizSettingServiceImpl by looking up the route
 * /bizSetting/dao/itemSetting, which is the path SettingItemDaoHelper declares. The result is cast
 * to DaoHelper, so whatever is registered at that path has to implement it.
 */
package com.quavalix.anxindoctor.biz.bizsetting.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.db.DaoHelper;

import com.alibaba.android.arouter.launcher.ARouter;

public class BizSettingServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BizSettingServiceImpl substitute = (BizSettingServiceImpl)target;
    substitute.settingItemDaoHelper = (DaoHelper)ARouter.getInstance().build("/bizSetting/dao/itemSetting").navigation();
  }
}
