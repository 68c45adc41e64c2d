/*
 * Fills the five route-injected fields of a ConsultSettingActivity when inject receives it. Two
 * fields are found by route path and then cast, and the others by service class; the activity's
 * @Autowired names must match these paths.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

public class ConsultSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsultSettingActivity substitute = (ConsultSettingActivity)target;
    // Looked up by path, with only the raw DaoHelper type checked by the cast, so the provider
    // must hold SettingItem entries.
    substitute.settingItemDaoHelper = (com.quavalix.anxindoctor.db.DaoHelper<com.quavalix.anxindoctor.db.entity.SettingItem>)ARouter.getInstance().build("/bizSetting/dao/itemSetting").navigation();
    substitute.meModule = (MeModule)ARouter.getInstance().build("/me/module").navigation();
    // These three services are found by interface type rather than by path.
    substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
    substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
    substitute.commonModule = ARouter.getInstance().navigation(CommonModule.class);
  }
}
