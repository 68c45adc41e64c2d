/*
 * Fills the two injected fields of SendNoticeDetailActivity through ARouter: commonService by its
 * route path and meModule by its service type. Both fields are null until this runs, and the
 * activity uses them to show the doctor and to zoom images.
 */
package com.quavalix.anxindoctor.biz.notice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class SendNoticeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SendNoticeDetailActivity substitute = (SendNoticeDetailActivity)target;
    substitute.commonService = (CommonService) ARouter.getInstance().build("/common/service").navigation();
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
  }
}
